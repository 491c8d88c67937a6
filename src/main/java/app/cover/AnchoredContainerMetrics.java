/*
 * Immutable value holding a width and a maximum height, both in dp. Equality uses Float.compare on
 * each field, so two NaN values count as equal while 0.0 and -0.0 differ. The hash is consistent
 * with that equality.
 */
package app.cover;

public final class AnchoredContainerMetrics {
    public final float maxHeightDp;
    public final float widthDp;

    public AnchoredContainerMetrics(float widthDp, float maxHeightDp) {
        this.widthDp = widthDp;
        this.maxHeightDp = maxHeightDp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof AnchoredContainerMetrics)) {
                return false;
            }
            AnchoredContainerMetrics anchoredContainerMetrics = (AnchoredContainerMetrics) obj;
            if (Float.compare(this.widthDp, anchoredContainerMetrics.widthDp) == 0) {
                return Float.compare(this.maxHeightDp, anchoredContainerMetrics.maxHeightDp) == 0;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is widthDp's hash times 31 plus maxHeightDp's hash, the same field order that
        // equals tests.
        return Float.hashCode(this.maxHeightDp) + (Float.hashCode(this.widthDp) * 31);
    }

    @Override
    public final String toString() {
        return "AnchoredContainerMetrics(widthDp=" + this.widthDp + ", maxHeightDp=" + this.maxHeightDp + ")";
    }
}
