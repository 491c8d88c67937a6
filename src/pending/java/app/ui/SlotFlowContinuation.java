package app.ui;

import coroutines.TaskHandle;
import suspending.ContinuationBase;

/**
 * Holds the collector, label and resumed value between calls of DrawerController.collapse.
 */
public final class SlotFlowContinuation extends ContinuationBase {

    public TaskHandle collector;
    public int label;
    public final DrawerController stateMachine;
    public Object value;

    public SlotFlowContinuation(DrawerController controller, ContinuationBase completion) {
        super(completion);
        this.stateMachine = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The sign bit of label is set to mark this as a resumption before collapse is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.stateMachine.collapse(0.0f, false, this);
    }
}
