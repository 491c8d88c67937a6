package app.ui;

import backdrop.BackdropState;
import functions.ActionCallback;
import functions.ActionRef;
import functions.Consumer2;
import java.util.List;
import kotlin.Unit;
import runtime.ChangedFlags;
import runtime.Composer;

/**
 * Re-runs GameRowsKt.listCard with the arguments captured at construction.
 */
public final class ListContentAction implements ActionCallback {
    public final List items;
    public final ThemeColors colors;
    public final BackdropState backdropState;
    public final boolean isCompact;
    public final boolean isSelectable;
    public final ActionRef onAction;
    public final Consumer2 onItemClick;
    public final boolean isEnabled;
    public final Consumer2 onItemLongClick;
    public final String title;
    public final int flags;

    /**
     * z5, z6 and z7 map to isCompact, isSelectable and isEnabled. invoke passes them in that
     * order.
     */
    public ListContentAction(List list, boolean z5, boolean z6, boolean z7, String str, ThemeColors themeColors, BackdropState backdropState, ActionRef onAction,
                             Consumer2 onItemClick, Consumer2 onItemLongClick, int i3) {
        this.items = list;
        this.isCompact = z5;
        this.isSelectable = z6;
        this.isEnabled = z7;
        this.title = str;
        this.colors = themeColors;
        this.backdropState = backdropState;
        this.onAction = onAction;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.flags = i3;
    }

    @Override // functions.ActionCallback
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 1 is always set, whatever flags holds.
        GameRowsKt.listCard(this.items, this.isCompact, this.isSelectable, this.isEnabled, this.title, this.colors, this.backdropState, this.onAction, this.onItemClick, this.onItemLongClick, composer, ChangedFlags.update(this.flags | 1));
        return Unit.INSTANCE;
    }
}
