/*
 * Sets a graphics layer's alpha and uniform X and Y scale; the argument must be a
 * GraphicsLayerScope or the cast throws.
 */
package app.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerScale(
    private val alpha: Float,
    private val scale: Float,
) : (Any?) -> Unit {
    override operator fun invoke(obj: Any?) {
        (obj as GraphicsLayerScope).apply {
            alpha = this@GraphicsLayerScale.alpha
            scaleX = scale
            scaleY = scale
        }
    }
}
