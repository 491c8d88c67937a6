/*
 * Coroutine body that carries a cover id, path and ratio and passes them once to the owner's
 * gameRepository. j makes a fresh copy with the same captured values tied to a new continuation. c
 * builds that copy through j and runs it at once. l does the repository update without suspending
 * and returns h5.o_2.a.
 */
package app.cover;

public final class UpdateCoverBindingCoroutine extends n5.i_2 implements u5.e_2 {
    public final double ratio;
    public final long coverId;
    public final String coverPath;
    public final CoverFetcher owner;

    public UpdateCoverBindingCoroutine(CoverFetcher coverFetcher, long coverId, String coverPath, double ratio, l5.c_2 continuation) {
        this.owner = coverFetcher;
        this.coverId = coverId;
        this.coverPath = coverPath;
        this.ratio = ratio;

        super(2, continuation);
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        // The first argument must be an e6.x_2 and the second an l5.c_2, or the casts throw. The
        // copy, not this instance, is the one run.
        UpdateCoverBindingCoroutine updateCoverBindingCoroutine = (UpdateCoverBindingCoroutine) j((e6.x_2) obj, (l5.c_2) obj2);
        h5.o_2 unitValue = h5.o_2.a;
        // The value l returns is discarded; c always returns the same unitValue it passed in.
        updateCoverBindingCoroutine.l(unitValue);
        return unitValue;
    }

    @Override
    public final l5.c_2 j(Object obj, l5.c_2 continuation) {
        String str = this.coverPath;
        double ratio = this.ratio;

        return new UpdateCoverBindingCoroutine(this.owner, this.coverId, str, ratio, continuation);
    }

    @Override
    public final Object l(Object obj) {
        m5.a_2 suspendMarker = m5.a_2.COROUTINE_SUSPENDED;
        x4.o_2.U(obj);

        // The update call is synchronous here, so l never returns the suspension marker.
        this.owner.gameRepository.updateCoverBindingIfUnconfigured(this.coverId, this.coverPath, this.ratio);
        return h5.o_2.a;
    }
}
