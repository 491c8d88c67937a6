/*
 * Pairs a coroutine Deferred with a count of the consumers sharing it. Equality and hashing cover
 * both values.
 */
package app.ui;

import kotlinx.coroutines.Deferred;

public final class Flight {
    public final Deferred deferred;
    public int consumers;

    public Flight(Deferred deferred) {
        this.deferred = deferred;
        // The creator counts as the first consumer.
        this.consumers = 1;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Flight) {
            Flight that = (Flight) other;
            // Two flights on the same Deferred are equal only while their consumer counts match.
            return this.deferred.equals(that.deferred) && this.consumers == that.consumers;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the Deferred's hash plus the count's hash; for example, a count of
        // 2 adds 2.
        int hash = 31 * this.deferred.hashCode();
        return hash + Integer.hashCode(this.consumers);
    }

    @Override
    public String toString() {
        return "Flight(deferred=" + this.deferred + ", consumers=" + this.consumers + ")";
    }
}
