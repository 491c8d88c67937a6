/*
 * Immutable pair of a pending count and a failure flag. Equality compares both fields exactly, and
 * the hash combines them with the count weighted by 31.
 */
package app.cover;

public final class CoverTaskBadge {
    public final boolean hasFailure;
    public final int pendingCount;

    public CoverTaskBadge(int pendingCount, boolean hasFailure) {
        this.pendingCount = pendingCount;
        this.hasFailure = hasFailure;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoverTaskBadge)) {
            return false;
        }
        CoverTaskBadge coverTaskBadge = (CoverTaskBadge) obj;
        return this.pendingCount == coverTaskBadge.pendingCount && this.hasFailure == coverTaskBadge.hasFailure;
    }

    @Override
    public final int hashCode() {
        // Hash is pendingCount's hash times 31 plus hasFailure's hash.
        return Boolean.hashCode(this.hasFailure) + (Integer.hashCode(this.pendingCount) * 31);
    }

    @Override
    public final String toString() {
        return "CoverTaskBadge(pendingCount=" + this.pendingCount + ", hasFailure=" + this.hasFailure + ")";
    }
}
