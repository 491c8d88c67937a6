/*
 * Immutable value holding a packed ARGB colour, its saturation and value, and a fallback flag,
 * with equality, hash and text form over all four fields.
 */
package app.ui;

/**
 * Tone sampled for a cover: colour, saturation, value and whether a fallback was used.
 */
public final class CoverTone {

    public final int argb;

    public final float saturation;

    public final float value;

    public final boolean usedFallback;

    /**
     * Parameter order differs from field order: saturation and value come before argb, so a
     * positional caller passes both floats first.
     */
    public CoverTone(float saturation, float value, int argb, boolean usedFallback) {
        this.argb = argb;
        this.saturation = saturation;
        this.value = value;
        this.usedFallback = usedFallback;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CoverTone) {
                CoverTone other = (CoverTone) obj;
                // Float.compare treats NaN as equal to itself and 0.0f as unequal to -0.0f, which
                // keeps equals consistent with Float.hashCode.
                if (this.argb != other.argb || Float.compare(this.saturation, other.saturation) != 0
                        || Float.compare(this.value, other.value) != 0 || this.usedFallback != other.usedFallback) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = ((Integer.hashCode(this.argb) * 31 + Float.hashCode(this.saturation)) * 31 + Float.hashCode(this.value)) * 31;
        return Boolean.hashCode(this.usedFallback) + result;
    }

    @Override
    public final String toString() {
        return "CoverTone(argb=" + this.argb + ", saturation=" + this.saturation + ", value=" + this.value + ", usedFallback=" + this.usedFallback + ")";
    }
}
