package app.ui;

/**
 * Content lambda that forwards its captured values to
 * {@link AppPickerContent#settingsNavigation}.
 */
public final class HeaderContent implements u5.e_2 {

    public final UiState state;
    public final KireiColors colors;
    public final g5.m_2 hazeState;
    public final LibraryViewModel viewModel;
    public final KireiActions navigator;
    public final FocusAnimation focusAnimation;
    public final z.c0_2 animationSpec;
    public final float scale;
    public final AdaptiveUiMetrics metrics;

    public HeaderContent(UiState state, KireiColors colors, g5.m_2 hazeState, LibraryViewModel viewModel,
                         KireiActions navigator, FocusAnimation focusAnimation, z.c0_2 animationSpec,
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

    /**
     * Arguments are forwarded in constructor order. The last argument is always r0.d_2.Y(1),
     * regardless of changedParam.
     */
    @Override
    public final Object c(Object composer, Object changedParam) {
        r0.o_2 c = (r0.o_2) composer;
        ((Integer) changedParam).intValue();

        AppPickerContent.settingsNavigation(
                state, colors, hazeState, viewModel, navigator,
                focusAnimation, animationSpec, scale, metrics,
                c, r0.d_2.Y(1));
        return h5.o_2.a;
    }
}
