package app.cover;

import app.cover.CoverStore;

/**
 * Resume entry point for the owner's instance method fetch. It records the resumed value, sets the
 * sign bit of state, and re-calls fetch with three nulls and itself.
 */
public final class ResultContinuation extends n5.c_2 {
    public Object result;
    public int state;
    public final CoverStore owner;

    public ResultContinuation(CoverStore coverStore, n5.c_2 continuation) {
        this.owner = coverStore;
        super(continuation);
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;

        Object result = this.owner.fetch(null, null, null, this);

        // A suspended fetch returns the marker unchanged; otherwise its value is wrapped in h5.k.
        if (result == m5.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return new h5.k(result);
    }
}
