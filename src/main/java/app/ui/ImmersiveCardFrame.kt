/*
 * Value holder for one card's placement, rotations, alpha, saturation, elevation, stacking and
 * focus.
 */
package app.ui

data class ImmersiveCardFrame(
    val rect: HomeRect,
    val rotationZ: Float,
    val rotationY: Float,
    val alpha: Float,
    val saturation: Float,
    val elevationPx: Float,
    val zIndex: Float,
    val focusFraction: Float,
)
