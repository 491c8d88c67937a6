/*
 * Immutable value pairing a commit sequence with a manual-interaction sequence. Two tokens are
 * equal only when both numbers match.
 */
package app.ui;

public final class FocusAutoAdvanceToken {
    /**
     * Compared first in equals, and weighted by 31 in hashCode.
     */
    public final long commitSequence;
    public final long manualInteractionSequence;

    public FocusAutoAdvanceToken(long commitSequence, long manualInteractionSequence) {
        this.commitSequence = commitSequence;
        this.manualInteractionSequence = manualInteractionSequence;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FocusAutoAdvanceToken)) {
            return false;
        }
        FocusAutoAdvanceToken that = (FocusAutoAdvanceToken) other;
        if (this.commitSequence != that.commitSequence) {
            return false;
        }
        return this.manualInteractionSequence == that.manualInteractionSequence;
    }

    @Override
    public final int hashCode() {
        // Computes hash(manual) + 31 * hash(commit). For commit 1 and manual 2, Long.hashCode
        // gives 1 and 2, so the result is 2 + 31 = 33.
        return Long.hashCode(this.manualInteractionSequence)
                + (Long.hashCode(this.commitSequence) * 31);
    }

    @Override
    public final String toString() {
        return "FocusAutoAdvanceToken(commitSequence=" + this.commitSequence + ", manualInteractionSequence="
                + this.manualInteractionSequence + ")";
    }
}
