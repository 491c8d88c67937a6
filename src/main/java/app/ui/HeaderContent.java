/*
 * Compose content lambda that keeps nine values captured at construction and replays them, in the
 * same order, into one settingsNavigation call on each invoke. The final fields never change, so
 * new values need a new instance.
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
 * Content lambda that forwards its captured values to
 * {@link AppPickerContent#settingsNavigation}.
 */
public final class HeaderContent implements Function2 {

    public final UiState state;
    public final ThemeColors colors;
    public final HazeState hazeState;
    public final LibraryViewModel viewModel;
    public final KireiActions navigator;
    public final AnimationMode focusAnimation;
    /**
     * Despite its name this holds a PaddingValues, and it is passed seventh.
     */
    public final PaddingValues animationSpec;
    public final float scale;
    public final AdaptiveUiMetrics metrics;

    public HeaderContent(UiState state, ThemeColors colors, HazeState hazeState, LibraryViewModel viewModel,
                         KireiActions navigator, AnimationMode focusAnimation, PaddingValues animationSpec,
                         float scale, AdaptiveUiMetrics metrics, int flags) {
        this.state = state;
        this.colors = colors;
        this.hazeState = hazeState;
        this.viewModel = viewModel;
        this.navigator = navigator;
        this.focusAnimation = focusAnimation;
        this.animationSpec = animationSpec;
        this.scale = scale;
        this.metrics = metrics;
    }

    @Override
    public final Object invoke(Object composer, Object changedParam) {
        // The composer cast throws ClassCastException for any other type, and the unboxing on the
        // next line throws for a non-Integer, before settingsNavigation runs.
        Composer c = (Composer) composer;
        ((Integer) changedParam).intValue();

        // Arguments go by position only. The incoming changed value is ignored, and
        // updateChangedFlags(1) is always passed instead.
        AppPickerContent.settingsNavigation(
                state, colors, hazeState, viewModel, navigator,
                focusAnimation, animationSpec, scale, metrics,
                c, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
