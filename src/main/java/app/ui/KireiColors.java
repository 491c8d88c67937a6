package app.ui;

/**
 * A ten-colour palette held as long values, plus a dark-theme flag. Colours are compared and
 * printed through ColorUtils rather than as plain longs.
 */
public final class KireiColors {
    public final long accent;
    public final long background;
    public final long danger;
    public final boolean isDark;
    public final long onAccent;
    public final long outline;
    public final long secondary;
    public final long success;
    public final long surface;
    public final long surfaceRaised;
    public final long text;

    /**
     * Order is background, surface, surfaceRaised, text, secondary, accent, success, outline,
     * onAccent, danger, then isDark. This differs from field order, and all ten colours are long,
     * so a swapped argument compiles silently.
     */
    public KireiColors(long j, long j2, long j3, long j4, long j5, long j6, long j7, long j8, long j9, long j10, boolean z) {
        this.background = j;
        this.surface = j2;
        this.surfaceRaised = j3;
        this.text = j4;
        this.secondary = j5;
        this.accent = j6;
        this.success = j7;
        this.outline = j8;
        this.onAccent = j9;
        this.danger = j10;
        this.isDark = z;
    }

    public final long getSecondary() {
        return this.secondary;
    }

    public final long getText() {
        return this.text;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KireiColors)) {
            return false;
        }
        KireiColors kireiColors = (KireiColors) other;
        // Every colour and isDark take part, so two palettes differing only in the dark flag are
        // unequal.
        return graphics.ColorUtils.colorEquals(this.background, kireiColors.background) && graphics.ColorUtils.colorEquals(this.surface, kireiColors.surface) && graphics.ColorUtils.colorEquals(this.surfaceRaised, kireiColors.surfaceRaised) && graphics.ColorUtils.colorEquals(this.text, kireiColors.text) && graphics.ColorUtils.colorEquals(this.secondary, kireiColors.secondary) && graphics.ColorUtils.colorEquals(this.accent, kireiColors.accent) && graphics.ColorUtils.colorEquals(this.success, kireiColors.success) && graphics.ColorUtils.colorEquals(this.outline, kireiColors.outline) && graphics.ColorUtils.colorEquals(this.onAccent, kireiColors.onAccent) && graphics.ColorUtils.colorEquals(this.danger, kireiColors.danger) && this.isDark == kireiColors.isDark;
    }

    public final int hashCode() {
        // The hash covers the same eleven fields as equals, keeping equal palettes in the same
        // hash bucket.
        int iB = hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(Long.hashCode(this.background) * 31, 31, this.surface), 31, this.surfaceRaised), 31, this.text), 31, this.secondary), 31, this.accent), 31, this.success), 31, this.outline), 31, this.onAccent), 31, this.danger);
        return Boolean.hashCode(this.isDark) + iB;
    }

    public final String toString() {
        String strI = graphics.ColorUtils.colorToString(this.background);
        String strI2 = graphics.ColorUtils.colorToString(this.surface);
        String strI3 = graphics.ColorUtils.colorToString(this.surfaceRaised);
        String strI4 = graphics.ColorUtils.colorToString(this.text);
        String strI5 = graphics.ColorUtils.colorToString(this.secondary);
        String strI6 = graphics.ColorUtils.colorToString(this.accent);
        String strI7 = graphics.ColorUtils.colorToString(this.success);
        String strI8 = graphics.ColorUtils.colorToString(this.outline);
        String strI9 = graphics.ColorUtils.colorToString(this.onAccent);
        String strI10 = graphics.ColorUtils.colorToString(this.danger);
        StringBuilder sb = new StringBuilder("KireiColors(background=");
        sb.append(strI);
        sb.append(", surface=");
        sb.append(strI2);
        sb.append(", surfaceRaised=");
        ui.lambda.FileNameFormatter.appendAll(sb, strI3, ", text=", strI4, ", secondary=");
        ui.lambda.FileNameFormatter.appendAll(sb, strI5, ", accent=", strI6, ", success=");
        ui.lambda.FileNameFormatter.appendAll(sb, strI7, ", outline=", strI8, ", onAccent=");
        ui.lambda.FileNameFormatter.appendAll(sb, strI9, ", danger=", strI10, ", isDark=");
        sb.append(this.isDark);
        sb.append(")");
        return sb.toString();
    }
}
