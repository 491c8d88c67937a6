package theme

import androidx.compose.ui.text.TextStyle
import ui.apple.AppleTextStylesKt

// The option cards' and chips' names for the app's text styles.
val optionLabelStyle: TextStyle get() = AppleTextStylesKt.titleSmallStyle
val chipLabelStyle: TextStyle get() = AppleTextStylesKt.bodySmallStyle
val cardTitleStyle: TextStyle get() = AppleTextStylesKt.titleMediumStrongStyle
val cardBodyStyle: TextStyle get() = AppleTextStylesKt.bodySmallStyle
