/*
 * Coroutine body that acts on a LibraryViewModel in one of six modes chosen by switchIndex. Mode 0
 * loads the settings through the core facade and returns them, modes 1 to 4 each set a fixed
 * status message, and mode 5 clears the selected game and sets a message. invoke makes a copy
 * through create that keeps the view model and takes the new continuation, then runs invokeSuspend
 * once. Each mode first calls throwOnFailure, so a failed resume value is rethrown before the view
 * model is touched.
 */
package app.ui;

import kotlinx.coroutines.CoroutineScope;
import java.util.Set;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ImportFailureAction extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Fixed at construction and read by invoke, create and invokeSuspend; every value outside 0 to
     * 4 behaves like 5.
     */
    public final int switchIndex;
    /**
     * Shared by reference with every copy that create makes, so all modes write to the same view
     * model.
     */
    public final LibraryViewModel viewModel;

    /**
     * The 2 given to the superclass is the lambda's arity, matching the scope and continuation
     * that invoke takes.
     */
    public ImportFailureAction(LibraryViewModel viewModel, Continuation completion, int switchIndex) {
        super(2, completion);
        this.switchIndex = switchIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each call builds a fresh instance through create and runs invokeSuspend right away with Unit as the
        // resumed value. Only case 0 passes its result back; the other cases always return Unit.
        int $switchIndex = this.switchIndex;
        // The casts require a CoroutineScope and a Continuation; any other argument type throws
        // ClassCastException before a copy is made.
        CoroutineScope CoroutineScope = (CoroutineScope) object;
        Continuation $completion = (Continuation) object2;
        switch ($switchIndex) {
            case 0:
                return ((ImportFailureAction) create(CoroutineScope, $completion)).invokeSuspend(kotlin.Unit.INSTANCE);
            case 1: {
                ImportFailureAction importFailureAction = (ImportFailureAction) create(CoroutineScope, $completion);
                kotlin.Unit $result = kotlin.Unit.INSTANCE;
                importFailureAction.invokeSuspend($result);
                return $result;
            }
            case 2: {
                ImportFailureAction importFailureAction = (ImportFailureAction) create(CoroutineScope, $completion);
                kotlin.Unit $result = kotlin.Unit.INSTANCE;
                importFailureAction.invokeSuspend($result);
                return $result;
            }
            case 3: {
                ImportFailureAction importFailureAction = (ImportFailureAction) create(CoroutineScope, $completion);
                kotlin.Unit $result = kotlin.Unit.INSTANCE;
                importFailureAction.invokeSuspend($result);
                return $result;
            }
            case 4: {
                ImportFailureAction importFailureAction = (ImportFailureAction) create(CoroutineScope, $completion);
                kotlin.Unit $result = kotlin.Unit.INSTANCE;
                importFailureAction.invokeSuspend($result);
                return $result;
            }
            default: {
                ImportFailureAction importFailureAction = (ImportFailureAction) create(CoroutineScope, $completion);
                kotlin.Unit $result = kotlin.Unit.INSTANCE;
                importFailureAction.invokeSuspend($result);
                return $result;
            }
        }
    }

    /**
     * The scope argument is not read; a copy depends only on the stored fields and the given
     * continuation.
     */
    @Override
    public final Continuation create(Object object, Continuation $completion) {
        // Any switchIndex above 4 is rebuilt as 5. invokeSuspend treats 5 and every higher index the same way,
        // so behaviour does not change.
        switch (switchIndex) {
            case 0:
                return new ImportFailureAction(viewModel, $completion, 0);
            case 1:
                return new ImportFailureAction(viewModel, $completion, 1);
            case 2:
                return new ImportFailureAction(viewModel, $completion, 2);
            case 3:
                return new ImportFailureAction(viewModel, $completion, 3);
            case 4:
                return new ImportFailureAction(viewModel, $completion, 4);
            default:
                // Negative indices also land here, so they are rebuilt as 5 as well.
                return new ImportFailureAction(viewModel, $completion, 5);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        int $switchIndex = this.switchIndex;
        kotlin.Unit $result = kotlin.Unit.INSTANCE;
        // Every mode reads and writes this one view model, and none passes the continuation on, so
        // each finishes within a single call.
        LibraryViewModel $this$update = this.viewModel;
        switch ($switchIndex) {
            case 0: {
                Object suspendMarker = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // invoke always passes Unit, so this check throws only when invokeSuspend is
                // resumed with a failed Result.
                kotlin.ResultKt.throwOnFailure(object);
                // touches the companion field so the view model class is initialized
                Set set = LibraryViewModel.activeStatuses;
                // Unlike the other cases, this returns whatever settings loadSettings() yields, and invoke
                // forwards that value to its caller.
                return $this$update.getCoreFacade().getSettings().loadSettings();
            }
            case 1: {
                Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(object);
                // Only the notice changes; every other field is kept.
                $this$update.setStatusMessage("所选文件不在授权目录中");
                // Returns Unit, so the caller of invoke gets no value back from the message modes.
                return $result;
            }
            // Modes 2 and 4 set the same text, so a caller cannot tell them apart by the notice;
            // mode 3 sets a different text.
            case 2: {
                Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(object);
                $this$update.setStatusMessage("不支持的启动文件");
                return $result;
            }
            case 3: {
                Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(object);
                $this$update.setStatusMessage("所选启动文件无法读取");
                return $result;
            }
            case 4: {
                Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(object);
                $this$update.setStatusMessage("不支持的启动文件");
                return $result;
            }
            default: {
                // Reached by index 5 and by every index that create maps to 5.
                Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(object);
                // Besides the message, the selected game is cleared here, unlike cases 1 to 4.
                $this$update.clearSelectedGame();
                // Set after the selection is cleared, so this mode makes both changes, in this
                // order, within one call.
                $this$update.setStatusMessage("游戏名称已更新");
                return $result;
            }
        }
    }
}
