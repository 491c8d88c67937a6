/*
 * Immutable float x/y point with value equality.
 */
package app.ui;

public final class HomePoint {
    public final float x;
    public final float y;

    public HomePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomePoint)) {
            return false;
        }
        HomePoint that = (HomePoint) o;
        // Float.compare is used rather than ==, so NaN coordinates equal each other and 0.0f
        // differs from -0.0f, which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.x, that.x) != 0) {
            return false;
        }
        return Float.compare(this.y, that.y) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.y) + (Float.hashCode(this.x) * 31);
    }

    @Override
    public final String toString() {
        return "HomePoint(x=" + this.x + ", y=" + this.y + ")";
    }
}
