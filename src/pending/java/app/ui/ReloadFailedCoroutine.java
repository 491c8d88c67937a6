/*
 * Coroutine body that records a failed library reload. If its request id is still current, it
 * replaces the UI state with a copy whose status is RELOAD_FAILED and whose message is the
 * throwable's message. A fixed fallback text is used when that message is null. c builds a fresh
 * instance through j and runs l on it directly with Unit.
 */
package app.ui;

public final class ReloadFailedCoroutine extends n5.i_2 implements u5.e_2 {
    public final long $requestId;
    public final Throwable $throwable;
    public final LibraryViewModel this$0;

    public ReloadFailedCoroutine(LibraryViewModel libraryViewModel, long j, Throwable th, l5.c_2 continuation) {
        super(2, continuation);
        this.this$0 = libraryViewModel;
        this.$requestId = j;
        this.$throwable = th;
    }

    @Override
    public final Object c(Object coroutineScope, Object continuation) {
        // j returns a new coroutine bound to the given continuation; the scope argument is cast
        // but not stored.
        ReloadFailedCoroutine coroutine = (ReloadFailedCoroutine) j((e6.x_2) coroutineScope, (l5.c_2) continuation);
        h5.o_2 unit = h5.o_2.a;
        coroutine.l(unit);
        return unit;
    }

    @Override
    public final l5.c_2 j(Object obj, l5.c_2 continuation) {
        return new ReloadFailedCoroutine(this.this$0, this.$requestId, this.$throwable, continuation);
    }

    @Override
    public final Object l(Object obj) {
        m5.a_2 suspendMarker = m5.a_2.COROUTINE_SUSPENDED;
        x4.o_2.U(obj);
        // A newer reload has started; drop this failure
        if (!this.this$0.requestCounter.isCurrent(this.$requestId)) {
            return h5.o_2.a;
        }
        h6.f0_2 stateFlow = this.this$0.state;
        // The copy is built from the value read here, so only the status and message positions
        // carry new values; the other arguments are null, false or 0.
        UiState uiState = (UiState) stateFlow.getValue();
        LoadStatus loadStatus = LoadStatus.RELOAD_FAILED;
        String message = this.$throwable.getMessage();
        // getMessage() may return null, so the fixed text takes its place and the message is never
        // null.
        if (message == null) {
            message = "加载失败";
        }
        stateFlow.h(null, UiState.copy$default(uiState, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, loadStatus, message, null, null, null, null, null, null, false, null, null, null, null, 0, null, false, null, 0, 0, null, -114689, 7));
        return h5.o_2.a;
    }
}
