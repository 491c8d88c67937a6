/*
 * Immutable value holding how much vertical fling velocity was consumed and how much is left over,
 * compared by value on both floats.
 */
package app.ui;

public final class FlingSplit {
    public final float consumedVelocityY;
    public final float residualVelocityY;

    public FlingSplit(float f, float f2) {
        this.consumedVelocityY = f;
        this.residualVelocityY = f2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlingSplit)) {
            return false;
        }
        FlingSplit flingSplit = (FlingSplit) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
        // which keeps equals consistent with Float.hashCode.
        return Float.compare(this.consumedVelocityY, flingSplit.consumedVelocityY) == 0 && Float.compare(this.residualVelocityY, flingSplit.residualVelocityY) == 0;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Equals 31 * hash(consumed) + hash(residual), matching the field order used in equals.
        return Float.hashCode(this.residualVelocityY) + (Float.hashCode(this.consumedVelocityY) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "FlingSplit(consumedVelocityY=" + this.consumedVelocityY + ", residualVelocityY=" + this.residualVelocityY + ")";
    }
}
