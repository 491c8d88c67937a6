/*
 * Keeps the current GalleryTrackSnapshot for a carousel whose positions wrap around slotCount
 * slots, and replaces it as focus or scrolling changes. resolveSlot turns a focused index into the
 * nearest wrapped position via snapToSlot. updateScroll stores the live position and velocity
 * together with the slot index under that position. Both methods overwrite current and return the
 * new snapshot, so the returned object and current are always the same after a call.
 */
package app.ui;

import java.util.List;
import kotlin.ranges.RangesKt;

public final class SlotCarousel {
    public int slotCount;
    public List slots;
    public float itemSpacing;
    public int anchorIndex;
    public float anchorOffset;
    public int visibleCount;
    public GalleryTrackSnapshot current;

    public final GalleryTrackSnapshot resolveSlot(int focusedIndex) {
        int i = this.slotCount;
        // With fewer than two slots there is nothing to snap between, and during a drag the
        // position is left alone, so the snapshot comes back unchanged.
        if (i < 2 || this.current.isDragging) {
            return this.current;
        }
        // Clamps the index into the valid range; for example, 7 with 5 slots becomes 4 and -2
        // becomes 0.
        int clampedSlot = RangesKt.coerceIn(focusedIndex, 0, i - 1);
        float f = this.current.visualPosition;
        float snapToSlot = snapToSlot(clampedSlot, f);
        GalleryTrackSnapshot galleryTrackSnapshot = this.current;
        // The copy is skipped when the target already equals the snapped position, so repeated
        // calls with the same focus return the same object.
        if (galleryTrackSnapshot.targetPosition == snapToSlot) {
            return galleryTrackSnapshot;
        }
        GalleryTrackSnapshot copy = GalleryTrackSnapshot.copy$default(galleryTrackSnapshot, 0.0f, snapToSlot, 0.0f, 0, false, 29);
        this.current = copy;
        return copy;
    }

    // Picks the position congruent to focusedIndex (mod slotCount) nearest to currentPosition
    public final int snapToSlot(int focusedIndex, float currentPosition) {
        int i = this.slotCount;
        if (i <= 1) {
            return 0;
        }
        // Worked case with 5 slots, index 2 and position 13.4: (13.4 - 2) / 5 + 0.5 = 2.78, which
        // floors to 2, so the result is 2 * 5 + 2 = 12. That is the closest of 7, 12 and 17.
        int floorMod = Math.floorMod(focusedIndex, i);
        Float valueOf = Float.valueOf(currentPosition);
        // NaN and infinite positions fail this check and are treated as position 0.
        if (!(Math.abs(valueOf.floatValue()) <= Float.MAX_VALUE)) {
            valueOf = null;
        }
        float floatValue = valueOf != null ? valueOf.floatValue() : 0.0f;
        return (int) (float) Math.floor((floatValue - floorMod) / this.slotCount + 0.5f) * this.slotCount + floorMod;
    }

    public final GalleryTrackSnapshot updateScroll(float visualPosition, float scrollVelocity) {
        GalleryTrackSnapshot galleryTrackSnapshot = this.current;
        int i = this.slotCount;
        int i2 = -1;
        // The slot index is -1 with no slots and 0 with one slot. Otherwise the position is
        // rounded half up and wrapped: for example, -0.7 with 4 slots rounds to -1 and wraps to 3.
        if (i != 0) {
            i2 = i != 1 ? Math.floorMod((int) Math.floor(visualPosition + 0.5f), this.slotCount) : 0;
        }
        GalleryTrackSnapshot copy = GalleryTrackSnapshot.copy$default(galleryTrackSnapshot, visualPosition, 0.0f, scrollVelocity, i2, false, 18);
        this.current = copy;
        return copy;
    }
}
