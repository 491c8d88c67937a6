/*
 * Compose content lambda that captures an enabled flag, colours, a haze state, a label, three
 * actions, two dp sizes, a highlight flag and a modifier. On every invoke it forwards all eleven
 * to GameActionBar with a fixed changed value.
 */
package app.ui;

/**
 * Content lambda that forwards its captured values to
 * {@link AppPickerContent#GameActionBar}.
 */
public final class ToggleContent implements u5.e_2 {

    public final boolean enabled;
    public final KireiColors colors;
    public final g5.m_2 hazeState;
    public final String label;
    public final u5.a_2 primaryAction;
    public final u5.a_2 secondaryAction;
    /**
     * The three actions share type u5.a_2, and both dp values share float, so their order against
     * GameActionBar is kept by position alone.
     */
    public final u5.a_2 tertiaryAction;
    public final float leadingDp;
    public final float trailingDp;
    public final boolean highlighted;
    public final d1.q_2 modifier;

    /**
     * The trailing flags argument takes no part in the changed value passed on invoke.
     */
    public ToggleContent(boolean enabled, KireiColors colors, g5.m_2 hazeState,
                  String label,
                  u5.a_2 primaryAction,
                  u5.a_2 secondaryAction,
                  u5.a_2 tertiaryAction,
                  float leadingDp,
                  float trailingDp,
                  boolean highlighted,
                  d1.q_2 modifier,
                  int flags) {
        this.enabled = enabled;
        this.colors = colors;
        this.hazeState = hazeState;
        this.label = label;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.tertiaryAction = tertiaryAction;
        this.leadingDp = leadingDp;
        this.trailingDp = trailingDp;
        this.highlighted = highlighted;
        this.modifier = modifier;
    }

    @Override
    public final Object c(Object composer, Object changedParam) {
        r0.o_2 c = (r0.o_2) composer;
        ((Integer) changedParam).intValue();

        // A fixed constant fed through r0.d_2.Y, independent of both the incoming value and the
        // constructor's flags.
        int changed = r0.d_2.Y(805334017);
        AppPickerContent.GameActionBar(enabled, colors, hazeState, label, primaryAction,
                secondaryAction, tertiaryAction, leadingDp, trailingDp, highlighted,
                modifier, c, changed);
        return h5.o_2.a;
    }
}
