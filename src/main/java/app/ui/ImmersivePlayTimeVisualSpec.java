/*
 * Immutable set of eight size values for a play-time display: font size and line height in sp, and
 * icon size, horizontal and vertical padding, content gap, minimum height and anchor gap in dp.
 * Equality compares every float with Float.compare. The hash and the text both follow the
 * constructor order.
 */
package app.ui;

public final class ImmersivePlayTimeVisualSpec {
    public final float anchorGapDp;
    public final float contentGapDp;
    public final float fontSizeSp;
    public final float horizontalPaddingDp;
    public final float iconSizeDp;
    public final float lineHeightSp;
    public final float minimumHeightDp;
    public final float verticalPaddingDp;

    /**
     * Parameter order is fontSizeSp, lineHeightSp, iconSizeDp, horizontalPaddingDp,
     * verticalPaddingDp, contentGapDp, minimumHeightDp, anchorGapDp. All eight are floats, so
     * arguments passed in the wrong order compile and are silently swapped.
     */
    public ImmersivePlayTimeVisualSpec(float f0, float f, float f2, float f3, float f4, float f5, float f6, float f7) {
        this.fontSizeSp = f0;
        this.lineHeightSp = f;
        this.iconSizeDp = f2;
        this.horizontalPaddingDp = f3;
        this.verticalPaddingDp = f4;
        this.contentGapDp = f5;
        this.minimumHeightDp = f6;
        this.anchorGapDp = f7;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImmersivePlayTimeVisualSpec)) {
            return false;
        }
        ImmersivePlayTimeVisualSpec spec = (ImmersivePlayTimeVisualSpec) other;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, matching
        // Float.hashCode, so equal specs always hash alike.
        return Float.compare(this.fontSizeSp, spec.fontSizeSp) == 0 && Float.compare(this.lineHeightSp, spec.lineHeightSp) == 0 && Float.compare(this.iconSizeDp, spec.iconSizeDp) == 0 && Float.compare(this.horizontalPaddingDp, spec.horizontalPaddingDp) == 0 && Float.compare(this.verticalPaddingDp, spec.verticalPaddingDp) == 0 && Float.compare(this.contentGapDp, spec.contentGapDp) == 0 && Float.compare(this.minimumHeightDp, spec.minimumHeightDp) == 0 && Float.compare(this.anchorGapDp, spec.anchorGapDp) == 0;
    }

    public final int hashCode() {
        // The innermost call starts from fontSizeSp's hash times 31. Each outer HashUtils.combine
        // folds in the next field with multiplier 31, from lineHeightSp through minimumHeightDp.
        // The anchorGapDp hash is added last without a multiplier.
        return Float.hashCode(this.anchorGapDp) + app.hash.HashUtils.combine(app.hash.HashUtils.combine(app.hash.HashUtils.combine(app.hash.HashUtils.combine(app.hash.HashUtils.combine(app.hash.HashUtils.combine(Float.hashCode(this.fontSizeSp) * 31, this.lineHeightSp, 31), this.iconSizeDp, 31), this.horizontalPaddingDp, 31), this.verticalPaddingDp, 31), this.contentGapDp, 31), this.minimumHeightDp, 31);
    }

    public final String toString() {
        // Fields are written in constructor order, which differs from the field declaration order
        // above.
        StringBuilder sb = new StringBuilder("ImmersivePlayTimeVisualSpec(fontSizeSp=");
        sb.append(this.fontSizeSp);
        sb.append(", lineHeightSp=");
        sb.append(this.lineHeightSp);
        sb.append(", iconSizeDp=");
        sb.append(this.iconSizeDp);
        sb.append(", horizontalPaddingDp=");
        sb.append(this.horizontalPaddingDp);
        sb.append(", verticalPaddingDp=");
        sb.append(this.verticalPaddingDp);
        sb.append(", contentGapDp=");
        sb.append(this.contentGapDp);
        sb.append(", minimumHeightDp=");
        sb.append(this.minimumHeightDp);
        sb.append(", anchorGapDp=");
        sb.append(this.anchorGapDp);
        sb.append(")");
        return sb.toString();
    }
}
