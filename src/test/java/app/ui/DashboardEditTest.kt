/*
 * Robolectric Compose tests that drive the launcher activity's home editor for the compact (phone)
 * layout. Each test pauses the download queue, switches the home to component mode and waits for
 * the view model to report that mode before touching the UI, because state is published
 * asynchronously. The tests then open the editor through the home menu and check three things:
 * edits are dropped or saved, the saved order survives a new view model built on the same
 * application, and a widget type can be added only once. A screenshot test checks that a spotlight
 * style change alters how the cover is drawn.
 */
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
import org.robolectric.annotation.GraphicsMode
import testsupport.awaitCondition
import testsupport.saveScreenshot
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.compose.ui.test.performScrollTo
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class DashboardEditTest {
    /**
     * A fresh activity is launched for each test, and every check reads that activity's view
     * model.
     */
    @get:Rule val rule = createAndroidComposeRule<LauncherActivity>()
    // The activity's application, so the restart reads the same preferences.
    private val app: Application get() = rule.activity.application

    /**
     * Callers must switch the home to component mode first, or the editor entry this relies on is
     * not offered. The final assertion confirms that the phone-home editor is the one that opened.
     */
    private fun openEditor() {
        rule.onNodeWithContentDescription("首页菜单").performClick()
        rule.onNodeWithText("编辑首页").performClick()
        rule.onNodeWithText("编辑手机首页").assertExists()
    }

    @Test
    fun movedWidgetIsSavedForThePhoneProfileAndKeptAfterRestart() {
        val vm = rule.activity.viewModel
        // Pausing the queue keeps its work from running while the test compares layout state.
        vm.downloadQueue.pause()
        vm.setHomePresentationMode(DisplayMode.COMPONENTS)
        // awaitState returns the first state that matches, so the widget list is read from a
        // snapshot already in component mode.
        val before = vm.awaitState { it.settings?.homeStyle == DisplayMode.COMPONENTS }.dashboardCompact.widgets.map { it.type }
        assertEquals(listOf(WidgetType.GAME_SPOTLIGHT, WidgetType.LIBRARY_OVERVIEW, WidgetType.RECENT_GAMES), before)

        // A removal left unsaved is dropped on leaving.
        openEditor()
        // Index 0 is the first widget's remove button, the spotlight, so the layout is changed but
        // not saved.
        rule.onAllNodesWithContentDescription("移除")[0].performClick()
        // Leaving with an unsaved change asks for confirmation instead of closing.
        rule.onNodeWithText("取消").performClick()
        rule.onNodeWithText("尚未保存的组件顺序、大小和增删会丢失。").assertExists()
        // The discard label matches more than one node here, and the second match is the one
        // clicked.
        rule.onAllNodesWithText("放弃修改")[1].performClick()
        // Discarding restores the layout exactly, so the order is still the original three.
        assertEquals(before, vm.state.value.dashboardCompact.widgets.map { it.type })

        // The recent games moved one place earlier, then saved.
        openEditor()
        // Index 2 is the third widget's move-earlier button. It turns [SPOTLIGHT, OVERVIEW,
        // RECENT] into [SPOTLIGHT, RECENT, OVERVIEW].
        rule.onAllNodesWithContentDescription("前移")[2].performClick()
        rule.onNodeWithText("保存").performClick()
        // The save is applied before the next frame is idle, so state is read only after waiting.
        rule.waitForIdle()
        val moved = listOf(WidgetType.GAME_SPOTLIGHT, WidgetType.RECENT_GAMES, WidgetType.LIBRARY_OVERVIEW)
        assertEquals(moved, vm.state.value.dashboardCompact.widgets.map { it.type })
        assertEquals("手机首页布局已保存", vm.state.value.notice)
        // A home text is visible again, so saving also closed the editor.
        rule.onNodeWithText("继续你的故事").assertExists()

        // A new start reads the saved place; the wide profile keeps its defaults.
        val restarted = LibraryViewModel(app).also { it.downloadQueue.pause() }
        // The new view model reads settings from the same application, so it sees what the first
        // one saved.
        restarted.reload()
        val state = restarted.awaitState { it.homeLoadState == LoadState.READY && it.dashboardCompact.widgets.map { w -> w.type } == moved }
        // Only the compact profile was edited, so the wide layout must still equal its defaults.
        assertEquals(WidgetLayouts.defaultLayout(GameCategory.WIDE).widgets.map { it.type }, state.dashboardWide.widgets.map { it.type })
    }

    @Test
    fun aWidgetTypeTheLayoutLacksIsAddedOnceAndSaved() {
        val vm = rule.activity.viewModel
        vm.downloadQueue.pause()
        vm.setHomePresentationMode(DisplayMode.COMPONENTS)
        vm.awaitState { it.settings?.homeStyle == DisplayMode.COMPONENTS }
        openEditor()
        // The default types have their one copy; the play trend, in no default layout, goes in after them.
        rule.onNodeWithText("添加最近打开").assertDoesNotExist()
        // The add buttons may lie below the visible area, so the button is scrolled into view
        // before the tap.
        rule.onNodeWithText("添加游玩趋势").performScrollTo().performClick()
        // Once the type is in the layout, its add button goes away, so a second copy cannot be
        // added.
        rule.onNodeWithText("添加游玩趋势").assertDoesNotExist()
        rule.onNodeWithText("保存").performClick()
        rule.waitForIdle()
        // The new widget is appended after the three defaults.
        val types = listOf(WidgetType.GAME_SPOTLIGHT, WidgetType.LIBRARY_OVERVIEW, WidgetType.RECENT_GAMES, WidgetType.PLAY_TREND)
        assertEquals(types, vm.state.value.dashboardCompact.widgets.map { it.type })
    }

    /**
     * Native graphics mode makes Robolectric draw real pixels, which the screenshot sampling
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSpotlightStyleChangesHowItsCoverIsDrawnAndTheRecentGamesOfferNone() {
        val activity = rule.activity
        val vm = activity.viewModel
        vm.downloadQueue.pause()
        // A played game with a wide red cover.
        val cover = File(activity.filesDir, "wide.png")
        // The 400 by 100 cover is four times wider than tall and fully red, so any part of the
        // card it covers reads as red.
        cover.outputStream().use { Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A nonzero lastPlayedAt marks the game as played, which lets the spotlight pick it.
        vm.gameRepository.insert(Game(title = "Wide", engine = EngineType.KIRIKIRI, rootUri = "content://tree/wide", entryKey = "data.xp3", coverUri = cover.path, lastPlayedAt = 1000L))
        vm.setHomePresentationMode(DisplayMode.COMPONENTS)
        // The game was inserted through the repository directly, so a reload is needed before
        // state lists it.
        vm.reload()
        vm.awaitState { it.settings?.homeStyle == DisplayMode.COMPONENTS && it.games.isNotEmpty() }
        openEditor()
        // Near the card's top: the default style fills the card with the cover, the poster shows it whole, lower down.
        val redAtTop = {
            val card = rule.onNodeWithText("点按卡片查看更多操作").fetchSemanticsNode().boundsInWindow
            val shot = saveScreenshot(activity.window.decorView, "spotlight-style.png").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            val pixel = shot.getPixel((card.left + card.width / 10).toInt(), (card.top + card.height / 10).toInt())
            Color.red(pixel) > 150 && Color.green(pixel) < 80
        }
        // Covers load asynchronously, so the check is polled. The sampled pixel sits one tenth of
        // the card's width and height in from its top-left corner.
        awaitCondition(rule) { redAtTop() }
        // The spotlight and the overview offer styles, the recent games none.
        assertEquals(2, rule.onAllNodesWithContentDescription("样式").fetchSemanticsNodes().size)
        // Index 0 is the spotlight's style button, which switches it away from the default style.
        rule.onAllNodesWithContentDescription("样式")[0].performClick()
        awaitCondition(rule) { !redAtTop() }
    }
}
