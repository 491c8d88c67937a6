/*
 * Maps the library panels' style names onto AppleTextStylesKt styles.
 */
package theme

import androidx.compose.ui.text.TextStyle
import ui.apple.AppleTextStylesKt

/** The library panels' names for the app's text styles. */
object AppTextStyles {
    val headline: TextStyle get() = AppleTextStylesKt.headlineSmallStyle
    val title: TextStyle get() = AppleTextStylesKt.titleStyle
    val itemTitle: TextStyle get() = AppleTextStylesKt.titleSmallStyle
    val body: TextStyle get() = AppleTextStylesKt.bodyStyle
    /**
     * Caption, footnote and hint all read bodySmallStyle, so a change there affects all three. The
     * getters read it on each access.
     */
    val caption: TextStyle get() = AppleTextStylesKt.bodySmallStyle
    val footnote: TextStyle get() = AppleTextStylesKt.bodySmallStyle
    val hint: TextStyle get() = AppleTextStylesKt.bodySmallStyle
}
