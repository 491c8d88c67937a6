package app.ui;

import backdrop.BackdropState;
import functions.ActionCallback;
import functions.ActionRef;
import kotlin.Unit;
import runtime.ChangedFlags;
import runtime.Composer;

/**
 * Re-runs GameRowsKt.showLabeledItem with the arguments captured at construction.
 */
public final class IndexedContentAction implements ActionCallback {
    public final int index;
    public final int total;
    public final String label;
    public final ThemeColors colors;
    public final BackdropState backdropState;
    public final ActionRef onClick;
    public final int flags;

    public IndexedContentAction(int index, int total, String label, ThemeColors themeColors, BackdropState backdropState, ActionRef onClick, int flags) {
        this.index = index;
        this.total = total;
        this.label = label;
        this.colors = themeColors;
        this.backdropState = backdropState;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override // functions.ActionCallback
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 1 is always set, whatever flags holds.
        GameRowsKt.showLabeledItem(this.index, this.total, this.label, this.colors, this.backdropState, this.onClick, composer, ChangedFlags.update(this.flags | 1));
        return Unit.INSTANCE;
    }
}
