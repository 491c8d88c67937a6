package app.ui;

import app.search.CoroutineScope;
import java.util.Set;
import l5.Continuation;
import n5.SuspendLambda;

/**
 * Coroutine body whose behaviour is picked by switchIndex. Case 0 returns a value from the view
 * model's settings. Cases 1 and up each write one status message into the UI state and return
 * Unit.
 */
public final class ImportFailureAction extends SuspendLambda implements u5.e_2 {
    public final int switchIndex;
    public final LibraryViewModel viewModel;

    public ImportFailureAction(LibraryViewModel viewModel, Continuation completion, int switchIndex) {
        super(2, completion);
        this.switchIndex = switchIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Object c(Object object, Object object2) {
        // Each call builds a fresh instance through j and runs l right away with Unit as the
        // resumed value. Only case 0 passes l's result back; the other cases always return Unit.
        int $switchIndex = this.switchIndex;
        CoroutineScope CoroutineScope = (CoroutineScope) object;
        Continuation $completion = (Continuation) object2;
        switch ($switchIndex) {
            case 0:
                return ((ImportFailureAction) j(CoroutineScope, $completion)).l(h5.o_2.a);
            case 1: {
                ImportFailureAction importFailureAction = (ImportFailureAction) j(CoroutineScope, $completion);
                h5.o_2 $result = h5.o_2.a;
                importFailureAction.l($result);
                return $result;
            }
            case 2: {
                ImportFailureAction importFailureAction = (ImportFailureAction) j(CoroutineScope, $completion);
                h5.o_2 $result = h5.o_2.a;
                importFailureAction.l($result);
                return $result;
            }
            case 3: {
                ImportFailureAction importFailureAction = (ImportFailureAction) j(CoroutineScope, $completion);
                h5.o_2 $result = h5.o_2.a;
                importFailureAction.l($result);
                return $result;
            }
            case 4: {
                ImportFailureAction importFailureAction = (ImportFailureAction) j(CoroutineScope, $completion);
                h5.o_2 $result = h5.o_2.a;
                importFailureAction.l($result);
                return $result;
            }
            default: {
                ImportFailureAction importFailureAction = (ImportFailureAction) j(CoroutineScope, $completion);
                h5.o_2 $result = h5.o_2.a;
                importFailureAction.l($result);
                return $result;
            }
        }
    }

    @Override
    public final Continuation j(Object object, Continuation $completion) {
        // Any switchIndex above 4 is rebuilt as 5. l treats 5 and every higher index the same way,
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
                return new ImportFailureAction(viewModel, $completion, 5);
        }
    }

    @Override
    public final Object l(Object object) {
        int $switchIndex = this.switchIndex;
        h5.o_2 $result = h5.o_2.a;
        LibraryViewModel $this$update = this.viewModel;
        switch ($switchIndex) {
            case 0: {
                m5.a_2 suspendMarker = m5.a_2.COROUTINE_SUSPENDED;
                x4.o_2.U(object);
                // touches the companion field so the view model class is initialized
                Set set = LibraryViewModel.activeStatuses;
                // Unlike the other cases, this returns whatever settings i() yields, and c
                // forwards that value to its caller.
                return $this$update.getCoreFacade().getSettings().i();
            }
            case 1: {
                m5.a_2 COROUTINE_SUSPENDED = m5.a_2.COROUTINE_SUSPENDED;
                x4.o_2.U(object);
                h6.f0_2 stateFlow = $this$update.state;
                // copy$default keeps every field whose bit in the mask is set. -131073 is ~(1 <<
                // 17), so only the 18th argument, the message string, replaces the current value.
                // The nulls, falses and zeros around it are ignored.
                UiState updated = UiState.copy$default((UiState) stateFlow.getValue(), null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        false, null, null, "所选文件不在授权目录中", null, null, null, null, null, false, null, null, null, null, 0, null, false, null,
                        0, 0, null, -131073, 7);
                stateFlow.h(null, updated);
                return $result;
            }
            case 2: {
                m5.a_2 COROUTINE_SUSPENDED = m5.a_2.COROUTINE_SUSPENDED;
                x4.o_2.U(object);
                h6.f0_2 stateFlow = $this$update.state;
                UiState updated = UiState.copy$default((UiState) stateFlow.getValue(), null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        false, null, null, "不支持的启动文件", null, null, null, null, null, false, null, null, null, null, 0, null, false, null,
                        0, 0, null, -131073, 7);
                stateFlow.h(null, updated);
                return $result;
            }
            case 3: {
                m5.a_2 COROUTINE_SUSPENDED = m5.a_2.COROUTINE_SUSPENDED;
                x4.o_2.U(object);
                h6.f0_2 stateFlow = $this$update.state;
                UiState updated = UiState.copy$default((UiState) stateFlow.getValue(), null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        false, null, null, "所选启动文件无法读取", null, null, null, null, null, false, null, null, null, null, 0, null, false, null,
                        0, 0, null, -131073, 7);
                stateFlow.h(null, updated);
                return $result;
            }
            case 4: {
                m5.a_2 COROUTINE_SUSPENDED = m5.a_2.COROUTINE_SUSPENDED;
                x4.o_2.U(object);
                h6.f0_2 stateFlow = $this$update.state;
                // This shows the same message as case 2.
                UiState updated = UiState.copy$default((UiState) stateFlow.getValue(), null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        false, null, null, "不支持的启动文件", null, null, null, null, null, false, null, null, null, null, 0, null, false, null,
                        0, 0, null, -131073, 7);
                stateFlow.h(null, updated);
                return $result;
            }
            default: {
                m5.a_2 COROUTINE_SUSPENDED = m5.a_2.COROUTINE_SUSPENDED;
                x4.o_2.U(object);
                h6.f0_2 stateFlow = $this$update.state;
                // -131089 is ~((1 << 17) | (1 << 4)). Besides the message, the fifth argument is
                // also applied here, so that field is set to null, unlike cases 1 to 4.
                UiState updated = UiState.copy$default((UiState) stateFlow.getValue(), null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        false, null, null, "游戏名称已更新", null, null, null, null, null, false, null, null, null, null, 0, null, false, null,
                        0, 0, null, -131089, 7);
                stateFlow.h(null, updated);
                return $result;
            }
        }
    }
}
