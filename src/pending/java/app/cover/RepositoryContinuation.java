package app.cover;

import app.cover.CoverStore;

/**
 * Resume entry point that re-enters the static CoverStore.fetchInternal, passing the stored
 * repository, three nulls and this object.
 */
public final class RepositoryContinuation extends n5.c_2 {
    public Object result;
    public int state;
    public final CoverStore repository;

    public RepositoryContinuation(CoverStore coverStore, n5.c_2 continuation) {
        this.repository = coverStore;
        super(continuation);
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;

        Object result = CoverStore.fetchInternal(this.repository, null, null, null, this);

        // The suspension marker propagates unchanged; any completed value is wrapped in h5.k.
        if (result == m5.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return new h5.k(result);
    }
}
