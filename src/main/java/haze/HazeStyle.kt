package haze

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Configuration data class that customizes the styling applied to a blur.
 *
 * @param backgroundColor The color to be used as a translucent background.
 * @param tints list of tints to be applied above the blur
 * @param blurRadius blur radius used to create the blur effect
 * @param noiseFactor noise factor applied to the blur.
 */
data class HazeStyle(
    val backgroundColor: Color,
    val tints: List<HazeTint>,
    val blurRadius: Dp,
    val noiseFactor: Float,
    val fallbackTint: HazeTint,
) {

    /**
     * Every field of DEFAULT means unset: resolvers skip its unspecified blurRadius and its empty
     * tints, and fall through to the next source.
     */
    @Suppress("ktlint:standard:property-naming")
    companion object {
        /**
         * Default `HazeStyle` instance, with an unspecified background color and [blurRadius],
         * no tints, a [noiseFactor] of `-1f` and [HazeTint.DEFAULT] as the fallbackTint.
         */
        val DEFAULT = HazeStyle(
            backgroundColor = Color.Unspecified,
            tints = emptyList(),
            blurRadius = Dp.Unspecified,
            noiseFactor = -1f,
            fallbackTint = HazeTint.DEFAULT,
        )
    }
}
