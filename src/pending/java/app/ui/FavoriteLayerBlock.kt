package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class FavoriteLayerBlock(val enabled: Boolean, val pressedState: MutableState<*>, val selectedState: MutableState<*>, val rotationState: State<*>, val scaleState: State<*>) :
    (Any?) -> Unit {
    override fun invoke(p: Any?) {
        val graphicsLayer = p as k1.r0_2
        // Rotation applies only while enabled and neither pressed nor selected. Otherwise it is
        // reset to 0f.
        graphicsLayer.i(if (enabled && !(pressedState.value as Boolean) && !(selectedState.value as Boolean)) (rotationState.value as Number).toFloat() else 0f)
        val displayScale = (scaleState.value as Number).toFloat()
        graphicsLayer.a(displayScale)
        graphicsLayer.j(displayScale)
        graphicsLayer.k(displayScale)
        // 按下时略微放大，并按 12dp 换算成像素
        if ((pressedState.value as Boolean) && enabled) {
            graphicsLayer.j(1.025f)
            graphicsLayer.k(1.025f)
            graphicsLayer.m(graphicsLayer.t.b() * 12)
        }
    }
}
