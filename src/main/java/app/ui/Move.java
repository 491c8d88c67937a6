/*
 * Immutable pair of a pixel offset and the pixels consumed, compared by value.
 */
package app.ui;

public final class Move {
    public final float offsetPx;
    public final float consumedPx;

    public Move(float offsetPx, float consumedPx) {
        this.offsetPx = offsetPx;
        this.consumedPx = consumedPx;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Move)) return false;
        Move that = (Move) other;
        // Float.compare makes NaN equal to NaN and keeps 0.0f and -0.0f apart.
        return Float.compare(this.offsetPx, that.offsetPx) == 0 && 
               Float.compare(this.consumedPx, that.consumedPx) == 0;
    }

    @Override
    public int hashCode() {
        // The result is 31 * hash(offsetPx) + hash(consumedPx), in the same field order as equals.
        int h = Float.hashCode(this.offsetPx);
        h = 31 * h + Float.hashCode(this.consumedPx);
        return h;
    }

    @Override
    public String toString() {
        return "Move(offsetPx=" + this.offsetPx + ", consumedPx=" + this.consumedPx + ")";
    }
}
