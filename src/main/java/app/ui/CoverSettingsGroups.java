/*
 * Pairs two lists, pending and configured, with value semantics. Two instances are equal only when
 * both lists are equal element by element, and the hash combines them in a fixed order.
 */
package app.ui;

import java.util.ArrayList;

public final class CoverSettingsGroups {
    public final ArrayList configured;
    public final ArrayList pending;

    /**
     * The first argument becomes pending and the second configured, which is the reverse of the
     * field declaration order.
     */
    public CoverSettingsGroups(ArrayList arrayList, ArrayList arrayList2) {
        this.pending = arrayList;
        this.configured = arrayList2;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CoverSettingsGroups)) {
            return false;
        }
        CoverSettingsGroups groups = (CoverSettingsGroups) other;
        return this.pending.equals(groups.pending) && this.configured.equals(groups.configured);
    }

    public final int hashCode() {
        // The pending hash is multiplied by 31 and the configured hash is added, so swapping the
        // two lists changes the hash.
        return this.configured.hashCode() + (this.pending.hashCode() * 31);
    }

    public final String toString() {
        return "CoverSettingsGroups(pending=" + this.pending + ", configured=" + this.configured + ")";
    }
}
