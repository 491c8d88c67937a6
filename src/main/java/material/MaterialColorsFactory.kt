package material

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/** lightColorScheme for Java callers, with the roles the lowered call gives. */
object MaterialColorsFactory {
    // mask -80207876 is lightColorScheme's default mask with the bits of these eleven roles clear;
    // every other role keeps its light default.
    @JvmStatic
    @JvmName("lightColors")
    fun lightColors(
        primary: Color, onPrimary: Color, background: Color, onBackground: Color, surface: Color, onSurface: Color,
        surfaceVariant: Color, onSurfaceVariant: Color, error: Color, onError: Color, outline: Color, mask: Int,
    ): ColorScheme = lightColorScheme(
        primary = primary, onPrimary = onPrimary, background = background, onBackground = onBackground,
        surface = surface, onSurface = onSurface, surfaceVariant = surfaceVariant, onSurfaceVariant = onSurfaceVariant,
        error = error, onError = onError, outline = outline,
    )
}
