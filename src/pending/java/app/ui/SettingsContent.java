package app.ui;

/**
 * Content lambda that forwards its captured values to
 * {@link AppPickerContent#DockTab}.
 */
public final class SettingsContent implements u5.e_2 {

    public final SettingsTabId tab;
    public final int index;
    public final KireiColors colors;
    public final g5.m_2 hazeState;
    public final LibraryViewModel viewModel;
    public final AdaptiveUiMetrics metrics;
    public final boolean selected;
    public final d1.q_2 modifier;

    public SettingsContent(SettingsTabId tab,
                           int index,
                           KireiColors colors,
                           g5.m_2 hazeState,
                           LibraryViewModel viewModel,
                           AdaptiveUiMetrics metrics,
                           boolean selected,
                           d1.q_2 modifier,
                           int flags) {
        this.tab = tab;
        this.index = index;
        this.colors = colors;
        this.hazeState = hazeState;
        this.viewModel = viewModel;
        this.metrics = metrics;
        this.selected = selected;
        this.modifier = modifier;
    }

    /**
     * Every call renders with the values captured at construction. The fields are final, so a
     * changed tab, index or selection needs a new instance.
     */
    @Override
    public final Object c(Object composer, Object changedParam) {
        r0.o_2 c = (r0.o_2) composer;
        ((Integer) changedParam).intValue();

        AppPickerContent.DockTab(
                tab, index, colors, hazeState, viewModel,
                metrics, selected, modifier, c, r0.d_2.Y(1));
        return h5.o_2.a;
    }
}
