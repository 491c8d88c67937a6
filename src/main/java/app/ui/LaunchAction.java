/*
 * A no-argument callback that starts a pager scroll coroutine. It captures a scope, an index, a
 * list, a pager state and a flag, and hands the last four to a new PagerScrollCoroutine on each
 * call.
 */
package app.ui;

import androidx.compose.foundation.pager.PagerState;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchAction implements Function0 {
    public final /* synthetic */ CoroutineScope f$0;
    public final /* synthetic */ int f$1;
    public final /* synthetic */ List f$2;
    public final /* synthetic */ PagerState f$3;
    public final /* synthetic */ boolean f$4;

    public /* synthetic */ LaunchAction(CoroutineScope coroutineScope, int i, List list, PagerState pagerState, boolean z) {
        this.f$0 = coroutineScope;
        this.f$1 = i;
        this.f$2 = list;
        this.f$3 = pagerState;
        this.f$4 = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Launches into the captured scope with an empty extra context and default start, then
        // returns Unit at once without waiting. Each call starts a separate coroutine, and each
        // one ends with the scope's cancellation at the latest.
        BuildersKt.launch(this.f$0, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PagerScrollCoroutine(this.f$1, this.f$2, this.f$3, this.f$4, null));
        return Unit.INSTANCE;
    }
}
