package app.ui;

import animation.AnimationFrame;
import core.UnitValue;
import functions.Consumer2;
import runtime.MutableValue;

/**
 * kind 0 expects an Integer focus index and stores the carousel's resolved snapshot. Every other
 * kind expects an AnimationFrame and stores the scroll snapshot.
 */
public final class SlotStateUpdater implements Consumer2 {

    public final int kind;
    public final SlotCarousel slots;
    public final MutableValue state;

    public SlotStateUpdater(SlotCarousel slots, MutableValue state, int kind) {
        this.kind = kind;
        this.slots = slots;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        GalleryTrackSnapshot updateScroll;

        switch (this.kind) {
            case 0:
                // resolveSlot may return the current snapshot instance unchanged.
                this.state.setValue(this.slots.resolveSlot(((Integer) obj).intValue()));
                return UnitValue.INSTANCE;
            case 1:
                AnimationFrame frame = (AnimationFrame) obj;
                // The frame's velocity is turned into a number through the frame's converter
                // before it reaches updateScroll.
                updateScroll = this.slots.updateScroll(((Number) frame.value()).floatValue(), ((Number) frame.converter.fromVector.invoke(frame.state.velocity)).floatValue());
                int i = ImmersiveHomeKt.anchorIndex;
                this.state.setValue(updateScroll);
                return UnitValue.INSTANCE;
            default:
                AnimationFrame frame2 = (AnimationFrame) obj;
                updateScroll = this.slots.updateScroll(((Number) frame2.value()).floatValue(), ((Number) frame2.converter.fromVector.invoke(frame2.state.velocity)).floatValue());
                int j = ImmersiveHomeKt.anchorIndex;
                this.state.setValue(updateScroll);
                return UnitValue.INSTANCE;
        }
    }
}
