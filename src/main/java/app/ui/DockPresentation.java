/*
 * Holds the measured sizes of a dock for one layout as an immutable value: touch and content
 * heights, button width, icon and label sizes, label font size, gap and paddings. A slot gap of
 * 12.0 is fixed rather than stored. It still takes part in equality, hashing and the text form
 * like a field, so every instance reports the same slot gap.
 */
package app.ui;

import ui.lambda.FileNameFormatter;
import app.util.Hashing;

public final class DockPresentation {
    public final DockLayout layout;
    public final float touchHeightDp;
    public final float contentHeightDp;
    public final float buttonWidthDp;
    public final float iconSizeDp;
    public final float labelHeightDp;
    public final float labelFontSizeSp;
    public final float gapDp;
    public final float verticalPaddingDp;
    public final float horizontalPaddingDp;

    public DockPresentation(DockLayout dockLayout, float f, float f2, float f3, float f4, float f5, float f6, float f7, float f8, float f9) {
        this.layout = dockLayout;
        this.touchHeightDp = f;
        this.contentHeightDp = f2;
        this.buttonWidthDp = f3;
        this.iconSizeDp = f4;
        this.labelHeightDp = f5;
        this.labelFontSizeSp = f6;
        this.gapDp = f7;
        this.verticalPaddingDp = f8;
        this.horizontalPaddingDp = f9;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DockPresentation) {
                DockPresentation dockPresentation = (DockPresentation) obj;
                // Layout is compared by reference and each float with Float.compare, so NaN equals
                // NaN and 0.0 differs from -0.0. The fixed 12.0 slot gap is compared with itself,
                // so that term never makes two instances unequal.
                if (this.layout == dockPresentation.layout && Float.compare(this.touchHeightDp, dockPresentation.touchHeightDp) == 0 && Float.compare(this.contentHeightDp, dockPresentation.contentHeightDp) == 0 && Float.compare(this.buttonWidthDp, dockPresentation.buttonWidthDp) == 0 && Float.compare(12.0f, 12.0f) == 0 && Float.compare(this.iconSizeDp, dockPresentation.iconSizeDp) == 0 && Float.compare(this.labelHeightDp, dockPresentation.labelHeightDp) == 0 && Float.compare(this.labelFontSizeSp, dockPresentation.labelFontSizeSp) == 0 && Float.compare(this.gapDp, dockPresentation.gapDp) == 0 && Float.compare(this.verticalPaddingDp, dockPresentation.verticalPaddingDp) == 0 && Float.compare(this.horizontalPaddingDp, dockPresentation.horizontalPaddingDp) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Seeds with the layout's hash times 31, then folds each float in declaration order
        // through Hashing.combine with 31, inserting the fixed 12.0 slot gap after the button
        // width. It adds the horizontal padding's hash last. A null layout would throw
        // NullPointerException here, so layout must be set.
        return Float.hashCode(this.horizontalPaddingDp) + Hashing.combine(Hashing.combine(Hashing.combine(Hashing.combine(Hashing.combine(Hashing.combine(Hashing.combine(Hashing.combine(Hashing.combine(this.layout.hashCode() * 31, this.touchHeightDp, 31), this.contentHeightDp, 31), this.buttonWidthDp, 31), 12.0f, 31), this.iconSizeDp, 31), this.labelHeightDp, 31), this.labelFontSizeSp, 31), this.gapDp, 31), this.verticalPaddingDp, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DockPresentation(layout=");
        sb.append(this.layout);
        sb.append(", touchHeightDp=");
        sb.append(this.touchHeightDp);
        sb.append(", contentHeightDp=");
        // Each appendAll call receives the builder, a value, the next label, a second value and
        // the label after that, continuing the same sequence. The slot gap appears only as fixed
        // text inside a label, so it always prints 12.0.
        FileNameFormatter.appendAll(sb, this.contentHeightDp, ", buttonWidthDp=", this.buttonWidthDp, ", slotGapDp=12.0, iconSizeDp=");
        FileNameFormatter.appendAll(sb, this.iconSizeDp, ", labelHeightDp=", this.labelHeightDp, ", labelFontSizeSp=");
        FileNameFormatter.appendAll(sb, this.labelFontSizeSp, ", gapDp=", this.gapDp, ", verticalPaddingDp=");
        sb.append(this.verticalPaddingDp);
        sb.append(", horizontalPaddingDp=");
        sb.append(this.horizontalPaddingDp);
        sb.append(")");
        return sb.toString();
    }
}
