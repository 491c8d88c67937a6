/*
 * Continuation used when NestedFlingHelper.continueFling suspends. On resume it stores the result
 * and re-enters continueFling with itself, so the fling resumes through the owner.
 */
package app.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlingContinuation extends ContinuationImpl {
    public Object lastValue;
    public FlingSplit result;
    public int labelIndex;
    public final NestedFlingHelper owner;

    public FlingContinuation(NestedFlingHelper owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.lastValue = result;
        // Sets the sign bit while keeping the lower bits; for example, 1 becomes 0x80000001. The
        // result is stored before re-entering continueFling.
        this.labelIndex |= Integer.MIN_VALUE;
        return this.owner.continueFling(0, this);
    }
}
