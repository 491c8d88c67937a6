/*
 * Immutable drag event holding the drag amount, the uptime at which it happened and a packed
 * position. Value equality makes two identical drags compare equal.
 */
package app.ui;

import geometry.PositionUtils;
import app.hash.HashUtils;

public final class DragGesture implements FlingEvent {
    public final float amount;
    public final long position;
    public final long uptimeMillis;

    /**
     * Arguments come in the order amount, uptime, position. The two longs share a type, so
     * swapping them compiles silently.
     */
    public DragGesture(float f, long j5, long j6) {
        this.amount = f;
        this.uptimeMillis = j5;
        this.position = j6;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DragGesture)) {
            return false;
        }
        DragGesture dragGesture = (DragGesture) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0. Positions
        // are compared through PositionUtils.samePosition.
        if (Float.compare(this.amount, dragGesture.amount) != 0 || this.uptimeMillis != dragGesture.uptimeMillis || !PositionUtils.samePosition(this.position, dragGesture.position)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Long.hashCode(this.position) + HashUtils.combineLong(Float.hashCode(this.amount) * 31, 31, this.uptimeMillis);
    }

    public String toString() {
        // Formats the packed position through PositionUtils rather than printing the raw long.
        String strFormatPosition = PositionUtils.formatPosition(this.position);
        StringBuilder sb = new StringBuilder("Drag(amount=");
        sb.append(this.amount);
        sb.append(", uptimeMillis=");
        sb.append(this.uptimeMillis);
        sb.append(", position=");
        sb.append(strFormatPosition);
        sb.append(")");
        return sb.toString();
    }
}
