/*
 * Coroutine body that, when run, hands flagA to the callback as a Boolean and finishes at once
 * without suspending. invoke follows the SuspendLambda pattern: create copies the captured values
 * onto a fresh instance bound to the given continuation, and that copy's invokeSuspend does the
 * work.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class FlagInvokeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final boolean flagA;
    public final boolean flagB;

    public FlagInvokeLambda(Function1 consumer2, boolean z5, boolean z6, Continuation continuation) {
        super(2, continuation);
        this.callback = consumer2;
        this.flagA = z5;
        this.flagB = z6;
    }

    @Override // functions.ActionCallback
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw ClassCastException.
        return ((FlagInvokeLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance per run keeps each coroutine's continuation state apart from the
        // captured template.
        return new FlagInvokeLambda(this.callback, this.flagA, this.flagB, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, before the callback can run.
        ResultKt.throwOnFailure(obj);
        Boolean boolValueOf = Boolean.valueOf(this.flagA);
        this.callback.invoke(boolValueOf);
        return Unit.INSTANCE;
    }
}
