/*
 * Immutable float rectangle with value equality and a static copy helper that rebuilds one with
 * fields chosen by a bit mask.
 */
package app.ui;

public final class HomeRect {
    public final float x;
    public final float y;
    public final float w;
    public final float h;

    public HomeRect(float x, float y, float w, float h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    /**
     * Bit 1 keeps rect.x and bit 2 keeps rect.y instead of the passed values; w always comes from
     * rect, and h comes from rect only when bit 8 is set, otherwise it is 48. For example mask 1
     * with y = 10 yields (rect.x, 10, rect.w, 48).
     */
    public static HomeRect copy(HomeRect rect, float x, float y, int mask) {
        if ((mask & 1) != 0) {
            x = rect.x;
        }
        if ((mask & 2) != 0) {
            y = rect.y;
        }
        float w = rect.w;
        float h = (mask & 8) != 0 ? rect.h : 48.0f;
        rect.getClass();
        return new HomeRect(x, y, w, h);
    }

    public final float getX() {
        return this.x;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeRect)) {
            return false;
        }
        HomeRect homeRect = (HomeRect) obj;
        return Float.compare(this.x, homeRect.x) == 0 && Float.compare(this.y, homeRect.y) == 0 && Float.compare(this.w, homeRect.w) == 0 && Float.compare(this.h, homeRect.h) == 0;
    }

    @Override
    public final int hashCode() {
        // x, y and w are folded through HashUtils.combine with multiplier 31, then h's hash is
        // added without a multiply.
        return Float.hashCode(this.h) + app.hash.HashUtils.combine(app.hash.HashUtils.combine(Float.hashCode(this.x) * 31, this.y, 31), this.w, 31);
    }

    @Override
    public final String toString() {
        return "HomeRect(x=" + this.x + ", y=" + this.y + ", w=" + this.w + ", h=" + this.h + ")";
    }
}
