/*
 * Theme palette of ten colors held as packed longs, plus a dark-mode flag. Equality passes each
 * pair of colors to k1.x_2.c and requires every call to return true, then compares the flag. The
 * hash folds the colors in constructor order. The text form converts each color with k1.x_2.i
 * before joining the labels.
 */
package app.ui;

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
     * Parameter order is background, surface, surfaceRaised, text, secondary, accent, success,
     * outline, onAccent, danger, then isDark. Every color is a long, so colors given in the wrong
     * order compile and are silently swapped.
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

    /**
     * Only secondary and text have getters; the other colors are read through the public fields.
     */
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
        // The colors are checked in constructor order, and isDark is compared last with ==.
        return k1.x_2.c(this.background, kireiColors.background) && k1.x_2.c(this.surface, kireiColors.surface) && k1.x_2.c(this.surfaceRaised, kireiColors.surfaceRaised) && k1.x_2.c(this.text, kireiColors.text) && k1.x_2.c(this.secondary, kireiColors.secondary) && k1.x_2.c(this.accent, kireiColors.accent) && k1.x_2.c(this.success, kireiColors.success) && k1.x_2.c(this.outline, kireiColors.outline) && k1.x_2.c(this.onAccent, kireiColors.onAccent) && k1.x_2.c(this.danger, kireiColors.danger) && this.isDark == kireiColors.isDark;
    }

    public final int hashCode() {
        // Starts from background's hash times 31. Each nested s.c_2.b call takes multiplier 31 and
        // the next color, from surface through danger.
        int iB = s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(Long.hashCode(this.background) * 31, 31, this.surface), 31, this.surfaceRaised), 31, this.text), 31, this.secondary), 31, this.accent), 31, this.success), 31, this.outline), 31, this.onAccent), 31, this.danger);
        // The flag's hash is added last without a multiplier.
        return Boolean.hashCode(this.isDark) + iB;
    }

    public final String toString() {
        // Each color is converted to its string form before any text is appended.
        String strI = k1.x_2.i(this.background);
        String strI2 = k1.x_2.i(this.surface);
        String strI3 = k1.x_2.i(this.surfaceRaised);
        String strI4 = k1.x_2.i(this.text);
        String strI5 = k1.x_2.i(this.secondary);
        String strI6 = k1.x_2.i(this.accent);
        String strI7 = k1.x_2.i(this.success);
        String strI8 = k1.x_2.i(this.outline);
        String strI9 = k1.x_2.i(this.onAccent);
        String strI10 = k1.x_2.i(this.danger);
        StringBuilder sb = new StringBuilder("KireiColors(background=");
        sb.append(strI);
        sb.append(", surface=");
        sb.append(strI2);
        sb.append(", surfaceRaised=");
        // Each call is passed the builder, a color string, the next label, the following color
        // string and the label after that, which keeps the labels in constructor order.
        b0.a_2.t(sb, strI3, ", text=", strI4, ", secondary=");
        b0.a_2.t(sb, strI5, ", accent=", strI6, ", success=");
        b0.a_2.t(sb, strI7, ", outline=", strI8, ", onAccent=");
        b0.a_2.t(sb, strI9, ", danger=", strI10, ", isDark=");
        sb.append(this.isDark);
        sb.append(")");
        return sb.toString();
    }
}
