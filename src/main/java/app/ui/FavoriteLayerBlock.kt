/*
 * Sets the per-frame graphics-layer values for a favorite tile. The tile rotates only while
 * enabled and neither pressed nor selected. One animated scale drives its size and alpha, and
 * pressing replaces that scale with a fixed enlargement and a shadow.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class FavoriteLayerBlock(val enabled: Boolean, val pressedState: MutableState<*>, val selectedState: MutableState<*>, val rotationState: State<*>, val scaleState: State<*>) :
    (Any?) -> Unit {
    override fun invoke(p: Any?) {
        val graphicsLayer = p as androidx.compose.ui.graphics.GraphicsLayerScope
        graphicsLayer.rotationZ = (if (enabled && !(pressedState.value as Boolean) && !(selectedState.value as Boolean)) (rotationState.value as Number).toFloat() else 0f)
        // The same value sets alpha and both scales, so at 0.5 the tile is half size and half
        // transparent.
        val displayScale = (scaleState.value as Number).toFloat()
        graphicsLayer.alpha = displayScale
        graphicsLayer.scaleX = displayScale
        graphicsLayer.scaleY = displayScale
        // 按下时略微放大，并按 12dp 换算成像素
        if ((pressedState.value as Boolean) && enabled) {
            graphicsLayer.scaleX = 1.025f
            graphicsLayer.scaleY = 1.025f
            graphicsLayer.shadowElevation = graphicsLayer.density * 12
        }
    }
}
