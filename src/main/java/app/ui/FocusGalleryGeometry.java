/*
 * Immutable set of measurements for a focus gallery, all in dp except the arc rotation in degrees.
 * It covers centre and side card sizes, a bottom gap, the horizontal centres of the left, centre
 * and right slots, exit positions on either side, slot spacing and an arc lift. Value equality and
 * hashing over all thirteen fields make two geometries built from the same numbers compare equal.
 */
package app.ui;

import ui.lambda.FileNameFormatter;
import app.hash.HashUtils;

public final class FocusGalleryGeometry {
    public final float arcLiftDp;
    public final float arcRotationDegrees;
    public final float bottomGapDp;
    public final float centerHeightDp;
    public final float centerSlotCenterXDp;
    public final float centerWidthDp;
    public final float exitLeftXDp;
    public final float exitRightXDp;
    public final float leftSlotCenterXDp;
    public final float rightSlotCenterXDp;
    public final float sideHeightDp;
    public final float sideWidthDp;
    public final float slotDistanceDp;

    /**
     * Takes thirteen floats in field-declaration order. Every parameter has the same type, so a
     * transposed pair compiles silently and callers must match this order exactly.
     */
    public FocusGalleryGeometry(float f, float f5, float f6, float f7, float f8, float f9, float f10, float f11, float f12, float f13, float f14, float f15, float f16) {
        this.centerWidthDp = f;
        this.sideWidthDp = f5;
        this.centerHeightDp = f6;
        this.sideHeightDp = f7;
        this.bottomGapDp = f8;
        this.leftSlotCenterXDp = f9;
        this.rightSlotCenterXDp = f10;
        this.centerSlotCenterXDp = f11;
        this.exitLeftXDp = f12;
        this.exitRightXDp = f13;
        this.slotDistanceDp = f14;
        this.arcLiftDp = f15;
        this.arcRotationDegrees = f16;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FocusGalleryGeometry)) {
            return false;
        }
        FocusGalleryGeometry focusGalleryGeometry = (FocusGalleryGeometry) obj;
        // Float.compare makes NaN equal to NaN and 0.0 differ from -0.0, which keeps equals
        // consistent with the Float.hashCode-based hashCode.
        if (Float.compare(this.centerWidthDp, focusGalleryGeometry.centerWidthDp) != 0 || Float.compare(this.sideWidthDp, focusGalleryGeometry.sideWidthDp) != 0 || Float.compare(this.centerHeightDp, focusGalleryGeometry.centerHeightDp) != 0 || Float.compare(this.sideHeightDp, focusGalleryGeometry.sideHeightDp) != 0 || Float.compare(this.bottomGapDp, focusGalleryGeometry.bottomGapDp) != 0 || Float.compare(this.leftSlotCenterXDp, focusGalleryGeometry.leftSlotCenterXDp) != 0 || Float.compare(this.rightSlotCenterXDp, focusGalleryGeometry.rightSlotCenterXDp) != 0 || Float.compare(this.centerSlotCenterXDp, focusGalleryGeometry.centerSlotCenterXDp) != 0 || Float.compare(this.exitLeftXDp, focusGalleryGeometry.exitLeftXDp) != 0 || Float.compare(this.exitRightXDp, focusGalleryGeometry.exitRightXDp) != 0 || Float.compare(this.slotDistanceDp, focusGalleryGeometry.slotDistanceDp) != 0 || Float.compare(this.arcLiftDp, focusGalleryGeometry.arcLiftDp) != 0 || Float.compare(this.arcRotationDegrees, focusGalleryGeometry.arcRotationDegrees) != 0) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Starts from centerWidthDp times 31, folds each later field in declaration order through
        // HashUtils.combine, and adds arcRotationDegrees last. A new field needs a step here as
        // well as in equals.
        return Float.hashCode(this.arcRotationDegrees) + HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(Float.hashCode(this.centerWidthDp) * 31, this.sideWidthDp, 31), this.centerHeightDp, 31), this.sideHeightDp, 31), this.bottomGapDp, 31), this.leftSlotCenterXDp, 31), this.rightSlotCenterXDp, 31), this.centerSlotCenterXDp, 31), this.exitLeftXDp, 31), this.exitRightXDp, 31), this.slotDistanceDp, 31), this.arcLiftDp, 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("FocusGalleryGeometry(centerWidthDp=");
        sb.append(this.centerWidthDp);
        sb.append(", sideWidthDp=");
        sb.append(this.sideWidthDp);
        sb.append(", centerHeightDp=");
        // Going by its arguments, each appendAll call writes a value, the next label, a second
        // value and the label after that, continuing the name=value list two fields at a time.
        FileNameFormatter.appendAll(sb, this.centerHeightDp, ", sideHeightDp=", this.sideHeightDp, ", bottomGapDp=");
        FileNameFormatter.appendAll(sb, this.bottomGapDp, ", leftSlotCenterXDp=", this.leftSlotCenterXDp, ", rightSlotCenterXDp=");
        FileNameFormatter.appendAll(sb, this.rightSlotCenterXDp, ", centerSlotCenterXDp=", this.centerSlotCenterXDp, ", exitLeftXDp=");
        FileNameFormatter.appendAll(sb, this.exitLeftXDp, ", exitRightXDp=", this.exitRightXDp, ", slotDistanceDp=");
        FileNameFormatter.appendAll(sb, this.slotDistanceDp, ", arcLiftDp=", this.arcLiftDp, ", arcRotationDegrees=");
        sb.append(this.arcRotationDegrees);
        sb.append(")");
        return sb.toString();
    }
}
