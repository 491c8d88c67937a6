package haze

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified

/**
 * A tint rendered above the blur, using a color or a brush and a blend mode.
 * @param color translucent color to be rendered above the blur effect.
 * @param blendMode [BlendMode] to apply the provided color with.
 */
class HazeTint @JvmOverloads constructor(
    val color: Color,
    val blendMode: BlendMode = BlendMode.SrcOver,
    val brush: Brush? = null,
) {

    /**
     * A brush alone is enough; DEFAULT, with no color and no brush, is unspecified.
     */
    val isSpecified: Boolean
        get() = color.isSpecified || brush != null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HazeTint) return false

        // All three constructor values take part, matching hashCode, so equal tints also hash
        // alike.
        if (color != other.color) return false
        if (blendMode != other.blendMode) return false
        if (brush != other.brush) return false

        return true
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        // Combines the fields with the usual multiplier 31; a null brush contributes 0.
        result = 31 * result + blendMode.hashCode()
        result = 31 * result + (brush?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HazeTint(color=$color, blendMode=$blendMode, brush=$brush)"
    }

    companion object {
        /** Default [HazeTint] instance, with an unspecified color and the [BlendMode.SrcOver] blendMode. */
        @Suppress("ktlint:standard:property-naming")
        val DEFAULT = HazeTint(color = Color.Unspecified)
    }
}
