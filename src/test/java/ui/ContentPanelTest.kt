package ui

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.ui.KireiActions
import app.ui.LibraryViewModel
import app.ui.SettingsTabId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import testsupport.saveScreenshot
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The root panel over a real view model: the bottom bar switches tabs (the games tab shows the
 * library, the settings tab the settings pages), a notice shows and goes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ContentPanelTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun barSwitchesTabsAndNoticeDismisses() {
        val vm = LibraryViewModel(app).also { it.downloadQueue.pause() }
        val n = {}
        val actions = KireiActions(n, n, n, n, {}, {}, {}, n, n, {}, n, n, {}, n, {})
        rule.setContent { ContentPanel.Content(vm, actions, null, n, null, n, n, {}, {}) }

        // The home tab is open, with the bar's three tabs.
        assertEquals(SettingsTabId.HOME, vm.state.value.tab)
        assertEquals(1, rule.onAllNodesWithText("首页").fetchSemanticsNodes().size)
        rule.onNodeWithText("游戏库").assertExists()
        rule.waitForIdle()
        assertTrue(saveScreenshot(rule.activity.window.decorView, "root-panel-home.png").length() > 0)

        // The games tab shows the library under its title.
        rule.onNodeWithText("游戏库").performClick()
        rule.waitForIdle()
        assertEquals(SettingsTabId.GAMES, vm.state.value.tab)
        assertTrue(rule.onAllNodesWithText("游戏库").fetchSemanticsNodes().size >= 2)

        rule.onNodeWithText("设置").performClick()
        rule.waitForIdle()
        assertEquals(SettingsTabId.SETTINGS, vm.state.value.tab)
        // The settings root list under its title.
        assertTrue(rule.onAllNodesWithText("设置").fetchSemanticsNodes().size >= 2)

        // A notice shows at the top; a tap clears it.
        vm.state.value = vm.state.value.copy(notice = "已导入 2 部游戏")
        rule.onNodeWithText("已导入 2 部游戏").performClick()
        rule.waitForIdle()
        assertNull(vm.state.value.notice)
    }
}

