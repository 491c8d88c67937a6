/*
 * Adapts a MutableFloat to a one-argument callback. Kind 0 sets a layer value to the float times
 * 0.12, so 50 gives 6. Any other kind stores the packed size's width.
 */
package app.ui

import functions.Consumer2
import geometry.PackedSize
import graphics.LayerScope
import runtime.MutableFloat

class LayerLambda(
    val scrollState: MutableFloat,
    val kind: Int,
) : Consumer2 {
    override fun invoke(a: Any?): Any? {
        when (kind) {
            0 -> {
                val layer = a as LayerScope
                layer.setLayerValue(scrollState.floatValue() * 0.12f)
            }
            // The upper 32 bits of the packed size hold the width
            else -> scrollState.setFloatValue(((a as PackedSize).packed shr 32).toInt().toFloat())
        }
        return Unit
    }
}
