/*
 * Immutable description of one backdrop draw: an alpha for each of the two bitmaps, whether each
 * bitmap is drawn, whether the position is at the start or end endpoint, and whether the blend
 * radial is drawn. equals compares exactly these seven fields. hashCode and toString also include
 * fixed values that are not fields: a canvas layer count of 1 and three draw flags that are always
 * true. These are identical for every instance, so they never separate two plans.
 */
package app.ui;

import app.hash.HashUtils;

public final class ImmersiveBackdropDrawPlan {
    public final float leftBitmapAlpha;
    public final float rightBitmapAlpha;
    public final boolean drawLeftBitmap;
    public final boolean drawRightBitmap;
    public final boolean isAtStartEndpoint;
    public final boolean isAtEndEndpoint;
    public final boolean drawBlendRadial;

    public ImmersiveBackdropDrawPlan(
        float leftBitmapAlpha,
        float rightBitmapAlpha,
        boolean drawLeftBitmap,
        boolean drawRightBitmap,
        boolean isAtStartEndpoint,
        boolean isAtEndEndpoint,
        boolean drawBlendRadial) {
        this.leftBitmapAlpha = leftBitmapAlpha;
        this.rightBitmapAlpha = rightBitmapAlpha;
        this.drawLeftBitmap = drawLeftBitmap;
        this.drawRightBitmap = drawRightBitmap;
        this.isAtStartEndpoint = isAtStartEndpoint;
        this.isAtEndEndpoint = isAtEndEndpoint;
        this.drawBlendRadial = drawBlendRadial;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other instanceof ImmersiveBackdropDrawPlan) {
            ImmersiveBackdropDrawPlan plan =
                (ImmersiveBackdropDrawPlan) other;

            // The alphas are compared with Float.compare, so 0.0f and -0.0f make two plans
            // unequal, and two NaN alphas count as equal.
            boolean result = Float.compare(this.leftBitmapAlpha, plan.leftBitmapAlpha) == 0
                && Float.compare(this.rightBitmapAlpha, plan.rightBitmapAlpha) == 0
                && this.drawLeftBitmap == plan.drawLeftBitmap
                && this.drawRightBitmap == plan.drawRightBitmap
                && this.isAtStartEndpoint == plan.isAtStartEndpoint
                && this.isAtEndEndpoint == plan.isAtEndEndpoint
                && this.drawBlendRadial == plan.drawBlendRadial;

            return result;
        }

        return false;
    }


    public int hashCode() {
        // Integer.hashCode(1) is 1, so the chain always starts at 31. The 1 is the same layer
        // count that toString prints as composeCanvasLayerCount=1.
        int h = Integer.hashCode(1) * 31;
        h = HashUtils.combine(h, this.leftBitmapAlpha, 31);
        h = HashUtils.combine(h, this.rightBitmapAlpha, 31);
        h = HashUtils.combineBoolean(h, 31, this.drawLeftBitmap);
        h = HashUtils.combineBoolean(h, 31, this.drawRightBitmap);
        h = HashUtils.combineBoolean(h, 31, this.isAtStartEndpoint);
        h = HashUtils.combineBoolean(h, 31, this.isAtEndEndpoint);
        h = HashUtils.combineBoolean(h, 31, this.drawBlendRadial);
        // horizontal scrim and radial are always drawn
        h = HashUtils.combineBoolean(h, 31, true);
        h = HashUtils.combineBoolean(h, 31, true);
        // Boolean.hashCode(true) is the fixed value 1231. With the two combined true values above,
        // it covers the three always-true flags printed by toString. Changing any of these
        // constants shifts every hash value without affecting equality.
        return Boolean.hashCode(true) + h;
    }

    public String toString() {
        // The constant entries here must stay in line with the fixed values folded into hashCode.
        return "ImmersiveBackdropDrawPlan(composeCanvasLayerCount=1, leftBitmapAlpha=" + this.leftBitmapAlpha + ", rightBitmapAlpha=" + this.rightBitmapAlpha + ", drawLeftBitmap=" + this.drawLeftBitmap + ", drawRightBitmap=" + this.drawRightBitmap + ", isAtStartEndpoint=" + this.isAtStartEndpoint + ", isAtEndEndpoint=" + this.isAtEndEndpoint + ", drawBlendRadial=" + this.drawBlendRadial + ", drawHorizontalScrim=true, drawRadial=true, drawGlow=true)";
    }
}
