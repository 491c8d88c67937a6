/*
 * Composable lambda that stores seventeen values and, when invoked, passes them in the same order
 * to one of two calls. Kind 0 calls GameRowsKt.ScreenContent and any other kind calls
 * GameRowsKt.showRecentGames. The stored values are the UI state, colors, backdrop, view model,
 * actions, animation, track config, three offsets, header rectangle, metrics, mode, index and
 * three gesture callbacks. Only the callee depends on kind.
 */
package app.ui;

import blur.BackdropState;
import core.UnitValue;
import functions.ActionCallback;
import functions.ActionRef;
import functions.Consumer2;
import layout.TrackConfig;
import runtime.ComposeContext;
import runtime.RecomposeFlags;

public final class FocusSlotComposable implements ActionCallback {

    public final int kind;
    public final UiState state;
    public final ThemeColors colors;
    public final BackdropState backdrop;
    public final LibraryViewModel viewModel;
    public final KireiActions callbacks;
    public final FocusAnimation animation;
    public final TrackConfig spec;
    public final float offsetX;
    public final float offsetY;
    public final float offsetZ;
    /**
     * Holds the header rectangle that the constructor receives as headerRect.
     */
    public final HeaderRectDp config;
    public final AdaptiveUiMetrics metrics;
    public final FocusMode mode;
    public final int index;
    public final Consumer2 onTap;
    public final ActionRef onLongPress;
    public final Consumer2 onDrag;

    public FocusSlotComposable(
            UiState state, ThemeColors colors, BackdropState backdrop, LibraryViewModel viewModel,
            KireiActions actions, FocusAnimation animation, TrackConfig spec, float offsetX, float offsetY, float offsetZ,
            HeaderRectDp headerRect, AdaptiveUiMetrics metrics, FocusMode mode, int index, Consumer2 onTap,
            ActionRef onLongPress, Consumer2 onDrag, int flags, int kind) {
        this.kind = kind;
        this.state = state;
        this.colors = colors;
        this.backdrop = backdrop;
        this.viewModel = viewModel;
        this.callbacks = actions;
        this.animation = animation;
        this.spec = spec;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.config = headerRect;
        this.metrics = metrics;
        this.mode = mode;
        this.index = index;
        this.onTap = onTap;
        this.onLongPress = onLongPress;
        this.onDrag = onDrag;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i;

        switch (this.kind) {
            case 0:
                ComposeContext composer = (ComposeContext) obj;
                ((Integer) obj2).getClass();
                // Passes the constant 1 to RecomposeFlags.update instead of any captured flags, so
                // each invoke gives the callee the same flag word.
                i = RecomposeFlags.update(1);
                GameRowsKt.ScreenContent(this.state, this.colors, this.backdrop, this.viewModel, this.callbacks, this.animation, this.spec, this.offsetX, this.offsetY, this.offsetZ, this.config, this.metrics, this.mode, this.index, this.onTap, this.onLongPress, this.onDrag, composer, i);
                break;
            default:
                ComposeContext composer2 = (ComposeContext) obj;
                ((Integer) obj2).getClass();
                i = RecomposeFlags.update(1);
                // Receives exactly the same values as ScreenContent in the other branch.
                GameRowsKt.showRecentGames(this.state, this.colors, this.backdrop, this.viewModel, this.callbacks, this.animation, this.spec, this.offsetX, this.offsetY, this.offsetZ, this.config, this.metrics, this.mode, this.index, this.onTap, this.onLongPress, this.onDrag, composer2, i);
                break;
        }

        return UnitValue.INSTANCE;
    }
}
