package app.ui;

/**
 * Page content lambda; mode 0 picks the home screen for {@link Page#ROOT}
 * and the page screen otherwise, mode 1 always renders the page screen.
 */
public final class RootContent implements u5.e_2 {

    public final int mode;

    public final Page destination;
    public final UiState scope;
    public final KireiColors colors;
    public final g5.m_2 hazeState;
    public final LibraryViewModel viewModel;
    public final KireiActions navigator;
    public final FocusAnimation focusAnimation;
    public final z.c0_2 animationSpec;
    public final float scale;
    public final AdaptiveUiMetrics metrics;

    public RootContent(Page destination, UiState scope, KireiColors colors, g5.m_2 hazeState, LibraryViewModel viewModel, KireiActions navigator, FocusAnimation focusAnimation, z.c0_2 animationSpec, float scale, AdaptiveUiMetrics metrics, int flags) {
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
     * Parameter order differs from the mode-1 constructor: hazeState and navigator come last here.
     */
    public RootContent(Page destination, UiState scope, KireiColors colors, LibraryViewModel viewModel, FocusAnimation focusAnimation, z.c0_2 animationSpec, float scale, AdaptiveUiMetrics metrics, g5.m_2 hazeState, KireiActions navigator) {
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
    public final Object c(Object composer, Object changedParam) {
        switch (mode) {
            case 0: {
                r0.o_2 c = (r0.o_2) composer;
                if ((((Integer) changedParam).intValue() & 3) == 2 && app.action.B()) {
                    app.action.P();
                } else {
                    // This is an identity comparison. Only Page.ROOT shows the home screen, which
                    // receives neither hazeState nor navigator.
                    if (destination == Page.ROOT) {
                        // Each branch opens with app.action.V using its own constant and closes
                        // with c.p(false). The two constants differ, and each pair stays within
                        // its own branch.
                        app.action.V(-1404852477);
                        // The last argument is 0 here, while mode 1 passes r0.d_2.Y(1).
                        AppPickerContent.HomeScreen(scope, colors, viewModel, focusAnimation, animationSpec, scale, metrics, c, 0);
                        c.p(false);
                    } else {
                        app.action.V(-1404700236);
                        AppPickerContent.PageScreen(destination, scope, colors, hazeState, viewModel, navigator, focusAnimation, animationSpec, scale, metrics, c, 0);
                        c.p(false);
                    }
                }
                return h5.o_2.a;
            }
            // Mode 1 has no changedParam check and always renders PageScreen, even for Page.ROOT.
            default: {
                r0.o_2 c = (r0.o_2) composer;
                ((Integer) changedParam).intValue();
                int changed = r0.d_2.Y(1);
                AppPickerContent.PageScreen(destination, scope, colors, hazeState, viewModel, navigator, focusAnimation, animationSpec, scale, metrics, c, changed);
                return h5.o_2.a;
            }
        }
    }
}
