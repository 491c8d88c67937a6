package app.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import app.dashboard.DisplayMode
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
    fun dashboardOpensTheRecentGamesInFullAndAWidgetFullScreen() {
        val vm = rule.activity.viewModel
        vm.downloadQueue.pause()
        val now = System.currentTimeMillis()
        vm.gameRepository.insert(Game(title = "Older", engine = EngineType.KIRIKIRI, rootUri = "/g/older", lastPlayedAt = now - 86_400_000L, totalPlayTime = 30 * 60_000L))
        vm.gameRepository.insert(Game(title = "Latest", engine = EngineType.KIRIKIRI, rootUri = "/g/latest", lastPlayedAt = now, totalPlayTime = 90 * 60_000L))
        vm.gameRepository.insert(Game(title = "Unplayed", engine = EngineType.KIRIKIRI, rootUri = "/g/unplayed"))
        vm.setHomePresentationMode(DisplayMode.COMPONENTS)
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); vm.state.value.games.size == 3 }
        rule.waitForIdle()

        // The recent widget's view-all shows the played games, the latest first; one opens its page.
        rule.onNodeWithContentDescription("查看全部").performClick()
        rule.onNodeWithText("最近游玩").assertExists()
        rule.onNodeWithText("2 部").assertExists()
        assertEquals(0, rule.onAllNodesWithText("Unplayed").fetchSemanticsNodes().size)
        rule.onNodeWithText("Latest").assertExists()
        rule.onNodeWithText("Older").performClick()
        assertEquals("Older", vm.state.value.detailGame?.title)
        vm.closeGameDetail()
        rule.onNodeWithContentDescription("返回").performClick()
        rule.onNodeWithText("ObreTec").assertExists()

        // A long press opens the widget full screen; back closes it.
        rule.onNodeWithText("最近打开").performTouchInput { longClick() }
        rule.waitForIdle()
        assertEquals(WidgetType.RECENT_GAMES, vm.state.value.overlay?.type)
        assertEquals(0, rule.onAllNodesWithText("ObreTec").fetchSemanticsNodes().size)
        rule.onNodeWithContentDescription("返回").performClick()
        assertNull(vm.state.value.overlay)
    }
}
