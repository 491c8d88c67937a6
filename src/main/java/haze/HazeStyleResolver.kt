package haze

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified

// Blur radius and tints resolve from: the effect's own value → style → fallbackStyle → default.

fun resolveBlurRadius(state: HazeEffect): Dp {
    // A value is used only when it is specified; the fallback style's radius is returned as it is,
    // even if it is unspecified too.
    return when {
        state.blurRadius.isSpecified -> state.blurRadius
        state.style.blurRadius.isSpecified -> state.style.blurRadius
        else -> state.fallbackStyle.blurRadius
    }
}

fun resolveAlpha(state: HazeEffect): Float {
    val blurRadius = resolveBlurRadius(state)
    // The automatic mode only scales down for larger blur radii
    return when (state.inputScale) {
        InputScaleNone -> 1f
        is InputScaleFixed -> 0.5f
        BlockInfoAttributes -> if (blurRadius >= 7.dp) 0.3334f else 1f
    }
}

fun resolveTints(state: HazeEffect): List<HazeTint> {
    // An empty list counts as unset, so empty tints fall through to the next source.
    return state.tints.takeIf { it.isNotEmpty() }
        ?: state.style.tints.takeIf { it.isNotEmpty() }
        ?: state.fallbackStyle.tints.takeIf { it.isNotEmpty() }
        ?: emptyList()
}

private val lazyDefault: HazeStyle by lazy {
    HazeStyle.DEFAULT
}
