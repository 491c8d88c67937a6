package app.render;

/**
 * Sixteen packed color values. A new field must go into both equals and hashCode. If it is left
 * out of equals, palettes that differ only in that field compare equal.
 */
public final class ColorPalette {
    public final long error;
    public final long inverseSurface;
    public final long onError;
    public final long onPrimary;
    public final long onSecondary;
    public final long onSurface;
    public final long onSurfaceVariant;
    public final long onTertiary;
    public final long outline;
    public final long outlineVariant;
    public final long primary;
    public final long scrim;
    public final long secondary;
    public final long surface;
    public final long surfaceVariant;
    public final long tertiary;

    public ColorPalette(long primary, long onPrimary, long secondary, long onSecondary, long tertiary, long onTertiary, long error, long onError, long surface, long onSurface, long surfaceVariant, long onSurfaceVariant, long outline, long outlineVariant, long scrim, long inverseSurface) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.secondary = secondary;
        this.onSecondary = onSecondary;
        this.tertiary = tertiary;
        this.onTertiary = onTertiary;
        this.error = error;
        this.onError = onError;
        this.surface = surface;
        this.onSurface = onSurface;
        this.surfaceVariant = surfaceVariant;
        this.onSurfaceVariant = onSurfaceVariant;
        this.outline = outline;
        this.outlineVariant = outlineVariant;
        this.scrim = scrim;
        this.inverseSurface = inverseSurface;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && (obj instanceof ColorPalette)) {
            ColorPalette colorPalette = (ColorPalette) obj;
            // Each pair is compared with the color equality k1.x_2.c, in declaration order, and
            // the chain stops at the first mismatch.
            return k1.x_2.c(this.primary, colorPalette.primary) && k1.x_2.c(this.onPrimary, colorPalette.onPrimary) && k1.x_2.c(this.secondary, colorPalette.secondary) && k1.x_2.c(this.onSecondary, colorPalette.onSecondary) && k1.x_2.c(this.tertiary, colorPalette.tertiary) && k1.x_2.c(this.onTertiary, colorPalette.onTertiary) && k1.x_2.c(this.error, colorPalette.error) && k1.x_2.c(this.onError, colorPalette.onError) && k1.x_2.c(this.surface, colorPalette.surface) && k1.x_2.c(this.onSurface, colorPalette.onSurface) && k1.x_2.c(this.surfaceVariant, colorPalette.surfaceVariant) && k1.x_2.c(this.onSurfaceVariant, colorPalette.onSurfaceVariant) && k1.x_2.c(this.outline, colorPalette.outline) && k1.x_2.c(this.outlineVariant, colorPalette.outlineVariant) && k1.x_2.c(this.scrim, colorPalette.scrim) && k1.x_2.c(this.inverseSurface, colorPalette.inverseSurface);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int unspecified = k1.x_2.h;
        // Folds primary through scrim with multiplier 31 and adds inverseSurface last without
        // multiplying. Two palettes that are equal produce the same hash.
        return Long.hashCode(this.inverseSurface) + s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(Long.hashCode(this.primary) * 31, 31, this.onPrimary), 31, this.secondary), 31, this.onSecondary), 31, this.tertiary), 31, this.onTertiary), 31, this.error), 31, this.onError), 31, this.surface), 31, this.onSurface), 31, this.surfaceVariant), 31, this.onSurfaceVariant), 31, this.outline), 31, this.outlineVariant), 31, this.scrim);
    }
}
