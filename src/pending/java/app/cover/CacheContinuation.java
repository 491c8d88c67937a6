/*
 * Resume entry point for the owner's removeCache: the resumed value is stored, and removeCache is
 * called again with 0L and this object.
 */
package app.cover;

public final class CacheContinuation extends n5.c_2 {
    /**
     * Only result and state are written in this class; cache and timeoutMillis are public and are
     * not set here.
     */
    public m6.a_2 cache;
    public long timeoutMillis;
    public Object result;
    public int state;
    public final CoverDownloader owner;

    public CacheContinuation(CoverDownloader coverDownloader, n5.c_2 continuation) {
        this.owner = coverDownloader;
        super(continuation);
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;

        Object rm = this.owner.removeCache(0L, this);
        // A suspended call hands the marker back unchanged, and a finished one is wrapped in h5.k.
        if (rm == m5.a_2.COROUTINE_SUSPENDED) {
            return rm;
        }
        return new h5.k(rm);
    }
}
