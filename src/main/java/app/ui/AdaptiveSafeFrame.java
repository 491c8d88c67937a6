/*
 * Immutable set of four inset sizes in dp, checked at construction so that none is negative or
 * NaN, with value-based equals, hashCode and toString.
 */
package app.ui;

import app.hash.HashUtils;

public final class AdaptiveSafeFrame {
    public final float leftDp;
    public final float topDp;
    public final float rightDp;
    public final float bottomDp;

    public AdaptiveSafeFrame(float leftDp, float topDp, float rightDp, float bottomDp) {
        this.leftDp = leftDp;
        this.topDp = topDp;
        this.rightDp = rightDp;
        this.bottomDp = bottomDp;
        // Each test is written as a negated `>=` because NaN compares false, so NaN is rejected
        // along with negatives, while -0.0f passes because -0.0f >= 0.0f is true.
        if (!(leftDp >= 0.0f) || !(topDp >= 0.0f) || !(rightDp >= 0.0f) || !(bottomDp >= 0.0f)) {
            throw new IllegalArgumentException("safe insets must be non-negative");
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdaptiveSafeFrame)) {
            return false;
        }
        AdaptiveSafeFrame adaptiveSafeFrame = (AdaptiveSafeFrame) obj;
        // Float.compare treats 0.0f and -0.0f as different, so frames that differ only in the sign
        // of a zero inset are not equal; Float.hashCode separates them too.
        return Float.compare(this.leftDp, adaptiveSafeFrame.leftDp) == 0
            && Float.compare(this.topDp, adaptiveSafeFrame.topDp) == 0
            && Float.compare(this.rightDp, adaptiveSafeFrame.rightDp) == 0
            && Float.compare(this.bottomDp, adaptiveSafeFrame.bottomDp) == 0;
    }


    public int hashCode() {
        // The chain starts from leftDp's hash times 31, folds in topDp and rightDp through
        // HashUtils.combine, then adds bottomDp's hash unmultiplied.
        int c = Float.hashCode(leftDp) * 31;
        c = HashUtils.combine(c, this.topDp, 31);
        c = HashUtils.combine(c, this.rightDp, 31);
        return c + Float.hashCode(bottomDp);
    }

    public String toString() {
        return "AdaptiveSafeFrame(leftDp=" + this.leftDp + ", topDp=" + this.topDp + ", rightDp=" + this.rightDp + ", bottomDp=" + this.bottomDp + ")";
    }
}
