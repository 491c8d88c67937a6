/*
 * Holds the pixel size and offset of a cover's content as an immutable value, with field-by-field
 * equality, hashing and text form.
 */
package app.ui;

import app.util.Hashing;

public final class CoverLayout {
    public final float contentWidthPx;
    public final float contentHeightPx;
    public final float offsetXPx;
    public final float offsetYPx;

    public CoverLayout(float f, float f2, float f3, float f4) {
        this.contentWidthPx = f;
        this.contentHeightPx = f2;
        this.offsetXPx = f3;
        this.offsetYPx = f4;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoverLayout)) {
            return false;
        }
        CoverLayout coverLayout = (CoverLayout) obj;
        // Float.compare is used rather than ==. As a result, two NaN fields count as equal and 0.0
        // and -0.0 count as different, which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.contentWidthPx, coverLayout.contentWidthPx) != 0 || Float.compare(this.contentHeightPx, coverLayout.contentHeightPx) != 0 || Float.compare(this.offsetXPx, coverLayout.offsetXPx) != 0 || Float.compare(this.offsetYPx, coverLayout.offsetYPx) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from the width's hash times 31, then passes height and then x offset to
        // Hashing.combine with 31, and finally adds the y offset's hash. Changing this field order
        // changes the hash values.
        return Float.hashCode(this.offsetYPx) + Hashing.combine(Hashing.combine(Float.hashCode(this.contentWidthPx) * 31, this.contentHeightPx, 31), this.offsetXPx, 31);
    }

    public final String toString() {
        return "CoverLayout(contentWidthPx=" + this.contentWidthPx + ", contentHeightPx=" + this.contentHeightPx + ", offsetXPx=" + this.offsetXPx + ", offsetYPx=" + this.offsetYPx + ")";
    }
}
