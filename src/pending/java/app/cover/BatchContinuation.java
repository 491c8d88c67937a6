/*
 * Continuation object whose l method is the resume entry point: it records the resumed value and
 * re-enters the owner's method with itself as the continuation.
 */
package app.cover;

/**
 * Saved state for importDrarilinGamePathAfterCheck across suspension.
 */
public final class BatchContinuation extends n5.c_2 {
    public Object result;
    public int state;
    public final CoverFetcher owner;

    public BatchContinuation(CoverFetcher coverFetcher, n5.c_2 continuation) {
        this.owner = coverFetcher;
        super(continuation);
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Sets only the sign bit of state and keeps the lower bits as they were.
        this.state |= Integer.MIN_VALUE;

        Object importDrarilinGamePathAfterCheck = this.owner.importDrarilinGamePathAfterCheck(null, this);

        // The COROUTINE_SUSPENDED marker is returned as is; any other value is wrapped in a new
        // h5.k.
        if (importDrarilinGamePathAfterCheck == m5.a_2.COROUTINE_SUSPENDED) {
            return importDrarilinGamePathAfterCheck;
        }
        return new h5.k(importDrarilinGamePathAfterCheck);
    }
}
