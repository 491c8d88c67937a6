/*
 * Sets up a graphics layer for one of three cover layers chosen by variant. Variant 0 scales by
 * 1.04 and uses the blurred fill alpha, variant 1 uses the sharp crop alpha, and any other variant
 * uses the fit alpha.
 */
package app.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

internal class `ScaleLayerBlock`(
    private val `$style`: FocusCoverAdaptiveBlend,
    private val variant: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val graphicsLayerScope = value as GraphicsLayerScope
        when (variant) {
            0 -> {
                graphicsLayerScope.scaleX = 1.04f
                graphicsLayerScope.scaleY = 1.04f
                graphicsLayerScope.alpha = `$style`.blurredFillAlpha
            }

            1 -> {
                graphicsLayerScope.alpha = `$style`.sharpCropAlpha
            }

            else -> {
                graphicsLayerScope.alpha = `$style`.fitAlpha
            }
        }
        return Unit
    }
}
