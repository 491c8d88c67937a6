/*
 * Defines the packed color constants for a light and a dark palette, each a long from
 * ColorKt.Color computed once when the class initializes. AppleThemeKt reads them to build both
 * AppleColorPalette instances and the light Material color scheme.
 */
package ui.apple;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Packed color constants for the light and dark palettes. Literals above Integer.MAX_VALUE
 * (2147483647) go through Color(long), and smaller ones through Color(int), for example
 * 535555061 for DARK_LINE.
 */
public abstract class AppleColors {
    /**
     * Dark set: fourteen values, one per AppleColorPalette color field, matched by the part of the
     * name after DARK_.
     */
    public static final long DARK_BACKGROUND = ColorKt.Color(4278190080L);
    public static final long DARK_DANGER = ColorKt.Color(4294919482L);
    public static final long DARK_GLASS_HEAVY = ColorKt.Color(3860601886L);
    public static final long DARK_GLASS_LIGHT = ColorKt.Color(3425446958L);
    public static final long DARK_GLASS_MEDIUM = ColorKt.Color(3088849950L);
    public static final long DARK_LINE = ColorKt.Color(535555061);
    public static final long DARK_ON_PRIMARY = ColorKt.Color(4280360519L);
    public static final long DARK_PRIMARY = ColorKt.Color(4289965311L);
    public static final long DARK_SURFACE = ColorKt.Color(4280032286L);
    public static final long DARK_SURFACE_ALT = ColorKt.Color(4281084974L);
    public static final long DARK_SURFACE_HEADER = ColorKt.Color(4279308563L);
    public static final long DARK_TEXT_PRIMARY = ColorKt.Color(4294309367L);
    public static final long DARK_TEXT_SECONDARY = ColorKt.Color(2582375413L);
    public static final long DARK_TEXT_TERTIARY = ColorKt.Color(1307306997);
    /**
     * Light set, using the same fourteen name suffixes as the dark set.
     */
    public static final long LIGHT_BACKGROUND = ColorKt.Color(4294309112L);
    public static final long LIGHT_DANGER = ColorKt.Color(4294916912L);
    public static final long LIGHT_GLASS_HEAVY = ColorKt.Color(1728053247);
    public static final long LIGHT_GLASS_LIGHT = ColorKt.Color(2583691263L);
    public static final long LIGHT_GLASS_MEDIUM = ColorKt.Color(2164260863L);
    public static final long LIGHT_LINE = ColorKt.Color(524041283);
    public static final long LIGHT_ON_PRIMARY = ColorKt.Color(4294967295L);
    public static final long LIGHT_PRIMARY = ColorKt.Color(4284171719L);
    /**
     * Uses the same literal as LIGHT_ON_PRIMARY, so the two hold equal values. Changing one does
     * not change the other.
     */
    public static final long LIGHT_SURFACE = ColorKt.Color(4294967295L);
    public static final long LIGHT_SURFACE_ALT = ColorKt.Color(4293782514L);
    public static final long LIGHT_SURFACE_HEADER = ColorKt.Color(4294638076L);
    /**
     * Shares its literal with DARK_SURFACE. The constants are independent, so keep them in step by
     * hand if they must stay alike.
     */
    public static final long LIGHT_TEXT_PRIMARY = ColorKt.Color(4280032286L);
    public static final long LIGHT_TEXT_SECONDARY = ColorKt.Color(4285427315L);
    public static final long LIGHT_TEXT_TERTIARY = ColorKt.Color(4289638066L);

    static {
        ColorKt.Color(4286368767L);
        ColorKt.Color(4294226794L);
        ColorKt.Color(4294933413L);
        ColorKt.Color(4292389321L);
        ColorKt.Color(4292256512L);
        ColorKt.Color(4287273123L);
        ColorKt.Color(4289948476L);
    }
}
