/*
 * Checks that a dashboard widget opened by the view model as an overlay replaces the tabs and
 * their bar, and that the back button closes it again.
 */
package app.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.dashboard.WidgetType
import com.apps.LauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class HomeOverlayTest {
    @get:Rule val rule = createAndroidComposeRule<LauncherActivity>()

    @Test
    fun aDashboardWidgetOpensFullScreenOverTheHome() {
        val vm = rule.activity.viewModel
        vm.downloadQueue.pause()
        // The compact layout holds a recent-games widget, and that spec is what the overlay opens.
        val recent = vm.state.value.dashboardCompact.widgets.first { it.type == WidgetType.RECENT_GAMES }

        // The widget takes the screen in place of the tabs and their bar; back gives them back.
        rule.runOnUiThread { vm.openOverlay(recent) }
        rule.waitForIdle()
        // No node carries the games-tab label, so the tab bar is not shown.
        assertEquals(0, rule.onAllNodesWithText("游戏库").fetchSemanticsNodes().size)
        rule.onNodeWithText("最近打开").assertExists()
        // The widget shows its empty-history text, since no game has been played.
        rule.onNodeWithText("还没有游玩记录").assertExists()

        rule.onNodeWithContentDescription("返回").performClick()
        // Back clears the overlay from state, and the tabs return.
        assertNull(vm.state.value.overlay)
        rule.onNodeWithText("游戏库").assertExists()
    }
}
