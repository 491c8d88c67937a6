package app.ui;

import d0.d_2;
import app.search.a0_2;
import j6.c_2;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchAction implements Function0 {
    public final /* synthetic */ c_2 f$0;
    public final /* synthetic */ int f$1;
    public final /* synthetic */ List f$2;
    public final /* synthetic */ d_2 f$3;
    public final /* synthetic */ boolean f$4;

    public /* synthetic */ LaunchAction(c_2 coroutineScope, int i, List list, d_2 pagerState, boolean z) {
        this.f$0 = coroutineScope;
        this.f$1 = i;
        this.f$2 = list;
        this.f$3 = pagerState;
        this.f$4 = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        a0_2.p(this.f$0, null, null, new PagerScrollCoroutine(this.f$1, this.f$2, this.f$3, this.f$4, null), 3);
        return Unit.INSTANCE;
    }
}
