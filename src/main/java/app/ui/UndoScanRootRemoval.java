/*
 * Holds what is needed to reverse the removal of a scan root: the removed root, the root list and
 * enabled list from before the removal, and the affected game ids. Equality and hashing cover all
 * four.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class UndoScanRootRemoval {
    public final ArrayList gameIds;
    public final String root;
    public final List previousEnabled;
    public final List previousRoots;

    /**
     * Arguments arrive in the order root, previousRoots, previousEnabled, gameIds.
     */
    public UndoScanRootRemoval(String str, List list, List list2, ArrayList arrayList) {
        this.root = str;
        this.previousRoots = list;
        this.previousEnabled = list2;
        this.gameIds = arrayList;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UndoScanRootRemoval)) {
            return false;
        }
        UndoScanRootRemoval undoScanRootRemoval = (UndoScanRootRemoval) other;
        // The lists compare element by element in order, so the same ids in a different order are
        // not equal.
        return this.root.equals(undoScanRootRemoval.root) && this.previousRoots.equals(undoScanRootRemoval.previousRoots) && this.previousEnabled.equals(undoScanRootRemoval.previousEnabled) && this.gameIds.equals(undoScanRootRemoval.gameIds);
    }

    public final int hashCode() {
        // For example, hashes of 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810, and reordering
        // the fields changes the result.
        return this.gameIds.hashCode() + (this.previousEnabled.hashCode() + (this.previousRoots.hashCode() + this.root.hashCode() * 31) * 31) * 31;
    }

    public final String toString() {
        return "UndoScanRootRemoval(root=" + this.root + ", previousRoots=" + this.previousRoots + ", previousEnabled=" + this.previousEnabled + ", gameIds=" + this.gameIds + ")";
    }
}
