/*
 * Resume entry point that stores the resumed value, flags state with its sign bit, and calls the
 * owner's syncDrarilinDatabase again with this object.
 */
package app.cover;

/**
 * Saved state for syncDrarilinDatabase across suspension.
 */
public final class TaskContinuation extends n5.c_2 {
    public Object result;
    public int state;
    public final CoverFetcher owner;

    public TaskContinuation(CoverFetcher coverFetcher, n5.c_2 continuation) {
        this.owner = coverFetcher;
        super(continuation);
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;

        Object coSyncDrarilinDatabase = this.owner.syncDrarilinDatabase(null, null, null, this);

        // The marker passes straight through, and a finished result comes back inside an h5.k.
        if (coSyncDrarilinDatabase == m5.a_2.COROUTINE_SUSPENDED) {
            return coSyncDrarilinDatabase;
        }
        return new h5.k(coSyncDrarilinDatabase);
    }
}
