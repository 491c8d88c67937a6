package ui.apple;

import graphics.ColorFactory;

/**
 * Packed color constants for the light and dark palettes. Literals above Integer.MAX_VALUE
 * (2147483647) go through colorFromLong, and smaller ones through colorFromInt, for example
 * 535555061 for DARK_LINE.
 */
public abstract class AppleColors {
    public static final long DARK_BACKGROUND = ColorFactory.colorFromLong(4278190080L);
    public static final long DARK_DANGER = ColorFactory.colorFromLong(4294919482L);
    public static final long DARK_GLASS_HEAVY = ColorFactory.colorFromLong(3860601886L);
    public static final long DARK_GLASS_LIGHT = ColorFactory.colorFromLong(3425446958L);
    public static final long DARK_GLASS_MEDIUM = ColorFactory.colorFromLong(3088849950L);
    public static final long DARK_LINE = ColorFactory.colorFromInt(535555061);
    public static final long DARK_ON_PRIMARY = ColorFactory.colorFromLong(4280360519L);
    public static final long DARK_PRIMARY = ColorFactory.colorFromLong(4289965311L);
    /**
     * DARK_SURFACE and LIGHT_TEXT_PRIMARY are built from the same literal. They are separate
     * constants, so changing one leaves the other as it is.
     */
    public static final long DARK_SURFACE = ColorFactory.colorFromLong(4280032286L);
    public static final long DARK_SURFACE_ALT = ColorFactory.colorFromLong(4281084974L);
    public static final long DARK_SURFACE_HEADER = ColorFactory.colorFromLong(4279308563L);
    public static final long DARK_TEXT_PRIMARY = ColorFactory.colorFromLong(4294309367L);
    public static final long DARK_TEXT_SECONDARY = ColorFactory.colorFromLong(2582375413L);
    public static final long DARK_TEXT_TERTIARY = ColorFactory.colorFromInt(1307306997);
    public static final long LIGHT_BACKGROUND = ColorFactory.colorFromLong(4294309112L);
    public static final long LIGHT_DANGER = ColorFactory.colorFromLong(4294916912L);
    public static final long LIGHT_GLASS_HEAVY = ColorFactory.colorFromInt(1728053247);
    public static final long LIGHT_GLASS_LIGHT = ColorFactory.colorFromLong(2583691263L);
    public static final long LIGHT_GLASS_MEDIUM = ColorFactory.colorFromLong(2164260863L);
    public static final long LIGHT_LINE = ColorFactory.colorFromInt(524041283);
    /**
     * LIGHT_ON_PRIMARY and LIGHT_SURFACE share the same literal but are independent fields.
     */
    public static final long LIGHT_ON_PRIMARY = ColorFactory.colorFromLong(4294967295L);
    public static final long LIGHT_PRIMARY = ColorFactory.colorFromLong(4284171719L);
    public static final long LIGHT_SURFACE = ColorFactory.colorFromLong(4294967295L);
    public static final long LIGHT_SURFACE_ALT = ColorFactory.colorFromLong(4293782514L);
    public static final long LIGHT_SURFACE_HEADER = ColorFactory.colorFromLong(4294638076L);
    public static final long LIGHT_TEXT_PRIMARY = ColorFactory.colorFromLong(4280032286L);
    public static final long LIGHT_TEXT_SECONDARY = ColorFactory.colorFromLong(4285427315L);
    public static final long LIGHT_TEXT_TERTIARY = ColorFactory.colorFromLong(4289638066L);

    static {
        ColorFactory.colorFromLong(4286368767L);
        ColorFactory.colorFromLong(4294226794L);
        ColorFactory.colorFromLong(4294933413L);
        ColorFactory.colorFromLong(4292389321L);
        ColorFactory.colorFromLong(4292256512L);
        ColorFactory.colorFromLong(4287273123L);
        ColorFactory.colorFromLong(4289948476L);
    }
}
