package settings

import ui.apple.AppleColorPalette
import ui.apple.AppleThemeKt

/**
 * Default of AppleThemeKt.shapeSpec, the palette local, when no AppleTheme provides one: the light
 * palette. kind picks the body; AppleThemeKt uses kind 5, the only one here.
 */
class LogSettings(val kind: Int) : () -> AppleColorPalette {
    override fun invoke(): AppleColorPalette = AppleThemeKt.lightPalette
}
