/*
 * Coroutine body with two modes that share one Object holder. Mode 0 treats the holder as a state
 * holder and sets its value to false when flag is false. Mode 1 treats it as a LibraryViewModel
 * and calls g on its download queue when flag is true. c copies the lambda through j with the new
 * continuation, runs l once and returns the shared result value.
 */
package app.ui;

import app.search.CoroutineScope;
import java.util.Set;
import l5.Continuation;
import n5.SuspendLambda;

public final class ResetFlagLambda extends SuspendLambda implements u5.e_2 {
    public final int switchIndex;
    public final boolean flag;
    /**
     * Typed Object because its type depends on the mode; a holder of the wrong type fails the cast
     * in j or l.
     */
    public final Object holder;

    /**
     * The index is stored as given; c and l treat every non-zero value the same as 1.
     */
    public ResetFlagLambda(boolean flag, Object holder, Continuation completion, int $switchIndex) {
        super(2, completion);
        this.switchIndex = $switchIndex;
        this.flag = flag;
        this.holder = holder;
    }

    @Override
    public final Object c(Object object, Object object2) {
        int $switchIndex = this.switchIndex;
        CoroutineScope CoroutineScope = (CoroutineScope) object;
        Continuation $completion = (Continuation) object2;
        // Both branches run the same steps, so the index matters only in j and l.
        switch ($switchIndex) {
            case 0: {
                ResetFlagLambda resetFlagLambda = (ResetFlagLambda) j(CoroutineScope, $completion);
                h5.o_2 $result = h5.o_2.a;
                resetFlagLambda.l($result);
                return $result;
            }
            default: {
                ResetFlagLambda resetFlagLambda = (ResetFlagLambda) j(CoroutineScope, $completion);
                h5.o_2 $result = h5.o_2.a;
                resetFlagLambda.l($result);
                return $result;
            }
        }
    }

    @Override
    public final Continuation j(Object object, Continuation $completion) {
        // Mode 0 keeps 0, and every other value, negative ones included, is rebuilt as 1.
        switch (switchIndex) {
            case 0: {
                r0.u0_2 pickIgnoredVersionCode = (r0.u0_2) this.holder;
                return new ResetFlagLambda(flag, pickIgnoredVersionCode, $completion, 0);
            }
            default: {
                LibraryViewModel viewModel = (LibraryViewModel) this.holder;
                return new ResetFlagLambda(flag, viewModel, $completion, 1);
            }
        }
    }

    @Override
    public final Object l(Object object) {
        int $switchIndex = this.switchIndex;
        h5.o_2 $result = h5.o_2.a;
        Object holder = this.holder;
        switch ($switchIndex) {
            case 0: {
                m5.a_2 COROUTINE_SUSPENDED = m5.a_2.COROUTINE_SUSPENDED;
                x4.o_2.U(object);
                // The test is the opposite of mode 1: mode 0 writes only when flag is false, while
                // mode 1 acts only when flag is true.
                if (!flag) {
                    r0.u0_2 pickIgnoredVersionCode = (r0.u0_2) holder;
                    r0.e2_2 localCardStyle = AppPickerContent.localCardStyle;
                    // Writes Boolean.FALSE whatever the current value is, so repeated runs leave
                    // it false.
                    pickIgnoredVersionCode.setValue(Boolean.FALSE);
                }
                return $result;
            }
            default: {
                m5.a_2 COROUTINE_SUSPENDED = m5.a_2.COROUTINE_SUSPENDED;
                x4.o_2.U(object);
                if (flag) {
                    LibraryViewModel viewModel = (LibraryViewModel) holder;
                    Set set = LibraryViewModel.activeStatuses;
                    // The return value of g is discarded; l always yields the shared result
                    // whether or not this call runs.
                    viewModel.getDownloadQueue().g();
                }
                return $result;
            }
        }
    }
}
