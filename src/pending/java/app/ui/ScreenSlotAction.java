/*
 * Restart lambda that re-renders CategoryUtils.SlotContent for one slot number, its colours and
 * its click callback, using the Composer it receives.
 */
package app.ui;

import functions.ActionCallback;
import functions.Consumer2;
import kotlin.Unit;
import runtime.ChangedFlags;
import runtime.Composer;

public final class ScreenSlotAction implements ActionCallback {
    public final int slot;
    public final ThemeColors colors;
    public final Consumer2 onClick;

    public ScreenSlotAction(int i3, ThemeColors themeColors, Consumer2 consumer2, int i4) {
        this.slot = i3;
        this.colors = themeColors;
        this.onClick = consumer2;
    }

    @Override // functions.ActionCallback
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The change flags here are always the constant 1.
        CategoryUtils.SlotContent(this.slot, this.colors, this.onClick, composer, ChangedFlags.update(1));
        return Unit.INSTANCE;
    }
}
