/*
 * Immutable set of four blend factors used to draw a cover: sharp crop, blurred fill and fit
 * alphas plus an overlay strength. Instances are compared by value, with a hash built in the same
 * field order.
 */
package app.ui;

import app.hash.HashUtils;

public final class FocusCoverAdaptiveBlend {
    public final float blurredFillAlpha;
    public final float fitAlpha;
    public final float overlayStrength;
    public final float sharpCropAlpha;

    /**
     * Arguments arrive as sharpCrop, blurredFill, fit, overlay, which is not the order the fields
     * are declared in, so positional callers must follow this list.
     */
    public FocusCoverAdaptiveBlend(float f, float f2, float f3, float f4) {
        this.sharpCropAlpha = f;
        this.blurredFillAlpha = f2;
        this.fitAlpha = f3;
        this.overlayStrength = f4;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FocusCoverAdaptiveBlend)) {
            return false;
        }
        FocusCoverAdaptiveBlend focusCoverAdaptiveBlend = (FocusCoverAdaptiveBlend) obj;
        // Each float is compared with Float.compare, so NaN fields can be equal and 0.0f differs
        // from -0.0f.
        return Float.compare(this.sharpCropAlpha, focusCoverAdaptiveBlend.sharpCropAlpha) == 0 && Float.compare(this.blurredFillAlpha, focusCoverAdaptiveBlend.blurredFillAlpha) == 0 && Float.compare(this.fitAlpha, focusCoverAdaptiveBlend.fitAlpha) == 0 && Float.compare(this.overlayStrength, focusCoverAdaptiveBlend.overlayStrength) == 0;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Feeds the alphas to HashUtils.combine in constructor order, starting from
        // sharpCropAlpha's hash times 31, and adds overlayStrength's hash last. Reordering changes
        // hash values but keeps them consistent with equals.
        return Float.hashCode(this.overlayStrength) + HashUtils.combine(HashUtils.combine(Float.hashCode(this.sharpCropAlpha) * 31, this.blurredFillAlpha, 31), this.fitAlpha, 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "FocusCoverAdaptiveBlend(sharpCropAlpha=" + this.sharpCropAlpha + ", blurredFillAlpha=" + this.blurredFillAlpha + ", fitAlpha=" + this.fitAlpha + ", overlayStrength=" + this.overlayStrength + ")";
    }
}
