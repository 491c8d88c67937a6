package ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.HardwareRenderer
import android.graphics.PixelFormat
import android.graphics.RenderNode
import android.media.ImageReader
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.ui.KireiActions
import app.ui.LibraryViewModel
import app.ui.SettingsTabId
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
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
        // The haze source draws through a render node, which a plain bitmap canvas cannot draw,
        // so the window is drawn through a hardware renderer.
        val view = rule.activity.window.decorView
        val bitmap = renderToBitmap(view)
        val out = File(System.getProperty("screenshots.dir", "target/screenshots"), "root-panel-home.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(out.length() > 0)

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

private fun renderToBitmap(view: View): Bitmap {
    val reader = ImageReader.newInstance(view.width, view.height, PixelFormat.RGBA_8888, 1)
    val node = RenderNode("screenshot")
    node.setPosition(0, 0, view.width, view.height)
    val canvas = node.beginRecording()
    view.draw(canvas)
    node.endRecording()
    val renderer = HardwareRenderer()
    renderer.setSurface(reader.surface)
    renderer.setContentRoot(node)
    renderer.createRenderRequest().syncAndDraw()
    val image = reader.acquireNextImage()
    val plane = image.planes[0]
    val bitmap = Bitmap.createBitmap(plane.rowStride / plane.pixelStride, view.height, Bitmap.Config.ARGB_8888)
    bitmap.copyPixelsFromBuffer(plane.buffer)
    image.close()
    renderer.destroy()
    reader.close()
    return Bitmap.createBitmap(bitmap, 0, 0, view.width, view.height)
}
