package app.ui;

/**
 * Both variant branches make the identical drawCountBadge call, so variant has no effect on what
 * is drawn.
 */
public final class ScreenContentAction2 implements u5.e_2 {
    public final int variant;
    public final int $descriptorRes;
    public final KireiColors $colors;
    public final d1.q_2 $x;
    public final int $value;
    public final int $defaults;

    public ScreenContentAction2(int i, KireiColors kireiColors, d1.q_2 modifier, int i2, int i3, int i4) {
        this.variant = i4;
        this.$descriptorRes = i;
        this.$colors = kireiColors;
        this.$x = modifier;
        this.$value = i2;
        this.$defaults = i3;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        r0.o_2 composer = (r0.o_2) obj;
        switch (this.variant) {
            case 0:
                ((Integer) obj2).getClass();
                // $value is passed with its lowest bit forced on, so 4 becomes 5 while 5 stays 5.
                GameRowsKt.drawCountBadge(this.$descriptorRes, this.$colors, this.$x, composer, r0.d_2.Y(this.$value | 1), this.$defaults);
                break;
            default:
                ((Integer) obj2).getClass();
                GameRowsKt.drawCountBadge(this.$descriptorRes, this.$colors, this.$x, composer, r0.d_2.Y(this.$value | 1), this.$defaults);
                break;
        }
        return h5.o_2.a;
    }
}
