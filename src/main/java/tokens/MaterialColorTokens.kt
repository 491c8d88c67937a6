/*
 * Exposes 24 of Material 3's dark color roles as Long fields that Java can read directly. They are
 * taken once, from a default darkColorScheme, when the object first initialises.
 */
package tokens

import androidx.compose.material3.darkColorScheme

/** Material's dark color roles as packed values, read from darkColorScheme()'s defaults. */
object MaterialColorTokens {
    /**
     * Built with no arguments, so every role holds Material's dark default. Only the packed values
     * below leave the object.
     */
    private val dark = darkColorScheme()

    /**
     * Color.value is a ULong, and toLong keeps the same 64 bits. The result can be negative when
     * the top bit is set, yet it is still the packed color value that Color-taking Java calls
     * expect.
     */
    @JvmField val primaryContainer = dark.primaryContainer.value.toLong()
    @JvmField val onPrimaryContainer = dark.onPrimaryContainer.value.toLong()
    @JvmField val inversePrimary = dark.inversePrimary.value.toLong()
    @JvmField val secondary = dark.secondary.value.toLong()
    @JvmField val onSecondary = dark.onSecondary.value.toLong()
    @JvmField val secondaryContainer = dark.secondaryContainer.value.toLong()
    @JvmField val onSecondaryContainer = dark.onSecondaryContainer.value.toLong()
    @JvmField val tertiary = dark.tertiary.value.toLong()
    @JvmField val onTertiary = dark.onTertiary.value.toLong()
    @JvmField val tertiaryContainer = dark.tertiaryContainer.value.toLong()
    @JvmField val onTertiaryContainer = dark.onTertiaryContainer.value.toLong()
    @JvmField val inverseSurface = dark.inverseSurface.value.toLong()
    @JvmField val inverseOnSurface = dark.inverseOnSurface.value.toLong()
    @JvmField val errorContainer = dark.errorContainer.value.toLong()
    @JvmField val onErrorContainer = dark.onErrorContainer.value.toLong()
    @JvmField val outlineVariant = dark.outlineVariant.value.toLong()
    @JvmField val scrim = dark.scrim.value.toLong()
    @JvmField val surfaceBright = dark.surfaceBright.value.toLong()
    @JvmField val surfaceContainerHigh = dark.surfaceContainerHigh.value.toLong()
    @JvmField val surfaceContainerHighest = dark.surfaceContainerHighest.value.toLong()
    @JvmField val surfaceContainerLow = dark.surfaceContainerLow.value.toLong()
    @JvmField val surfaceContainerLowest = dark.surfaceContainerLowest.value.toLong()
    @JvmField val surfaceDim = dark.surfaceDim.value.toLong()
    @JvmField val surfaceContainer = dark.surfaceContainer.value.toLong()
}
