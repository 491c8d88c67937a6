package app.ui

import testsupport.awaitState
import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.dashboard.DisplayMode
import app.dashboard.GameCategory
import app.dashboard.WidgetLayouts
import app.dashboard.WidgetType
import com.apps.LauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class DashboardEditTest {
    @get:Rule val rule = createAndroidComposeRule<LauncherActivity>()
    // The activity's application, so the restart reads the same preferences.
    private val app: Application get() = rule.activity.application

    private fun openEditor() {
        rule.onNodeWithContentDescription("首页菜单").performClick()
        rule.onNodeWithText("编辑首页").performClick()
        rule.onNodeWithText("编辑手机首页").assertExists()
    }

    @Test
    fun movedWidgetIsSavedForThePhoneProfileAndKeptAfterRestart() {
        val vm = rule.activity.viewModel
        vm.downloadQueue.pause()
        vm.setHomePresentationMode(DisplayMode.COMPONENTS)
        val before = vm.awaitState { it.settings?.homeStyle == DisplayMode.COMPONENTS }.dashboardCompact.widgets.map { it.type }
        assertEquals(listOf(WidgetType.GAME_SPOTLIGHT, WidgetType.LIBRARY_OVERVIEW, WidgetType.RECENT_GAMES), before)

        // A removal left unsaved is dropped on leaving.
        openEditor()
        rule.onAllNodesWithContentDescription("移除")[0].performClick()
        rule.onNodeWithText("取消").performClick()
        rule.onNodeWithText("尚未保存的组件顺序、大小和增删会丢失。").assertExists()
        rule.onAllNodesWithText("放弃修改")[1].performClick()
        assertEquals(before, vm.state.value.dashboardCompact.widgets.map { it.type })

        // The recent games moved one place earlier, then saved.
        openEditor()
        rule.onAllNodesWithContentDescription("前移")[2].performClick()
        rule.onNodeWithText("保存").performClick()
        rule.waitForIdle()
        val moved = listOf(WidgetType.GAME_SPOTLIGHT, WidgetType.RECENT_GAMES, WidgetType.LIBRARY_OVERVIEW)
        assertEquals(moved, vm.state.value.dashboardCompact.widgets.map { it.type })
        assertEquals("手机首页布局已保存", vm.state.value.notice)
        rule.onNodeWithText("继续你的故事").assertExists()

        // A new start reads the saved place; the wide profile keeps its defaults.
        val restarted = LibraryViewModel(app).also { it.downloadQueue.pause() }
        restarted.reload()
        val state = restarted.awaitState { it.homeLoadState == LoadState.READY && it.dashboardCompact.widgets.map { w -> w.type } == moved }
        assertEquals(WidgetLayouts.defaultLayout(GameCategory.WIDE).widgets.map { it.type }, state.dashboardWide.widgets.map { it.type })
    }
}
