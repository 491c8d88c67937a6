/*
 * Serves as one callback for a drawer's visuals, with the variant choosing the job. Variants 0 and
 * 1 set a graphics layer's alpha from how far the drawer is open. Every other variant copies an
 * Animatable's current value into the drawer offset after clamping it to the drawer's range. Both
 * paths read drawer.maxOffset, so the fade and the clamp use the same bound.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class `AlphaAnimationHandler`(
    private val drawer: DrawerController,
    private val variant: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                val graphicsLayerScope = value as GraphicsLayerScope
                val maxOffset = drawer.maxOffset
                // Alpha is offset divided by maxOffset, kept in 0..1. A maxOffset of 0 or below
                // gives a fully transparent layer and also avoids dividing by zero. Example:
                // offset 150 with maxOffset 300 gives alpha 0.5.
                graphicsLayerScope.alpha =
                    if (maxOffset.floatValue <= 0.0f) 0.0f else (drawer.offset.floatValue / maxOffset.floatValue).coerceIn(
                        0.0f,
                        1.0f,
                    )
            }

            1 -> {
                val graphicsLayerScope2 = value as GraphicsLayerScope
                val maxOffset = drawer.maxOffset
                graphicsLayerScope2.alpha =
                    if (maxOffset.floatValue <= 0.0f) 0.0f else (drawer.offset.floatValue / maxOffset.floatValue).coerceIn(
                        0.0f,
                        1.0f,
                    )
            }

            2 -> {
                val animationScope = value as Animatable<*, *>
                val target = (animationScope.value as Number).toFloat()
                var maxOffset = drawer.maxOffset.floatValue
                // The upper bound is cleaned first so that coerceIn gets a valid range, since
                // coerceIn throws when max is below min. NaN or negative becomes 0, and infinite
                // becomes Float.MAX_VALUE.
                if (maxOffset.isNaN() || maxOffset < 0.0f) {
                    maxOffset = 0.0f
                } else if (maxOffset.isInfinite()) {
                    maxOffset = Float.MAX_VALUE
                }
                var clamped = 0.0f
                // A NaN target leaves the offset at 0, +infinity pins it to the bound and
                // -infinity leaves it at 0. Example: target 420 with maxOffset 300 gives 300.
                if (!target.isNaN()) {
                    if (target.isInfinite()) {
                        if (target > 0.0f) {
                            clamped = maxOffset
                        }
                    } else {
                        clamped = target.coerceIn(0.0f, maxOffset)
                    }
                }
                drawer.setOffset(clamped)
            }

            else -> {
                // Same clamping as variant 2.
                val animationScope2 = value as Animatable<*, *>
                val target = (animationScope2.value as Number).toFloat()
                var maxOffset = drawer.maxOffset.floatValue
                if (maxOffset.isNaN() || maxOffset < 0.0f) {
                    maxOffset = 0.0f
                } else if (maxOffset.isInfinite()) {
                    maxOffset = Float.MAX_VALUE
                }
                var clamped = 0.0f
                if (!target.isNaN()) {
                    if (target.isInfinite()) {
                        if (target > 0.0f) {
                            clamped = maxOffset
                        }
                    } else {
                        clamped = target.coerceIn(0.0f, maxOffset)
                    }
                }
                drawer.setOffset(clamped)
            }
        }
        return Unit
    }
}
