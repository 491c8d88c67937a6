package app.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.dashboard.WidgetType
import com.apps.LauncherActivity
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class HomeOverlayTest {
    @get:Rule val rule = createAndroidComposeRule<LauncherActivity>()

    @Test
    fun aDashboardWidgetOpensFullScreenOverTheHome() {
        val vm = rule.activity.viewModel
        vm.downloadQueue.pause()
        vm.gameRepository.insert(Game(title = "Latest", engine = EngineType.KIRIKIRI, rootUri = "/g/latest", lastPlayedAt = System.currentTimeMillis()))
        vm.reload()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); vm.state.value.games.size == 1 }
        val recent = vm.state.value.dashboardCompact.widgets.first { it.type == WidgetType.RECENT_GAMES }

        // The widget takes the screen in place of the tabs and their bar; its game opens its page.
        rule.runOnUiThread { vm.openOverlay(recent) }
        rule.waitForIdle()
        assertEquals(0, rule.onAllNodesWithText("游戏库").fetchSemanticsNodes().size)
        rule.onNodeWithText("最近打开").assertExists()
        rule.onNodeWithText("Latest").performClick()
        assertEquals("Latest", vm.state.value.detailGame?.title)
        rule.runOnUiThread { vm.closeGameDetail() }

        rule.onNodeWithContentDescription("返回").performClick()
        assertNull(vm.state.value.overlay)
        rule.onNodeWithText("游戏库").assertExists()
    }
}
