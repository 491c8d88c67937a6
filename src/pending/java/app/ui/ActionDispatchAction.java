package app.ui;

/**
 * The constructor overload fixes variant. The order (palette, action, i) gives 0, which draws
 * SelectGamePlaceholder, and (action, palette, i) gives 1, which draws NoGamesPlaceholder.
 */
public final class ActionDispatchAction implements u5.e_2 {
    public final int variant;
    public final ImmersivePalette $palette;
    public final u5.a_2 $onDone;

    public ActionDispatchAction(ImmersivePalette immersivePalette, u5.a_2 actionRef, int i) {
        this.variant = 0;
        this.$palette = immersivePalette;
        this.$onDone = actionRef;
    }

    public ActionDispatchAction(u5.a_2 actionRef, ImmersivePalette immersivePalette, int i) {
        this.variant = 1;
        this.$onDone = actionRef;
        this.$palette = immersivePalette;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        r0.o_2 composer = (r0.o_2) obj;
        int i = this.variant;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                ImmersiveHomeKt.SelectGamePlaceholder(r0.d_2.Y(1), composer, this.$palette, this.$onDone);
                break;
            default:
                ImmersiveHomeKt.NoGamesPlaceholder(r0.d_2.Y(1), composer, this.$palette, this.$onDone);
                break;
        }
        return h5.o_2.a;
    }
}
