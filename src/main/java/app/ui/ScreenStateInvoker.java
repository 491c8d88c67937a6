/*
 * Captures every argument of ImmersiveHomeKt.ImmersiveHomeContent so the call can be repeated from
 * a Function2 that receives a Composer and a changed value. The constructor only stores
 * references. Each invoke passes those stored values, the composer and freshly computed flags to
 * the composable, so repeated calls render from the same captured inputs.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import gallery.GalleryState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.dashboard.FilterChange;
import app.dashboard.GameFilter;
import app.dashboard.SelectionMode;
import java.util.List;

/**
 * Every field is final, so each invoke forwards the same references captured at construction.
 */
public final class ScreenStateInvoker implements Function2 {
    public final List items;
    public final ThemeColors colors;
    public final KireiActions actions;
    public final GameFilter gameFilter;
    public final List entries;
    public final FilterChange filterChange;
    public final SelectionMode selectionMode;
    public final Integer columns;
    public final Function1 titleState;
    public final Function1 subtitleState;
    public final Function1 iconState;
    public final Function1 badgeState;
    public final Function1 actionState;
    public final ComponentsLayout inventoryState;
    public final ImmersiveSafeBounds immersiveInsets;
    public final boolean refreshedTitle;
    public final boolean onResultHandler;
    public final Function0 onEmptyClick;
    public final boolean glassEnabled;
    public final ImmersiveHomeOptions adaptiveMetrics;
    public final GalleryState overlayState;
    public final Modifier modifier;

    /**
     * The parameter order here is not the order invoke forwards them in. The constructor takes
     * gameFilter, entries, filterChange, selectionMode, but invoke passes selectionMode, entries,
     * gameFilter, filterChange. Matching the two lists by position is therefore wrong.
     */
    public ScreenStateInvoker(List items, ThemeColors colors, KireiActions actions, GameFilter gameFilter, List entries, FilterChange filterChange, SelectionMode selectionMode, Integer columns, Function1 titleState, Function1 subtitleState, Function1 iconState, Function1 badgeState, Function1 actionState, ComponentsLayout inventoryState, ImmersiveSafeBounds immersiveInsets, boolean refreshedTitle, boolean onResultHandler, Function0 onEmptyClick, boolean glassEnabled, ImmersiveHomeOptions adaptiveMetrics, GalleryState overlayState, Modifier modifier, int changed) {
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

    /**
     * Forwards the twenty-two stored fields, then the composer, the flags and three trailing
     * zeros.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Throws ClassCastException if composerArg is not a Composer.
        Composer composer = (Composer) composerArg;
        // The flags come from RecomposeScopeImplKt.updateChangedFlags(1) on every call, whatever changedArg holds.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        // Argument order must match ImmersiveHomeContent's parameter list. Several neighbours
        // share a type (five Function1 states, two Lists, three booleans), so a swap still compiles
        // and silently passes the wrong value.
        ImmersiveHomeKt.ImmersiveHomeContent(this.items, this.colors, this.actions, this.selectionMode, this.entries, this.gameFilter, this.filterChange, this.columns, this.titleState, this.subtitleState, this.iconState, this.badgeState, this.actionState, this.inventoryState, this.immersiveInsets, this.refreshedTitle, this.onResultHandler, this.onEmptyClick, this.glassEnabled, this.adaptiveMetrics, this.overlayState, this.modifier, composer, flags, 0, 0, 0);
        // Always returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
