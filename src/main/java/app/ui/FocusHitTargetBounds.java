/*
 * Holds a focus target's left, top, width and height in dp as an immutable value, with field-wise
 * equality, hashing and text form.
 */
package app.ui;

import app.hash.HashUtils;

public final class FocusHitTargetBounds {
    public final float leftDp;
    public final float topDp;
    public final float widthDp;
    public final float heightDp;

    public FocusHitTargetBounds(float f, float f2, float f3, float f4) {
        this.leftDp = f;
        this.topDp = f2;
        this.widthDp = f3;
        this.heightDp = f4;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FocusHitTargetBounds)) {
            return false;
        }
        FocusHitTargetBounds focusHitTargetBounds = (FocusHitTargetBounds) obj;
        // Float.compare treats NaN as equal to itself and tells 0.0 apart from -0.0, matching
        // Float.hashCode so that equal bounds hash alike.
        if (Float.compare(this.leftDp, focusHitTargetBounds.leftDp) != 0 || Float.compare(this.topDp, focusHitTargetBounds.topDp) != 0 || Float.compare(this.widthDp, focusHitTargetBounds.widthDp) != 0 || Float.compare(this.heightDp, focusHitTargetBounds.heightDp) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Seeds with left's hash times 31, folds top and then width through HashUtils.combine with
        // 31, and adds height's hash last. Field order matters for the result.
        return Float.hashCode(this.heightDp) + HashUtils.combine(HashUtils.combine(Float.hashCode(this.leftDp) * 31, this.topDp, 31), this.widthDp, 31);
    }

    public final String toString() {
        return "FocusHitTargetBounds(leftDp=" + this.leftDp + ", topDp=" + this.topDp + ", widthDp=" + this.widthDp + ", heightDp=" + this.heightDp + ")";
    }
}
