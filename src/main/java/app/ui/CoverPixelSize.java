/*
 * Immutable pair of integer pixel dimensions with value equality over both fields.
 */
package app.ui;

public final class CoverPixelSize {

    public final int widthPx;

    public final int heightPx;

    public CoverPixelSize(int w, int h) {
        this.widthPx = w;
        this.heightPx = h;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CoverPixelSize)) {
            return false;
        }
        CoverPixelSize that = (CoverPixelSize) other;
        if (this.widthPx != that.widthPx) {
            return false;
        }
        return this.heightPx == that.heightPx;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * widthPx + heightPx, for example (2, 3) gives 62 + 3 = 65, and it uses
        // the same two fields as equals.
        return Integer.hashCode(this.heightPx) + (Integer.hashCode(this.widthPx) * 31);
    }

    @Override
    public final String toString() {
        return "CoverPixelSize(widthPx=" + this.widthPx + ", heightPx=" + this.heightPx + ")";
    }
}
