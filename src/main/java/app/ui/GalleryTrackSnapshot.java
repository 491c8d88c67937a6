/*
 * Immutable snapshot of a gallery track's motion: drawn position, target position, velocity,
 * active game index and whether a drag is under way. copy$default derives changed copies by
 * bitmask, and equality and hashing cover all five fields.
 */
package app.ui;

import app.hash.HashUtils;

public final class GalleryTrackSnapshot {
    public final int activeGameIndex;
    public final boolean isDragging;
    public final float targetPosition;
    public final float velocity;
    public final float visualPosition;

    /**
     * Parameters run visual, target, velocity, active index, dragging, which is not the order the
     * fields are declared in.
     */
    public GalleryTrackSnapshot(float f, float f2, float f3, int i, boolean z) {
        this.visualPosition = f;
        this.targetPosition = f2;
        this.velocity = f3;
        this.activeGameIndex = i;
        this.isDragging = z;
    }

    /**
     * Each set bit of i2 keeps the original's field instead of the argument: 1 visual, 2 target, 4
     * velocity, 8 active index, 16 dragging. For example, i2 = 5 keeps visualPosition and velocity
     * and takes the other three from the arguments. i2 = 0 takes all five from the arguments, and
     * i2 = 31 copies the original unchanged.
     */
    public static GalleryTrackSnapshot copy$default(GalleryTrackSnapshot galleryTrackSnapshot, float f, float f2, float f3, int i, boolean z, int i2) {
        float f4 = (i2 & 1) != 0 ? galleryTrackSnapshot.visualPosition : f;
        float f5 = (i2 & 2) != 0 ? galleryTrackSnapshot.targetPosition : f2;
        float f6 = (i2 & 4) != 0 ? galleryTrackSnapshot.velocity : f3;
        int i3 = (i2 & 8) != 0 ? galleryTrackSnapshot.activeGameIndex : i;
        boolean z2 = (i2 & 16) != 0 ? galleryTrackSnapshot.isDragging : z;
        return new GalleryTrackSnapshot(f4, f5, f6, i3, z2);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GalleryTrackSnapshot)) {
            return false;
        }
        GalleryTrackSnapshot galleryTrackSnapshot = (GalleryTrackSnapshot) obj;
        // The floats go through Float.compare, so NaN positions compare equal and signed zeros
        // differ.
        return Float.compare(this.visualPosition, galleryTrackSnapshot.visualPosition) == 0 && Float.compare(this.targetPosition, galleryTrackSnapshot.targetPosition) == 0 && Float.compare(this.velocity, galleryTrackSnapshot.velocity) == 0 && this.activeGameIndex == galleryTrackSnapshot.activeGameIndex && this.isDragging == galleryTrackSnapshot.isDragging;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the three floats and the index through HashUtils in constructor order, starting
        // from visualPosition's hash times 31, then adds the dragging flag's hash.
        return Boolean.hashCode(this.isDragging) + HashUtils.combineInt(this.activeGameIndex, HashUtils.combine(HashUtils.combine(Float.hashCode(this.visualPosition) * 31, this.targetPosition, 31), this.velocity, 31), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        float f = this.visualPosition;
        float f2 = this.targetPosition;
        float f3 = this.velocity;
        int i = this.activeGameIndex;
        boolean z = this.isDragging;
        StringBuilder sb = new StringBuilder();
        sb.append("GalleryTrackSnapshot(visualPosition=");
        sb.append(f);
        sb.append(", targetPosition=");
        sb.append(f2);
        sb.append(", velocity=");
        sb.append(f3);
        sb.append(", activeGameIndex=");
        sb.append(i);
        sb.append(", isDragging=");
        sb.append(z);
        sb.append(")");
        return sb.toString();
    }
}
