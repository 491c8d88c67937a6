/*
 * Suspend block that pushes a new maximum offset into a DrawerController and keeps the
 * controller's offset inside the new range. The requested maximum is normalized first: NaN or a
 * negative value becomes 0, and infinity becomes Float.MAX_VALUE. Nothing happens if that equals
 * the stored maximum. Otherwise the maximum is stored, and setOffset then clampOffset are called
 * in that order. Unless the drawer is SHOWN, the offset given to setOffset is the current offset
 * clamped into 0..maximum; when SHOWN, it is the new maximum. The body finishes in one pass and
 * never returns the suspended marker.
 */
package app.ui;

import continuations.Resumable;
import core.UnitValue;
import coroutines.TaskScope;
import functions.ActionCallback;
import app.saves.SuspendMarker;
import ranges.Ranges;
import app.match.ResultUtils;
import runtime.FloatHolder;
import suspending.SuspendBlock;

public final class SlotScaleCoroutine extends SuspendBlock implements ActionCallback {

    public final DrawerController stateMachine;
    public final float maxOffset;

    public SlotScaleCoroutine(DrawerController controller, float maxOffset, Resumable continuation) {
        super(2, continuation);
        this.stateMachine = controller;
        this.maxOffset = maxOffset;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh instance bound to the given continuation, runs its body immediately, and
        // returns Unit.
        SlotScaleCoroutine coroutine = (SlotScaleCoroutine) create((TaskScope) obj, (Resumable) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new SlotScaleCoroutine(this.stateMachine, this.maxOffset, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FloatHolder maxOffsetState;
        boolean isNaN;
        float f;
        float floatValue;
        float upper;
        float clamped;

        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        DrawerController controller = this.stateMachine;
        controller.getClass();
        maxOffsetState = controller.maxOffset;
        f = this.maxOffset;
        isNaN = Float.isNaN(f);

        upper = Float.MAX_VALUE;
        clamped = 0.0f;
        // Worked cases: -3 or NaN becomes 0, positive infinity becomes Float.MAX_VALUE, and 120
        // stays 120.
        if (!isNaN && !(f < 0.0f)) {
            if (Float.isInfinite(f)) {
                f = Float.MAX_VALUE;
            }
        } else {
            f = 0.0f;
        }

        // Exact float comparison; an unchanged maximum skips both the store and the offset calls.
        if (maxOffsetState.get() != f) {
            maxOffsetState.set(f);
            if ((DrawerValue) controller.state.getValue() != DrawerValue.SHOWN) {
                floatValue = controller.offset.get();
                // The same range rules are applied again to the already normalized value, which
                // leaves upper equal to f.
                if (!Float.isNaN(f) && !(f < 0.0f)) {
                    if (!Float.isInfinite(f)) {
                        upper = f;
                    }
                } else {
                    upper = 0.0f;
                }

                // Infinite offsets snap to the matching edge; NaN falls back to 0
                if (!Float.isNaN(floatValue)) {
                    if (Float.isInfinite(floatValue)) {
                        if (floatValue > 0.0f) {
                            clamped = upper;
                        }
                    } else {
                        // For example, with a maximum of 120, an offset of 150 becomes 120 and an
                        // offset of -5 becomes 0.
                        clamped = Ranges.clampFloat(floatValue, 0.0f, upper);
                    }
                }
                // When the drawer is SHOWN this block is skipped, and f, the new maximum, becomes
                // the offset instead.
                f = clamped;
            }

            // The offset is written first and clampOffset is called afterwards, so clampOffset
            // runs once the new offset is in place.
            controller.setOffset(f);
            controller.clampOffset();
        }

        return UnitValue.INSTANCE;
    }
}
