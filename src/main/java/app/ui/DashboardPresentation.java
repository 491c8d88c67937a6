/*
 * Value pair of a GameCategory profile and a DisplayDensity, so the two can be compared and hashed
 * together as one key.
 */
package app.ui;

import app.dashboard.GameCategory;

public final class DashboardPresentation {
    public final DisplayDensity density;
    public final GameCategory profile;

    public DashboardPresentation(GameCategory gameCategory, DisplayDensity displayDensity) {
        this.profile = gameCategory;
        this.density = displayDensity;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DashboardPresentation)) {
            return false;
        }
        DashboardPresentation dashboardPresentation = (DashboardPresentation) obj;
        // Compares both fields by reference, so equality needs the very same instances, not merely
        // equal ones.
        if (this.profile != dashboardPresentation.profile || this.density != dashboardPresentation.density) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Calls hashCode on both fields, so a null profile or density throws here.
        return this.density.hashCode() + (this.profile.hashCode() * 31);
    }

    public String toString() {
        return "DashboardPresentation(profile=" + this.profile + ", density=" + this.density + ")";
    }
}
