/*
 * Immutable set of four edge insets plus a spacing value, all in dp. Fields are compared with
 * Float.compare, so NaN equals NaN and 0.0 differs from -0.0. The hash chains the values in the
 * constructor's order: start, top, end, bottom, spacing.
 */
package app.render;

public final class EdgeSpacing {
    public final float bottomDp;
    public final float endDp;
    public final float spacingDp;
    public final float startDp;
    public final float topDp;

    /**
     * Parameters run start, top, end, bottom, then spacing; all are floats, so a misordered call
     * still compiles.
     */
    public EdgeSpacing(float startDp, float topDp, float endDp, float bottomDp, float spacingDp) {
        this.startDp = startDp;
        this.topDp = topDp;
        this.endDp = endDp;
        this.bottomDp = bottomDp;
        this.spacingDp = spacingDp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && (obj instanceof EdgeSpacing)) {
            EdgeSpacing edgeSpacing = (EdgeSpacing) obj;
            return Float.compare(this.startDp, edgeSpacing.startDp) == 0 && Float.compare(this.topDp, edgeSpacing.topDp) == 0 && Float.compare(this.endDp, edgeSpacing.endDp) == 0 && Float.compare(this.bottomDp, edgeSpacing.bottomDp) == 0 && Float.compare(this.spacingDp, edgeSpacing.spacingDp) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Evaluates as ((((start * 31 + top) * 31 + end) * 31 + bottom) * 31) + spacing.
        return Float.hashCode(this.spacingDp) + (((Float.hashCode(this.startDp) * 31 + Float.hashCode(this.topDp)) * 31 + Float.hashCode(this.endDp)) * 31 + Float.hashCode(this.bottomDp)) * 31;
    }
}
