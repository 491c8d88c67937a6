package testsupport

import android.graphics.Bitmap
import android.graphics.HardwareRenderer
import android.graphics.PixelFormat
import android.graphics.RenderNode
import android.media.ImageReader
import android.view.View
import java.io.File

/**
 * Saves the view as a PNG under the screenshots.dir property (target/screenshots by default). The
 * haze source draws through a render node, which a plain bitmap canvas cannot draw, so the view is
 * drawn through a hardware renderer.
 */
fun saveScreenshot(view: View, name: String): File {
    val out = File(System.getProperty("screenshots.dir", "target/screenshots"), name)
    out.parentFile!!.mkdirs()
    out.outputStream().use { renderToBitmap(view).compress(Bitmap.CompressFormat.PNG, 100, it) }
    return out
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
