package app.ui

import androidx.compose.ui.graphics.Color

/**
 * The screens' ten-colour palette and dark flag, in the constructor order of KireiColors (the
 * decompiled copy of this class, which stays out of the build).
 */
data class ThemeColors(
    val background: Color,
    val surface: Color,
    val surfaceRaised: Color,
    val text: Color,
    val secondary: Color,
    val accent: Color,
    val success: Color,
    val outline: Color,
    val onAccent: Color,
    val danger: Color,
    val isDark: Boolean,
)

/** The main and the secondary text colour, by the names the placeholders use. */
val ThemeColors.primaryText: Color get() = text
val ThemeColors.secondaryText: Color get() = secondary
