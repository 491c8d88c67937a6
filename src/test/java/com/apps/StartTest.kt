package com.apps

import android.graphics.Bitmap
import android.graphics.HardwareRenderer
import android.graphics.PixelFormat
import android.graphics.RenderNode
import android.media.ImageReader
import android.view.View
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start: the launcher activity opens on the home tab with the bottom bar. With the system
 * property obretec.start.games naming a folder, its games are scanned in as the folder picker would and
 * the games tab is shown too; screenshots and the screen's text go to target/screenshots.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartTest {
    @get:Rule val rule = createAndroidComposeRule<LauncherActivity>()

    @Test
    fun launcherOpensOnTheHomeBar() {
        rule.activity.viewModel.downloadQueue.pause()
        rule.waitForIdle()
        assertTrue(rule.onAllNodesWithText("首页").fetchSemanticsNodes().isNotEmpty())
        rule.onNodeWithText("游戏库").assertExists()
        rule.onNodeWithText("设置").assertExists()

        // The window is drawn through a hardware renderer, as the haze source needs a render node.
        val bitmap = renderToBitmap(rule.activity.window.decorView)
        val out = File(System.getProperty("screenshots.dir", "target/screenshots"), "start.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(out.length() > 0)

        val games = System.getProperty("obretec.start.games") ?: return
        val vm = rule.activity.viewModel
        vm.coreFacade.importScan(vm.coreFacade.scan(android.net.Uri.fromFile(File(games))))
        vm.reload()
        rule.onNodeWithText("游戏库").performClick()
        rule.waitUntil(10_000) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); vm.state.value.games.isNotEmpty() }
        rule.waitForIdle()
        File(out.parentFile, "start-games.png").outputStream().use {
            renderToBitmap(rule.activity.window.decorView).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val text = rule.onAllNodes(androidx.compose.ui.test.isRoot()).printToString(Int.MAX_VALUE)
        File(out.parentFile, "start-games.txt").writeText(text)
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
