/*
 * Restart lambda that captures all sixteen arguments of GameRowsKt.DashboardLayout, plus change
 * flags, and replays the call with the Composer supplied at each recomposition.
 */
package app.ui;

import backdrop.BackdropState;
import app.dashboard.DashboardWidgetSpec;
import dashboard.GameCategory;
import functions.ActionCallback;
import functions.ActionRef;
import functions.Consumer2;
import java.util.List;
import kotlin.Unit;
import runtime.ChangedFlags;
import runtime.Composer;

public final class ScreenContentAction implements ActionCallback {
    public final List games;
    public final BackdropState backdropState;
    public final boolean isWide;
    public final GameCategory category;
    public final List widgets;
    public final Consumer2 onChange;
    public final Consumer2 onSelect;
    public final ActionRef onRemove;
    public final ActionRef onBack;
    public final ActionRef onReset;
    public final Consumer2 onAddWidget;
    public final ActionCallback onMore;
    public final List selection;
    public final ActionRef onEdit;
    public final ThemeColors colors;
    public final DashboardWidgetSpec spec;
    public final int flags;

    /**
     * The three lists arrive as widgets, games, selection. They share the List type, as do several
     * ActionRef and Consumer2 callbacks, so a reordered argument still compiles and only shows up
     * as wrong behaviour.
     */
    public ScreenContentAction(DashboardWidgetSpec dashboardWidgetSpec, GameCategory gameCategory, List list, List list2, List list3, ThemeColors themeColors, BackdropState backdropState, boolean z5,
                               ActionRef onBack, Consumer2 onAddWidget, ActionCallback onMore, Consumer2 onSelect, Consumer2 onChange,
                               ActionRef onEdit, ActionRef onRemove, ActionRef onReset, int flags) {
        this.spec = dashboardWidgetSpec;
        this.category = gameCategory;
        this.widgets = list;
        this.games = list2;
        this.selection = list3;
        this.colors = themeColors;
        this.backdropState = backdropState;
        this.isWide = z5;
        this.onBack = onBack;
        this.onAddWidget = onAddWidget;
        this.onMore = onMore;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onEdit = onEdit;
        this.onRemove = onRemove;
        this.onReset = onReset;
        this.flags = flags;
    }

    @Override // functions.ActionCallback
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Forwards the arguments in constructor order, with bit 0 of the captured flags set before
        // ChangedFlags.update.
        GameRowsKt.DashboardLayout(this.spec, this.category, this.widgets, this.games, this.selection, this.colors, this.backdropState, this.isWide, this.onBack, this.onAddWidget, this.onMore, this.onSelect, this.onChange, this.onEdit, this.onRemove, this.onReset, composer, ChangedFlags.update(this.flags | 1));
        return Unit.INSTANCE;
    }
}
