/*
 * Holds every argument of showCoverTaskSheet and, when called with a Composer and an Integer,
 * calls that composable again with the same queue state, flag, colors, haze state, focus
 * animation, sizes, sort state and view model. The change mask always comes from the constant 1
 * through updateChangedFlags. The constructor's trailing int is not kept.
 */
package app.ui;

import app.core.UnitValue;
import app.cover.CoverQueueUiState;
import app.function.ActionCallback;
import app.runtime.ComposeFlags;
import app.runtime.Composer;
import app.ui.lambda.SortState;
import haze.HazeState;

public final class DeferredLayoutAction implements ActionCallback {
    public final LibraryViewModel viewModel;
    public final CoverQueueUiState state;
    public final boolean enabled;
    public final KireiColors colors;
    public final HazeState hazeState;
    public final FocusAnimation animation;
    public final float widthDp;
    public final float heightDp;
    public final float cornerRadius;
    public final float elevation;
    public final float padding1;
    public final SortState sortState;


    /**
     * The arguments are stored in the same positions that showCoverTaskSheet receives them in
     * invoke, with viewModel last before the Composer. Reordering either side silently swaps
     * values of the same type, for example the five floats.
     */
    public DeferredLayoutAction(
            CoverQueueUiState queue,
            boolean flag,
            KireiColors colors,
            HazeState hazeState,
            FocusAnimation animation,
            float width,
            float height,
            float corner,
            float elevation,
            float pad1,
            SortState payload,
            LibraryViewModel viewModel,
            int num

    ) {
        this.state = queue;
        this.enabled = flag;
        this.colors = colors;
        this.hazeState = hazeState;
        this.animation = animation;
        this.widthDp = width;
        this.heightDp = height;
        this.cornerRadius = corner;
        this.elevation = elevation;
        this.padding1 = pad1;
        this.sortState = payload;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer renderer = (Composer) first;
        ((Integer) second).getClass();
        // Neither the captured int nor the caller's Integer feeds the mask. Each call starts again
        // from the constant 1.
        int layout = ComposeFlags.updateChangedFlags(1);
        GameRowsKt.showCoverTaskSheet(
                this.state,
                this.enabled,
                this.colors,
                this.hazeState,
                this.animation,
                this.widthDp,
                this.heightDp,
                this.cornerRadius,
                this.elevation,
                this.padding1,
                this.sortState,
                this.viewModel,
                renderer,
                layout);
        return UnitValue.INSTANCE;
    }
}
