package theme

import androidx.compose.ui.text.TextStyle
import ui.apple.AppleTextStylesKt

/** The launch card's engine label. */
val LabelStyle: TextStyle get() = AppleTextStylesKt.bodySmallStyle

/** The launch card's game title. */
val TitleStyle: TextStyle get() = AppleTextStylesKt.headlineSmallStyle
