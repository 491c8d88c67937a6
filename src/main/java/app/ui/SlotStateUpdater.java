/*
 * Callback that writes SlotCarousel results into a MutableState, with the branch chosen by kind.
 * Kind 0 takes a focused index and stores the snapshot from resolveSlot. Every other kind takes an
 * AnimationScope frame, reads its value and its velocity converted back from vector form, and
 * stores the snapshot from updateScroll. Because the carousel also keeps that snapshot as current,
 * the state and the carousel hold the same object after each call.
 */
package app.ui;

import androidx.compose.animation.core.AnimationScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;

public final class SlotStateUpdater implements Function1 {

    public final int kind;
    public final SlotCarousel slots;
    public final MutableState state;

    public SlotStateUpdater(SlotCarousel slots, MutableState state, int kind) {
        this.kind = kind;
        this.slots = slots;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        GalleryTrackSnapshot updateScroll;

        switch (this.kind) {
            case 0:
                // The argument must be an Integer here; anything else throws ClassCastException.
                this.state.setValue(this.slots.resolveSlot(((Integer) obj).intValue()));
                return Unit.INSTANCE;
            case 1:
                AnimationScope frame = (AnimationScope) obj;
                // Both the value and the converted velocity are read as Number, so the animation
                // must be over a single numeric value.
                updateScroll = this.slots.updateScroll(((Number) frame.getValue()).floatValue(), ((Number) frame.getTypeConverter().getConvertFromVector().invoke(frame.getVelocityVector())).floatValue());
                int i = ImmersiveHomeKt.anchorIndex;
                this.state.setValue(updateScroll);
                return Unit.INSTANCE;
            default:
                AnimationScope frame2 = (AnimationScope) obj;
                updateScroll = this.slots.updateScroll(((Number) frame2.getValue()).floatValue(), ((Number) frame2.getTypeConverter().getConvertFromVector().invoke(frame2.getVelocityVector())).floatValue());
                int j = ImmersiveHomeKt.anchorIndex;
                this.state.setValue(updateScroll);
                return Unit.INSTANCE;
        }
    }
}
