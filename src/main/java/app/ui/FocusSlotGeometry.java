/*
 * Immutable record of how one focus slot is drawn, held as floats. It covers the horizontal
 * center, width and height, scale, alpha, saturation, corner radius, z-order, info alpha, vertical
 * offset and Y rotation. equals compares each field with Float.compare, and hashCode folds the
 * fields in constructor order with a multiplier of 31. toString spells every field out as
 * name=value in that same order.
 */
package app.ui;

import ui.lambda.FileNameFormatter;
import app.hash.HashUtils;

public final class FocusSlotGeometry {
    public final float centerXDp;
    public final float widthDp;
    public final float heightDp;
    public final float scale;
    public final float alpha;
    public final float saturation;
    public final float radiusDp;
    public final float zIndex;
    public final float infoAlpha;
    public final float offsetYDp;
    public final float rotationYDegrees;

    public FocusSlotGeometry(float centerXDp, float widthDp, float heightDp, float scale, float alpha, float saturation, float radiusDp, float zIndex, float infoAlpha, float offsetYDp, float rotationYDegrees) {
        this.centerXDp = centerXDp;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.scale = scale;
        this.alpha = alpha;
        this.saturation = saturation;
        this.radiusDp = radiusDp;
        this.zIndex = zIndex;
        this.infoAlpha = infoAlpha;
        this.offsetYDp = offsetYDp;
        this.rotationYDegrees = rotationYDegrees;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FocusSlotGeometry)) return false;
        FocusSlotGeometry other = (FocusSlotGeometry) o;
        // Float.compare is used instead of == so that NaN equals NaN and 0.0f differs from -0.0f.
        // That keeps equals consistent with the Float.hashCode values used in hashCode.
        if (Float.compare(this.centerXDp, other.centerXDp) != 0) return false;
        if (Float.compare(this.widthDp, other.widthDp) != 0) return false;
        if (Float.compare(this.heightDp, other.heightDp) != 0) return false;
        if (Float.compare(this.scale, other.scale) != 0) return false;
        if (Float.compare(this.alpha, other.alpha) != 0) return false;
        if (Float.compare(this.saturation, other.saturation) != 0) return false;
        if (Float.compare(this.radiusDp, other.radiusDp) != 0) return false;
        if (Float.compare(this.zIndex, other.zIndex) != 0) return false;
        if (Float.compare(this.infoAlpha, other.infoAlpha) != 0) return false;
        if (Float.compare(this.offsetYDp, other.offsetYDp) != 0) return false;
        return Float.compare(this.rotationYDegrees, other.rotationYDegrees) == 0;
    }

    @Override
    public final int hashCode() {
        // The first field is seeded times 31. Each HashUtils.combine call then receives the
        // running result, the next field and 31. The last field is added without a final multiply.
        // Reordering these steps changes the hash values but not equality.
        int result = Float.hashCode(this.centerXDp) * 31;
        result = HashUtils.combine(result, widthDp, 31);
        result = HashUtils.combine(result, heightDp, 31);
        result = HashUtils.combine(result, scale, 31);
        result = HashUtils.combine(result, alpha, 31);
        result = HashUtils.combine(result, saturation, 31);
        result = HashUtils.combine(result, radiusDp, 31);
        result = HashUtils.combine(result, zIndex, 31);
        result = HashUtils.combine(result, infoAlpha, 31);
        result = HashUtils.combine(result, offsetYDp, 31);
        return Float.hashCode(this.rotationYDegrees) + result;
    }

    @Override
    public final String toString() {
        // The first labels and values are appended directly. After that, each
        // FileNameFormatter.appendAll call receives two values interleaved with the labels that
        // follow them, which continues the name=value pattern.
        StringBuilder sb = new StringBuilder("FocusSlotGeometry(centerXDp=");
        sb.append(this.centerXDp);
        sb.append(", widthDp=");
        sb.append(widthDp);
        sb.append(", heightDp=");
        FileNameFormatter.appendAll(sb, heightDp, ", scale=", scale, ", alpha=");
        FileNameFormatter.appendAll(sb, alpha, ", saturation=", saturation, ", radiusDp=");
        FileNameFormatter.appendAll(sb, radiusDp, ", zIndex=", zIndex, ", infoAlpha=");
        FileNameFormatter.appendAll(sb, infoAlpha, ", offsetYDp=", offsetYDp, ", rotationYDegrees=");
        // The final value and the closing parenthesis are appended by hand because the last
        // appendAll call ends on this field's label.
        sb.append(rotationYDegrees);
        sb.append(")");
        return sb.toString();
    }
}
