package haze

import androidx.compose.ui.unit.Dp

/**
 * The blur settings one effect asks for; an unset value falls through to [style], then to
 * [fallbackStyle] (see HazeStyleResolver).
 */
class HazeEffect(
    val blurRadius: Dp,
    val tints: List<HazeTint>,
    val style: HazeStyle,
    val fallbackStyle: HazeStyle,
    val inputScale: HazeInputScale,
)

/** How far the content is scaled down before it is blurred. */
sealed interface HazeInputScale

/** No scaling. */
object InputScaleNone : HazeInputScale

/** A fixed scale. */
class InputScaleFixed : HazeInputScale

/** Automatic: scaled down only for larger blur radii. */
object BlockInfoAttributes : HazeInputScale
