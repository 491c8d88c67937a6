/*
 * An immutable value that holds four float edges of a rectangle. Equality, hash and string form
 * are all built from every edge.
 */
package app.ui;

public final class HeaderRectDp {
    public final float bottomDp;
    public final float leftDp;
    public final float rightDp;
    public final float topDp;

    public HeaderRectDp(float leftDp, float topDp, float rightDp, float bottomDp) {
        this.leftDp = leftDp;
        this.topDp = topDp;
        this.rightDp = rightDp;
        this.bottomDp = bottomDp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeaderRectDp)) {
            return false;
        }
        HeaderRectDp headerRectDp = (HeaderRectDp) obj;
        // Float.compare counts NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==, so
        // equals stays consistent with Float.hashCode.
        if (Float.compare(this.leftDp, headerRectDp.leftDp) != 0) {
            return false;
        }
        if (Float.compare(this.topDp, headerRectDp.topDp) != 0) {
            return false;
        }
        if (Float.compare(this.rightDp, headerRectDp.rightDp) != 0) {
            return false;
        }
        return Float.compare(this.bottomDp, headerRectDp.bottomDp) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash starts from leftDp's hash times 31. HashUtils.combine then folds in topDp and
        // then rightDp, and bottomDp's hash is added last, so changing the field order changes the
        // result.
        return Float.hashCode(this.bottomDp) + app.hash.HashUtils.combine(app.hash.HashUtils.combine(Float.hashCode(this.leftDp) * 31, this.topDp, 31), this.rightDp, 31);
    }

    @Override
    public final String toString() {
        return "HeaderRectDp(leftDp=" + this.leftDp + ", topDp=" + this.topDp + ", rightDp=" + this.rightDp + ", bottomDp=" + this.bottomDp + ")";
    }
}
