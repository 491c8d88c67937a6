/*
 * Continuation object for DrawerController.collapse. On each resume it stores the result in value
 * and sets the sign bit of label. It then calls collapse(0.0f, false, this) again, passing itself
 * so that collapse can read that state.
 */
package app.ui;

import kotlinx.coroutines.Job;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SlotFlowContinuation extends ContinuationImpl {

    public Job collector;
    public int label;
    public final DrawerController stateMachine;
    public Object value;

    public SlotFlowContinuation(DrawerController controller, ContinuationImpl completion) {
        super(completion);
        this.stateMachine = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.stateMachine.collapse(0.0f, false, this);
    }
}
