/*
 * Holds an id fixed at construction, a mutable timestamp, and two insertion-ordered sets.
 */
package app.engine;

import java.util.LinkedHashSet;

public final class SubscriptionGroup {
    public long timestamp;
    public final int id;
    public final LinkedHashSet listeners = new LinkedHashSet();
    public final LinkedHashSet pending = new LinkedHashSet();

    public SubscriptionGroup(int id) {
        this.id = id;
    }
}
