package app.theme

import androidx.compose.ui.text.TextStyle
import ui.apple.AppleTextStylesKt

/** A sheet's small section label ("预览" and the option group names). */
val SheetLabelStyle: TextStyle get() = AppleTextStylesKt.titleSmallStyle
