/*
 * Immutable pixel position plus a maximum width, with value equality over all three floats.
 */
package app.ui;

public final class ImmersivePlayTimeAnchor {
    public final float xPx;
    public final float yPx;
    public final float maxWidthPx;

    public ImmersivePlayTimeAnchor(float xPx, float yPx, float maxWidthPx) {
        this.xPx = xPx;
        this.yPx = yPx;
        this.maxWidthPx = maxWidthPx;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImmersivePlayTimeAnchor)) {
            return false;
        }
        ImmersivePlayTimeAnchor that = (ImmersivePlayTimeAnchor) o;
        // Fields are checked in the order x, y, maxWidth with Float.compare, so NaN values equal
        // each other and 0.0f differs from -0.0f.
        if (Float.compare(this.xPx, that.xPx) != 0) {
            return false;
        }
        if (Float.compare(this.yPx, that.yPx) != 0) {
            return false;
        }
        return Float.compare(this.maxWidthPx, that.maxWidthPx) == 0;
    }

    @Override
    public final int hashCode() {
        // xPx and yPx are folded through HashUtils.combine with multiplier 31, and maxWidthPx's
        // hash is added last without a multiply, the same pattern HomeRect uses.
        return Float.hashCode(this.maxWidthPx) + app.hash.HashUtils.combine(Float.hashCode(this.xPx) * 31, this.yPx, 31);
    }

    @Override
    public final String toString() {
        return "ImmersivePlayTimeAnchor(xPx=" + this.xPx + ", yPx=" + this.yPx + ", maxWidthPx=" + this.maxWidthPx + ")";
    }
}
