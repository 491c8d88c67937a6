package app.render;

/**
 * Immutable dp values; equals and hashCode both cover all five fields.
 */
public final class EdgeSpacing {
    public final float bottomDp;
    public final float endDp;
    public final float spacingDp;
    public final float startDp;
    public final float topDp;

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
            // Fields are compared with dp equality, one at a time in declaration order.
            return w2.e_2.a(this.startDp, edgeSpacing.startDp) && w2.e_2.a(this.topDp, edgeSpacing.topDp) && w2.e_2.a(this.endDp, edgeSpacing.endDp) && w2.e_2.a(this.bottomDp, edgeSpacing.bottomDp) && w2.e_2.a(this.spacingDp, edgeSpacing.spacingDp);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds start, top, end and bottom with multiplier 31 and adds spacing last, so equal
        // instances hash equally.
        return Float.hashCode(this.spacingDp) + s.c_2.a(s.c_2.a(s.c_2.a(Float.hashCode(this.startDp) * 31, this.topDp, 31), this.endDp, 31), this.bottomDp, 31);
    }
}
