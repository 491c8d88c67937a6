/*
 * Immutable set of sixteen named colors, each stored as a long. Equality compares every field with
 * ==, and the hash chains all sixteen fields with factor 31. Both follow the constructor's
 * parameter order, from primary to inverseSurface. That order differs from the field declaration
 * order, which is alphabetical.
 */
package app.render;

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

    /**
     * Arguments are positional and all are long, so a swapped pair still compiles. The parameter
     * order is role-based, unlike the alphabetical field list above.
     */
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
        // Any ColorPalette instance reaches the field comparison, and any other argument returns
        // false.
        if (obj != null && (obj instanceof ColorPalette)) {
            ColorPalette colorPalette = (ColorPalette) obj;
            // Each pair is compared by its packed color value, in declaration order, and
            // the chain stops at the first mismatch.
            return this.primary == colorPalette.primary && this.onPrimary == colorPalette.onPrimary && this.secondary == colorPalette.secondary && this.onSecondary == colorPalette.onSecondary && this.tertiary == colorPalette.tertiary && this.onTertiary == colorPalette.onTertiary && this.error == colorPalette.error && this.onError == colorPalette.onError && this.surface == colorPalette.surface && this.onSurface == colorPalette.onSurface && this.surfaceVariant == colorPalette.surfaceVariant && this.onSurfaceVariant == colorPalette.onSurfaceVariant && this.outline == colorPalette.outline && this.outlineVariant == colorPalette.outlineVariant && this.scrim == colorPalette.scrim && this.inverseSurface == colorPalette.inverseSurface;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The fold starts from primary and multiplies by 31 before each next field in constructor
        // order. inverseSurface is added last without a multiplier.
        return Long.hashCode(this.inverseSurface) + ((((((((((((((Long.hashCode(this.primary) * 31 + Long.hashCode(this.onPrimary)) * 31 + Long.hashCode(this.secondary)) * 31 + Long.hashCode(this.onSecondary)) * 31 + Long.hashCode(this.tertiary)) * 31 + Long.hashCode(this.onTertiary)) * 31 + Long.hashCode(this.error)) * 31 + Long.hashCode(this.onError)) * 31 + Long.hashCode(this.surface)) * 31 + Long.hashCode(this.onSurface)) * 31 + Long.hashCode(this.surfaceVariant)) * 31 + Long.hashCode(this.onSurfaceVariant)) * 31 + Long.hashCode(this.outline)) * 31 + Long.hashCode(this.outlineVariant)) * 31 + Long.hashCode(this.scrim)) * 31;
    }
}
