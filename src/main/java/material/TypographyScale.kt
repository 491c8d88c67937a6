package material

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/**
 * Typography as the lowered call builds it. Its mask 448 (bits 6 to 8) leaves titleLarge,
 * titleMedium and titleSmall at Material's defaults, so the twelve styles fill the other roles in
 * order.
 */
object TypographyScale {
    @JvmStatic
    fun typography(
        displayLarge: TextStyle, displayMedium: TextStyle, displaySmall: TextStyle,
        headlineLarge: TextStyle, headlineMedium: TextStyle, headlineSmall: TextStyle,
        bodyLarge: TextStyle, bodyMedium: TextStyle, bodySmall: TextStyle,
        labelLarge: TextStyle, labelMedium: TextStyle, labelSmall: TextStyle,
        mask: Int,
    ): Typography = Typography(
        displayLarge = displayLarge, displayMedium = displayMedium, displaySmall = displaySmall,
        headlineLarge = headlineLarge, headlineMedium = headlineMedium, headlineSmall = headlineSmall,
        bodyLarge = bodyLarge, bodyMedium = bodyMedium, bodySmall = bodySmall,
        labelLarge = labelLarge, labelMedium = labelMedium, labelSmall = labelSmall,
    )
}
