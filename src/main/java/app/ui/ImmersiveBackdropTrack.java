/*
 * Immutable pair of source indices plus a blend fraction, with value equality. Two tracks are
 * equal only when both indices match and the fractions compare equal under Float.compare.
 */
package app.ui;

/**
 * Backdrop blend between two source indices.
 */
public final class ImmersiveBackdropTrack {

    public final int leftIndex;

    public final int rightIndex;

    public final float fraction;

    /**
     * The constructor takes the fraction between the two indices, unlike the field order, so
     * positional calls are int, float, int.
     */
    public ImmersiveBackdropTrack(int leftIndex, float fraction, int rightIndex) {
        this.leftIndex = leftIndex;
        this.rightIndex = rightIndex;
        this.fraction = fraction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImmersiveBackdropTrack)) {
            return false;
        }
        ImmersiveBackdropTrack other = (ImmersiveBackdropTrack) obj;
        if (this.leftIndex != other.leftIndex) {
            return false;
        }
        if (this.rightIndex != other.rightIndex) {
            return false;
        }
        return Float.compare(this.fraction, other.fraction) == 0;
    }

    @Override
    public final int hashCode() {
        int idx = Integer.hashCode(this.leftIndex) * 31;
        // The left index times 31 is handed to HashUtils.combineInt together with the right index
        // and multiplier 31, and the fraction's hash is added to that result last.
        int result = app.hash.HashUtils.combineInt(this.rightIndex, idx, 31);
        return Float.hashCode(this.fraction) + result;
    }

    @Override
    public final String toString() {
        return "ImmersiveBackdropTrack(leftIndex=" + this.leftIndex + ", rightIndex=" + this.rightIndex + ", fraction=" + this.fraction + ")";
    }
}
