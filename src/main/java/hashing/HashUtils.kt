package hashing

import androidx.compose.ui.graphics.Color

/** Hash steps of generated hashCode bodies. */
object HashUtils {
    // Folds one packed color in: (hash + the color's hash) * multiplier.
    @JvmStatic
    @JvmName("hashStep")
    fun hashStep(hash: Int, multiplier: Int, color: Color): Int = (hash + color.hashCode()) * multiplier
}
