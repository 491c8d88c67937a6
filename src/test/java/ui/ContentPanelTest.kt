package ui

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import app.ui.KireiActions
import app.ui.LibraryViewModel
import app.ui.SettingsTabId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import testsupport.saveScreenshot
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.awaitState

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

    /** The root panel over a real view model, with no-op actions. */
    private fun showPanel(): LibraryViewModel {
        val vm = LibraryViewModel(app).also { it.downloadQueue.pause() }
        val n = {}
        val actions = KireiActions(n, n, n, n, {}, {}, {}, n, n, {}, n, n, {}, n, {})
        rule.setContent { ContentPanel.Content(vm, actions, null, n, null, n, n, {}, {}) }
        return vm
    }

    @Test
    fun barSwitchesTabsAndNoticeDismisses() {
        val vm = showPanel()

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

    @Test
    fun reducedTransparencyAndIncreasedContrastRecolourTheText() {
        val vm = showPanel()
        vm.awaitState { it.settings != null }
        rule.onNodeWithText("设置").performClick()
        rule.onNodeWithText("界面与辅助").performScrollTo().performClick()

        // Dark secondary text is translucent until transparency is reduced.
        assertTrue(textColor("使用更实的背景").alpha < 1f)
        rule.onNodeWithText("减少透明度").performClick()
        rule.waitForIdle()
        assertEquals(1f, textColor("使用更实的背景").alpha)

        // More contrast: secondary text takes the main text colour.
        assertNotEquals(textColor("增强对比度"), textColor("加强文字和边界对比"))
        rule.onNodeWithText("增强对比度").performClick()
        rule.waitForIdle()
        assertEquals(textColor("增强对比度"), textColor("加强文字和边界对比"))
    }

    private fun textColor(text: String): Color {
        val layouts = mutableListOf<TextLayoutResult>()
        rule.onNodeWithText(text, useUnmergedTree = true).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        return layouts.single().layoutInput.style.color
    }
}
