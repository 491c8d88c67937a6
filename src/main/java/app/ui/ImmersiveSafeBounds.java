/*
 * Four pixel edges of a safe area with value equality. Each edge is compared with Float.compare,
 * and the hash is built to match.
 */
package app.ui;

public final class ImmersiveSafeBounds {
    public final float bottomPx;
    public final float leftPx;
    public final float rightPx;
    public final float topPx;

    /**
     * Arguments arrive in the order left, top, right, bottom.
     */
    public ImmersiveSafeBounds(float f, float f2, float f3, float f4) {
        this.leftPx = f;
        this.topPx = f2;
        this.rightPx = f3;
        this.bottomPx = f4;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImmersiveSafeBounds)) {
            return false;
        }
        ImmersiveSafeBounds immersiveSafeBounds = (ImmersiveSafeBounds) other;
        // Float.compare makes NaN equal to NaN and 0.0f different from -0.0f, in step with
        // Float.hashCode.
        return Float.compare(this.leftPx, immersiveSafeBounds.leftPx) == 0 && Float.compare(this.topPx, immersiveSafeBounds.topPx) == 0 && Float.compare(this.rightPx, immersiveSafeBounds.rightPx) == 0 && Float.compare(this.bottomPx, immersiveSafeBounds.bottomPx) == 0;
    }

    public final int hashCode() {
        // Starts from the left hash times 31, folds in top and then right with multiplier 31, and
        // adds the bottom hash last.
        return Float.hashCode(this.bottomPx) + app.hash.HashUtils.combine(app.hash.HashUtils.combine(Float.hashCode(this.leftPx) * 31, this.topPx, 31), this.rightPx, 31);
    }

    public final String toString() {
        return "ImmersiveSafeBounds(leftPx=" + this.leftPx + ", topPx=" + this.topPx + ", rightPx=" + this.rightPx + ", bottomPx=" + this.bottomPx + ")";
    }
}
