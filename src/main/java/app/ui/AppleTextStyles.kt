package app.ui

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardReturn
import androidx.compose.ui.text.TextStyle
import ui.apple.AppleTextStylesKt

/** The text styles the button labels name. */
internal object AppleTextStyles {
    /** A primary button's label: the small title style. */
    val buttonLabel: TextStyle get() = AppleTextStylesKt.titleSmallStyle

    /** A placeholder's title and caption, an empty page's headline and body. */
    val title: TextStyle get() = AppleTextStylesKt.titleStyle
    val caption: TextStyle get() = AppleTextStylesKt.bodySmallStyle
    val headline: TextStyle get() = AppleTextStylesKt.headlineSmallStyle
    val body: TextStyle get() = AppleTextStylesKt.bodyStyle
}

/** The icon before "保存此游戏设置". */
internal val ReturnIcon: ImageVector get() = Icons.AutoMirrored.Rounded.KeyboardReturn
