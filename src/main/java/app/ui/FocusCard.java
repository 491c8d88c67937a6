/*
 * Immutable value that pairs a game id with a source slot, a target slot and a role, with equality
 * and hashing over all four fields.
 */
package app.ui;

public final class FocusCard {
    public final long gameId;
    public final Position sourceSlot;
    public final Position targetSlot;
    public final EaseDirection role;

    public FocusCard(long gameId, Position sourceSlot, Position targetSlot, EaseDirection role) {
        this.gameId = gameId;
        this.sourceSlot = sourceSlot;
        this.targetSlot = targetSlot;
        this.role = role;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FocusCard)) return false;
        FocusCard other = (FocusCard) o;
        if (this.gameId != other.gameId) return false;
        // The slots and the role are compared with == rather than equals. Two cards therefore
        // match only when they hold the very same Position and EaseDirection instances.
        if (this.sourceSlot != other.sourceSlot) return false;
        if (this.targetSlot != other.targetSlot) return false;
        return this.role == other.role;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier chain over the four fields in constructor order. It calls
        // hashCode on the slots and the role, so they must be non-null here.
        int result = Long.hashCode(this.gameId) * 31;
        result = (this.sourceSlot.hashCode() + result) * 31;
        result = (this.targetSlot.hashCode() + result) * 31;
        return this.role.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "FocusCard(gameId=" + this.gameId + ", sourceSlot=" + this.sourceSlot + ", targetSlot=" + this.targetSlot + ", role=" + this.role + ")";
    }
}
