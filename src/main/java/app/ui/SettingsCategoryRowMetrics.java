/*
 * An immutable value with three float sizes for a settings category row. Equality, hash and string
 * form use all three fields.
 */
package app.ui;

public final class SettingsCategoryRowMetrics {
    public final float verticalPaddingDp;
    public final float minimumHeightDp;
    public final float iconSizeDp;

    public SettingsCategoryRowMetrics(float verticalPaddingDp, float minimumHeightDp, float iconSizeDp) {
        this.verticalPaddingDp = verticalPaddingDp;
        this.minimumHeightDp = minimumHeightDp;
        this.iconSizeDp = iconSizeDp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsCategoryRowMetrics)) {
            return false;
        }
        SettingsCategoryRowMetrics settingsCategoryRowMetrics = (SettingsCategoryRowMetrics) obj;
        // Float.compare treats NaN as equal to itself and separates 0.0f from -0.0f, which keeps
        // equals in line with Float.hashCode.
        if (Float.compare(this.verticalPaddingDp, settingsCategoryRowMetrics.verticalPaddingDp) != 0) {
            return false;
        }
        if (Float.compare(this.minimumHeightDp, settingsCategoryRowMetrics.minimumHeightDp) != 0) {
            return false;
        }
        return Float.compare(this.iconSizeDp, settingsCategoryRowMetrics.iconSizeDp) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash is verticalPaddingDp's hash times 31, folded with minimumHeightDp by
        // HashUtils.combine, plus iconSizeDp's hash. Swapping fields would change it.
        return Float.hashCode(this.iconSizeDp) + app.hash.HashUtils.combine(Float.hashCode(this.verticalPaddingDp) * 31, this.minimumHeightDp, 31);
    }

    @Override
    public final String toString() {
        return "SettingsCategoryRowMetrics(verticalPaddingDp=" + this.verticalPaddingDp + ", minimumHeightDp=" + this.minimumHeightDp + ", iconSizeDp=" + this.iconSizeDp + ")";
    }
}
