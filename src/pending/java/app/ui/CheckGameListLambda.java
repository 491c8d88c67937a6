/*
 * Coroutine body that reads the snapshot held in refreshState. If the snapshot is not dragging and
 * games has at least two entries, it builds a ProgressAnimator from pageState, forced, loader and
 * refreshState and hands it to scope.b. c builds a copy through j with the given continuation,
 * runs l on it once and returns the shared result value.
 */
package app.ui;

import app.search.CoroutineScope;
import java.util.List;
import l5.Continuation;
import n5.SuspendLambda;

public final class CheckGameListLambda extends SuspendLambda implements u5.e_2 {
    public final List games;
    public final ListScope scope;
    public final r0.u0_2 refreshState;
    public final t.d_2 pageState;
    public final boolean forced;
    public final SlotCarousel loader;

    public CheckGameListLambda(List games, ListScope scope, r0.u0_2 refreshState, t.d_2 pageState, boolean forced,
                               SlotCarousel loader, Continuation $completion) {
        super(2, $completion);
        this.games = games;
        this.scope = scope;
        this.refreshState = refreshState;
        this.pageState = pageState;
        this.forced = forced;
        this.loader = loader;
    }

    @Override
    public final Object c(Object object, Object object2) {
        CoroutineScope CoroutineScope = (CoroutineScope) object;
        Continuation $completion = (Continuation) object2;
        CheckGameListLambda checkGameListLambda = (CheckGameListLambda) j(CoroutineScope, $completion);
        h5.o_2 $result = h5.o_2.a;
        checkGameListLambda.l($result);
        return $result;
    }

    @Override
    public final Continuation j(Object object, Continuation $completion) {
        boolean forced = this.forced;
        SlotCarousel loader = this.loader;
        // Copies every field into the new instance; only the continuation differs.
        return new CheckGameListLambda(games, scope, refreshState, pageState, forced, loader, $completion);
    }

    @Override
    public final Object l(Object object) {
        m5.a_2 suspendMarker = m5.a_2.COROUTINE_SUSPENDED;
        x4.o_2.U(object);
        int ZERO_INDEX = ImmersiveHomeKt.ZERO_INDEX;
        r0.u0_2 mutableState2 = refreshState;
        // The held value is cast to GalleryTrackSnapshot, so any other type stored there throws
        // ClassCastException.
        boolean isIdle = !((GalleryTrackSnapshot) (mutableState2.getValue())).isDragging;
        // Size is read at run time, so the check sees the list as it is when l runs, not when the
        // lambda was built.
        int size = games.size();
        h5.o_2 result = h5.o_2.a;
        // only auto-scroll when the user is not dragging and there is more than one game
        if (isIdle) {
            // With zero or one game nothing is started, and with two or more a new animator is
            // built on each qualifying run rather than reused.
            if (size >= 2) {
                // refreshState is handed to the animator as well, so it works on the same state
                // object this check just read.
                ProgressAnimator progressAnimator = new ProgressAnimator(pageState, forced, loader, mutableState2, null);
                scope.b(progressAnimator);
            }
        }
        return result;
    }
}
