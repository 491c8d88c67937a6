/*
 * Accessibility description of a cover-source option that is presented as a radio button. It
 * stores the selection flag, the state text, an alpha and whether a token is visible. The role
 * (RADIO_BUTTON) and enabled (true) are constants that appear only in hashCode and toString.
 */
package app.ui;

public final class CoverSourceAccessibility {
    public final float alpha;
    public final boolean selected;
    public final String stateDescription;
    public final boolean tokenVisible;

    /**
     * Arguments arrive in the order selected, stateDescription, alpha, tokenVisible.
     */
    public CoverSourceAccessibility(boolean z, String str, float f, boolean z2) {
        this.selected = z;
        this.stateDescription = str;
        this.alpha = f;
        this.tokenVisible = z2;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CoverSourceAccessibility)) {
            return false;
        }
        CoverSourceAccessibility coverSourceAccessibility = (CoverSourceAccessibility) other;
        // Alpha goes through Float.compare, so NaN equals NaN and 0.0f differs from -0.0f, which
        // agrees with Float.hashCode.
        return this.selected == coverSourceAccessibility.selected && this.stateDescription.equals(coverSourceAccessibility.stateDescription) && Float.compare(this.alpha, coverSourceAccessibility.alpha) == 0 && this.tokenVisible == coverSourceAccessibility.tokenVisible;
    }

    public final int hashCode() {
        // role is always RADIO_BUTTON and enabled is always true
        int hash = (AccessibilityRole.RADIO_BUTTON.hashCode() * 31 + Boolean.hashCode(this.selected)) * 31;
        // Each step multiplies by 31 in the order role, selected, stateDescription, enabled,
        // alpha, and tokenVisible is added last. The constant parts shift every hash equally, so
        // the hash stays consistent with equals.
        return Boolean.hashCode(this.tokenVisible) + (((((hash + this.stateDescription.hashCode()) * 31) + Boolean.hashCode(true)) * 31 + Float.hashCode(this.alpha)) * 31);
    }

    public final String toString() {
        return "CoverSourceAccessibility(role=" + AccessibilityRole.RADIO_BUTTON + ", selected=" + this.selected + ", stateDescription=" + this.stateDescription + ", enabled=true, alpha=" + this.alpha + ", tokenVisible=" + this.tokenVisible + ")";
    }
}
