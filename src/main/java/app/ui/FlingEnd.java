/*
 * Marks the end of a fling gesture and carries its release velocity. Equality and hashing rest on
 * that one float.
 */
package app.ui;

public final class FlingEnd implements FlingEvent {
    public final float velocity;

    public FlingEnd(float f) {
        this.velocity = f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlingEnd)) {
            return false;
        }
        return Float.compare(this.velocity, ((FlingEnd) obj).velocity) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.velocity);
    }

    public final String toString() {
        // The text form is End(velocity=...), without the full class name.
        return "End(velocity=" + this.velocity + ")";
    }
}
