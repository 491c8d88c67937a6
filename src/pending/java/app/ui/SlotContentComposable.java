package app.ui;

import core.UnitValue;
import functions.ActionCallback;
import runtime.ComposeContext;
import runtime.RecomposeFlags;

/**
 * Callback that renders ScreenLayouts.SelectedCheckmark with the captured selection and colors.
 */
public final class SlotContentComposable implements ActionCallback {

    public final boolean selected;
    public final ThemeColors colors;
    public final int changedFlags;

    public SlotContentComposable(boolean selected, ThemeColors colors, int changedFlags) {
        this.selected = selected;
        this.colors = colors;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i;
        ComposeContext composer = (ComposeContext) obj;
        ((Integer) obj2).intValue();
        // The second argument must be an Integer, but its value is ignored. Bit 0 is forced on in
        // the flags.
        i = RecomposeFlags.update(this.changedFlags | 1);
        ScreenLayouts.SelectedCheckmark(this.selected, this.colors, composer, i);
        return UnitValue.INSTANCE;
    }
}
