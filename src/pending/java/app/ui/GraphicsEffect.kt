/*
 * Applies one setting to the layer passed as scope, chosen by kind and driven by amount. Kind 2
 * wraps a saturation matrix in a color filter render effect; kind 3 scales amount by 0.035 first.
 */
package app.ui

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.RenderEffect

class GraphicsEffect(
    val kind: Int,
    val amount: Float,
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val layer = scope as k1.r0_2
        when (kind) {
            0 -> {
                layer.a(amount)
            }
            1 -> {
                layer.a(amount)
            }
            2 -> {
                // Saturation 0 gives grayscale and 1 leaves colours unchanged.
                val matrix = ColorMatrix().apply { setSaturation(amount) }
                layer.g(k1.m_2(RenderEffect.createColorFilterEffect(ColorMatrixColorFilter(matrix))))
            }
            3 -> layer.t(amount * 0.035f)
            else -> {
                layer.j(amount)
                layer.k(amount)
            }
        }
        return Unit
    }
}
