package app.ui;

/**
 * Empty-state placeholder lambda; mode 0 shows the play-history placeholder,
 * any other mode the favorites placeholder.
 */
public final class StateContent implements u5.e_2 {

    public final int mode;
    public final ImmersivePalette state;

    public StateContent(ImmersivePalette state, int flags, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object c(Object composer, Object changedParam) {
        int mode = this.mode;
        r0.o_2 c = (r0.o_2) composer;
        ((Integer) changedParam).intValue();
        // Only 0 selects the play-history placeholder. Every other mode, negatives included, shows
        // the favorites placeholder.
        switch (mode) {
            case 0: {
                ImmersiveHomeKt.EmptyPlayHistoryPlaceholder(this.state, c, r0.d_2.Y(1));
                break;
            }
            default: {
                ImmersiveHomeKt.EmptyFavoritesPlaceholder(this.state, c, r0.d_2.Y(1));
                break;
            }
        }
        return h5.o_2.a;
    }
}
