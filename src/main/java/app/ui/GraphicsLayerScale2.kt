/*
 * Applies a State's value to a graphics layer. kind 1 sets alpha, and any other kind sets scaleX
 * and scaleY to the same value. The value must be a Number or the cast throws.
 */
package app.ui

class GraphicsLayerScale2(
    val scale: androidx.compose.runtime.State<*>,
    val kind: Int,
) : Function1<androidx.compose.ui.graphics.GraphicsLayerScope, Unit> {
    override fun invoke(p1: androidx.compose.ui.graphics.GraphicsLayerScope) {
        when (kind) {
            1 -> p1.alpha = ((scale.value as Number).toFloat())
            else -> {
                val scaleValue = (scale.value as Number).toFloat()
                p1.scaleX = scaleValue
                p1.scaleY = scaleValue
            }
        }
    }
}
