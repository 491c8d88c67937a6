package app.ui;

import app.dashboard.FilterChange;
import app.dashboard.GameFilter;
import app.dashboard.SelectionMode;
import java.util.List;

/**
 * Captures every argument of one ImmersiveHomeContent call so the call can be replayed later with
 * whatever composer is handed in.
 */
public final class ScreenStateInvoker implements u5.e_2 {
    public final List items;
    public final KireiColors colors;
    public final KireiActions actions;
    public final GameFilter gameFilter;
    public final List entries;
    public final FilterChange filterChange;
    public final SelectionMode selectionMode;
    public final Integer columns;
    public final u5.c_2 titleState;
    public final u5.c_2 subtitleState;
    public final u5.c_2 iconState;
    public final u5.c_2 badgeState;
    public final u5.c_2 actionState;
    public final InventoryState inventoryState;
    public final ImmersiveSafeBounds immersiveInsets;
    public final boolean refreshedTitle;
    public final boolean onResultHandler;
    public final u5.a_2 onEmptyClick;
    public final boolean glassEnabled;
    public final AdaptiveUiMetrics adaptiveMetrics;
    public final g5.m_2 overlayState;
    public final d1.q_2 modifier;

    /**
     * changed is accepted but never stored. Each replay builds its flags in c instead.
     */
    public ScreenStateInvoker(List items, KireiColors colors, KireiActions actions, GameFilter gameFilter, List entries, FilterChange filterChange, SelectionMode selectionMode, Integer columns, u5.c_2 titleState, u5.c_2 subtitleState, u5.c_2 iconState, u5.c_2 badgeState, u5.c_2 actionState, InventoryState inventoryState, ImmersiveSafeBounds immersiveInsets, boolean refreshedTitle, boolean onResultHandler, u5.a_2 onEmptyClick, boolean glassEnabled, AdaptiveUiMetrics adaptiveMetrics, g5.m_2 overlayState, d1.q_2 modifier, int changed) {
        this.items = items;
        this.colors = colors;
        this.actions = actions;
        this.gameFilter = gameFilter;
        this.entries = entries;
        this.filterChange = filterChange;
        this.selectionMode = selectionMode;
        this.columns = columns;
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.iconState = iconState;
        this.badgeState = badgeState;
        this.actionState = actionState;
        this.inventoryState = inventoryState;
        this.immersiveInsets = immersiveInsets;
        this.refreshedTitle = refreshedTitle;
        this.onResultHandler = onResultHandler;
        this.onEmptyClick = onEmptyClick;
        this.glassEnabled = glassEnabled;
        this.adaptiveMetrics = adaptiveMetrics;
        this.overlayState = overlayState;
        this.modifier = modifier;
    }

    @Override
    public final Object c(Object composerArg, Object changedArg) {
        // Throws ClassCastException if composerArg is not an r0.o_2.
        r0.o_2 composer = (r0.o_2) composerArg;
        // The flags come from r0.d_2.Y(1) on every call, whatever changedArg holds.
        int flags = r0.d_2.Y(1);
        // Argument order must match ImmersiveHomeContent's parameter list. Several neighbours
        // share a type (five u5.c_2 states, two Lists, three booleans), so a swap still compiles
        // and silently passes the wrong value.
        ImmersiveHomeKt.ImmersiveHomeContent(this.items, this.colors, this.actions, this.gameFilter, this.entries, this.filterChange, this.selectionMode, this.columns, this.titleState, this.subtitleState, this.iconState, this.badgeState, this.actionState, this.inventoryState, this.immersiveInsets, this.refreshedTitle, this.onResultHandler, this.onEmptyClick, this.glassEnabled, this.adaptiveMetrics, this.overlayState, this.modifier, composer, flags);
        // Always returns h5.o_2.a.
        return h5.o_2.a;
    }
}
