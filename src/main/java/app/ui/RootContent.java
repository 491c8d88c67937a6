/*
 * Compose content lambda for one destination page, with two constructor forms. The
 * eleven-parameter form, ending in flags, sets mode 1. The ten-parameter form sets mode 0. Mode 0
 * honours skipping and, inside a replace group keyed per branch, calls HomeScreen for Page.ROOT or
 * PageScreen for any other page. Mode 1 always calls PageScreen with updateChangedFlags(1) and
 * never skips.
 */
package app.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.dashboard.AnimationMode;
import haze.HazeState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Page content lambda; mode 0 picks the home screen for {@link Page#ROOT}
 * and the page screen otherwise, mode 1 always renders the page screen.
 */
public final class RootContent implements Function2 {

    /**
     * Set only by the constructors, to 0 or 1; invoke sends any value other than 0 down the mode-1
     * path.
     */
    public final int mode;

    public final Page destination;
    public final UiState scope;
    public final ThemeColors colors;
    public final HazeState hazeState;
    public final LibraryViewModel viewModel;
    public final KireiActions navigator;
    public final AnimationMode focusAnimation;
    public final PaddingValues animationSpec;
    public final float scale;
    public final AdaptiveUiMetrics metrics;

    public RootContent(Page destination, UiState scope, ThemeColors colors, HazeState hazeState, LibraryViewModel viewModel, KireiActions navigator, AnimationMode focusAnimation, PaddingValues animationSpec, float scale, AdaptiveUiMetrics metrics, int flags) {
        this.mode = 1;
        this.destination = destination;
        this.scope = scope;
        this.colors = colors;
        this.hazeState = hazeState;
        this.viewModel = viewModel;
        this.navigator = navigator;
        this.focusAnimation = focusAnimation;
        this.animationSpec = animationSpec;
        this.scale = scale;
        this.metrics = metrics;
    }

    /**
     * Parameter order differs from the mode-1 constructor: viewModel comes before focusAnimation,
     * and hazeState and navigator move to the end. Positional callers must follow each form
     * exactly.
     */
    public RootContent(Page destination, UiState scope, ThemeColors colors, LibraryViewModel viewModel, AnimationMode focusAnimation, PaddingValues animationSpec, float scale, AdaptiveUiMetrics metrics, HazeState hazeState, KireiActions navigator) {
        this.mode = 0;
        this.destination = destination;
        this.scope = scope;
        this.colors = colors;
        this.viewModel = viewModel;
        this.focusAnimation = focusAnimation;
        this.animationSpec = animationSpec;
        this.scale = scale;
        this.metrics = metrics;
        this.hazeState = hazeState;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object composer, Object changedParam) {
        switch (mode) {
            case 0: {
                Composer c = (Composer) composer;
                // A value of 2 in the low two bits, while the composer reports skipping, means
                // this group's inputs are unchanged. skipToGroupEnd then keeps the previous output
                // and neither screen is called.
                if ((((Integer) changedParam).intValue() & 3) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    // Identity comparison on the enum constant; a null destination takes the
                    // PageScreen branch.
                    if (destination == Page.ROOT) {
                        // Each branch uses its own key, so switching between HomeScreen and
                        // PageScreen replaces one group with the other. Every startReplaceGroup
                        // must be closed by its matching endReplaceGroup.
                        c.startReplaceGroup(-1404852477);
                        // The last argument is 0 here, while mode 1 passes RecomposeScopeImplKt.updateChangedFlags(1).
                        AppPickerContent.HomeScreen(scope, colors, viewModel, focusAnimation, animationSpec, scale, metrics, c, 0);
                        c.endReplaceGroup();
                    } else {
                        c.startReplaceGroup(-1404700236);
                        // Unlike HomeScreen, PageScreen also receives the destination, hazeState
                        // and navigator.
                        AppPickerContent.PageScreen(destination, scope, colors, hazeState, viewModel, navigator, focusAnimation, animationSpec, scale, metrics, c, 0);
                        c.endReplaceGroup();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer c = (Composer) composer;
                ((Integer) changedParam).intValue();
                // The incoming changed value is only unboxed; this path passes
                // updateChangedFlags(1) and does no skip check of its own.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                AppPickerContent.PageScreen(destination, scope, colors, hazeState, viewModel, navigator, focusAnimation, animationSpec, scale, metrics, c, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
