/*
 * Supplies the app theme. The static initializer builds a light and a dark AppleColorPalette from
 * AppleColors, a Material ColorScheme for each, and a composition local that carries the palette.
 * AppleTheme picks the pair for isDark, provides the palette through that local, and hands the
 * scheme with the caller's content to a ThemeWrapperLambda. It then registers a ThemeContentLambda
 * so the runtime can call AppleTheme again.
 */
package ui.apple;

import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import material.MaterialColors;
import material.MaterialColorsFactory;
import settings.LogSettings;
import tokens.MaterialColorTokens;

public abstract class AppleThemeKt {
    public static final AppleColorPalette darkPalette;
    public static final ColorScheme darkMaterialColors;
    public static final AppleColorPalette lightPalette;
    public static final ColorScheme lightMaterialColors;
    /**
     * This composition local is how AppleTheme's content receives the selected AppleColorPalette.
     */
    public static final StaticProvidableCompositionLocal<AppleColorPalette> shapeSpec;

    static {
        // The object passed to the local's constructor supplies its value when no AppleTheme is
        // above the code that reads it.
        LogSettings logSettings = new LogSettings(5);
        shapeSpec = new StaticProvidableCompositionLocal<>(logSettings);
        lightPalette = new AppleColorPalette(false, AppleColors.LIGHT_BACKGROUND, AppleColors.LIGHT_SURFACE, AppleColors.LIGHT_SURFACE_ALT, AppleColors.LIGHT_SURFACE_HEADER, AppleColors.LIGHT_TEXT_PRIMARY, AppleColors.LIGHT_TEXT_SECONDARY, AppleColors.LIGHT_TEXT_TERTIARY, AppleColors.LIGHT_PRIMARY, AppleColors.LIGHT_ON_PRIMARY, AppleColors.LIGHT_LINE, AppleColors.LIGHT_DANGER, AppleColors.LIGHT_GLASS_LIGHT, AppleColors.LIGHT_GLASS_MEDIUM, AppleColors.LIGHT_GLASS_HEAVY);
        darkPalette = new AppleColorPalette(true, AppleColors.DARK_BACKGROUND, AppleColors.DARK_SURFACE, AppleColors.DARK_SURFACE_ALT, AppleColors.DARK_SURFACE_HEADER, AppleColors.DARK_TEXT_PRIMARY, AppleColors.DARK_TEXT_SECONDARY, AppleColors.DARK_TEXT_TERTIARY, AppleColors.DARK_PRIMARY, AppleColors.DARK_ON_PRIMARY, AppleColors.DARK_LINE, AppleColors.DARK_DANGER, AppleColors.DARK_GLASS_LIGHT, AppleColors.DARK_GLASS_MEDIUM, AppleColors.DARK_GLASS_HEAVY);
        // The light scheme is built from AppleColors constants only, with LIGHT_TEXT_PRIMARY and
        // LIGHT_ON_PRIMARY each passed twice.
        lightMaterialColors = MaterialColorsFactory.lightColors(AppleColors.LIGHT_PRIMARY, AppleColors.LIGHT_ON_PRIMARY, AppleColors.LIGHT_BACKGROUND, AppleColors.LIGHT_TEXT_PRIMARY, AppleColors.LIGHT_SURFACE, AppleColors.LIGHT_TEXT_PRIMARY, AppleColors.LIGHT_SURFACE_ALT, AppleColors.LIGHT_TEXT_SECONDARY, AppleColors.LIGHT_DANGER, AppleColors.LIGHT_ON_PRIMARY, AppleColors.LIGHT_LINE, -80207876);
        // The dark scheme mixes palette colors with these shared MaterialColorTokens values for
        // its remaining arguments.
        long primaryContainer = MaterialColorTokens.primaryContainer;
        long onPrimaryContainer = MaterialColorTokens.onPrimaryContainer;
        long inversePrimary = MaterialColorTokens.inversePrimary;
        long secondary = MaterialColorTokens.secondary;
        long onSecondary = MaterialColorTokens.onSecondary;
        long secondaryContainer = MaterialColorTokens.secondaryContainer;
        long onSecondaryContainer = MaterialColorTokens.onSecondaryContainer;
        long tertiary = MaterialColorTokens.tertiary;
        long onTertiary = MaterialColorTokens.onTertiary;
        long tertiaryContainer = MaterialColorTokens.tertiaryContainer;
        long onTertiaryContainer = MaterialColorTokens.onTertiaryContainer;
        long inverseSurface = MaterialColorTokens.inverseSurface;
        long inverseOnSurface = MaterialColorTokens.inverseOnSurface;
        long errorContainer = MaterialColorTokens.errorContainer;
        long onErrorContainer = MaterialColorTokens.onErrorContainer;
        long outlineVariant = MaterialColorTokens.outlineVariant;
        long scrim = MaterialColorTokens.scrim;
        long surfaceBright = MaterialColorTokens.surfaceBright;
        long surfaceContainerHigh = MaterialColorTokens.surfaceContainerHigh;
        long surfaceContainerHighest = MaterialColorTokens.surfaceContainerHighest;
        long surfaceContainerLow = MaterialColorTokens.surfaceContainerLow;
        long surfaceContainerLowest = MaterialColorTokens.surfaceContainerLowest;
        long surfaceDim = MaterialColorTokens.surfaceDim;
        long surfaceContainer = MaterialColorTokens.surfaceContainer;
        // The dark scheme reads its colors back from darkPalette, which must therefore be assigned
        // above this line. Its primary, onPrimary and textPrimary are each passed twice.
        AppleColorPalette appleColorPalette = darkPalette;
        darkMaterialColors = MaterialColors.colorScheme(appleColorPalette.primary, appleColorPalette.onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, appleColorPalette.background, appleColorPalette.textPrimary, appleColorPalette.surface, appleColorPalette.textPrimary, appleColorPalette.surfaceAlt, appleColorPalette.textSecondary, appleColorPalette.primary, inverseSurface, inverseOnSurface, appleColorPalette.danger, appleColorPalette.onPrimary, errorContainer, onErrorContainer, appleColorPalette.line, outlineVariant, scrim, surfaceBright, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest, surfaceDim);
    }

