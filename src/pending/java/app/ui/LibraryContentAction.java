/*
 * Captures colors, surface, modifier, shape, style, a callback, two tints, hazeStyle, a flag, a
 * composable lambda and three ints, and when c is called with a composer and an Integer forwards
 * them to GameRowsKt.GlassSurface, returning h5.o_2.a.
 */
package app.ui;

public final class LibraryContentAction implements u5.e_2 {
    public final KireiColors $colors;
    public final g5.m_2 $surface;
    public final d1.q_2 $snapshot;
    public final k1.u0_2 $actions;
    public final GlassStyle $style;
    public final u5.a_2 $onSelect;
    public final k1.x_2 $tint;
    public final k1.x_2 $borderTint;
    public final g5.k $hazeStyle;
    public final boolean $stubBottom;
    public final z0.a_2 $selected;
    public final int $value;
    public final int $dividers;
    public final int $tracker;

    /**
     * Parameter names differ from field names: modifier is kept in $snapshot and shape in
     * $actions, and the three trailing ints become $value, $dividers and $tracker.
     */
    public LibraryContentAction(KireiColors kireiColors, g5.m_2 surface, d1.q_2 modifier, k1.u0_2 shape, GlassStyle style, u5.a_2 actionRef, k1.x_2 tint, k1.x_2 borderTint, g5.k hazeStyle, boolean stubBottom, z0.a_2 composableLambda, int i, int i2, int i3) {
        this.$colors = kireiColors;
        this.$surface = surface;
        this.$snapshot = modifier;
        this.$actions = shape;
        this.$style = style;
        this.$onSelect = actionRef;
        this.$tint = tint;
        this.$borderTint = borderTint;
        this.$hazeStyle = hazeStyle;
        this.$stubBottom = stubBottom;
        this.$selected = composableLambda;
        this.$value = i;
        this.$dividers = i2;
        this.$tracker = i3;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        r0.o_2 composer = (r0.o_2) obj;
        ((Integer) obj2).getClass();
        // $value is ORed with 1 and $dividers is taken as is, each passed through r0.d_2.Y to form
        // the two changed arguments; $tracker is passed last without conversion.
        int changed = r0.d_2.Y(this.$value | 1);
        int changed1 = r0.d_2.Y(this.$dividers);
        GameRowsKt.GlassSurface(this.$colors, this.$surface, this.$snapshot, this.$actions, this.$style, this.$onSelect, this.$tint, this.$borderTint, this.$hazeStyle, this.$stubBottom, this.$selected, composer, changed, changed1, this.$tracker);
        return h5.o_2.a;
    }
}