    public static final void AppleTheme(boolean isDark, ComposableLambda content, Composer composer, int changed) {
        composer.startRestartGroup(1760490537);
        // Bit 4 marks isDark as changed and 2 as unchanged. With changed = 16, an unchanged isDark
        // gives dirty = 18, and 18 & 19 = 18, so a skipping composer jumps to the end. A changed
        // isDark gives 20, and 20 & 19 = 16, so the body runs.
        int dirty = (composer.changed(isDark) ? 4 : 2) | changed;
        if ((dirty & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            // The palette and the color scheme are chosen from the same flag, so they always
            // match.
            AppleColorPalette appleColorPalette = isDark ? darkPalette : lightPalette;
            ColorScheme materialColors = isDark ? darkMaterialColors : lightMaterialColors;
            // The palette is provided first, so the wrapper lambda and everything inside content
            // see it. The wrapper is remembered under a fixed key and receives the chosen scheme
            // and the content.
            CompositionLocalKt.CompositionLocalProvider(shapeSpec.provides(appleColorPalette), (Function2) ComposableLambdaKt.rememberComposableLambda(-1690162967, true, new ThemeWrapperLambda(0, materialColors, content), composer, 54), composer, 56);
        }
        // A null scope means there is nothing to restart. Otherwise the scope gets a
        // ThemeContentLambda holding isDark and content, so AppleTheme can be run again with them.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            ThemeContentLambda themeContentLambda = new ThemeContentLambda(isDark, content, changed);
            scope.updateScope(themeContentLambda);
        }
    }
}
