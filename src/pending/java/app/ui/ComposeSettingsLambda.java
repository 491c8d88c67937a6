/*
 * Restart wrapper that re-invokes AppPickerContent.pressableBox with the arguments and the two
 * flag ints it captured.
 */
package app.ui;

public final class ComposeSettingsLambda implements u5.e_2 {
    public final u5.a_2 $content;
    public final boolean $enabled;
    public final d1.q_2 $modifier;
    public final u5.c_2 $onClick;
    public final k1.u0_2 $settings;
    public final z0.a_2 $shape;
    public final float $snapTarget;
    public final boolean $visible;
    public final int $$changed;
    public final int $$default;

    /**
     * The parameter names do not match the fields: the value named shape is stored in $settings,
     * and composableLambda in $shape. The call below restores the original order.
     */
    public ComposeSettingsLambda(d1.q_2 modifier, k1.u0_2 shape, u5.a_2 actionRef, float f, boolean z, boolean z2, u5.c_2 consumer2, z0.a_2 composableLambda, int i, int i2) {
        this.$modifier = modifier;
        this.$settings = shape;
        this.$content = actionRef;
        this.$snapTarget = f;
        this.$enabled = z;
        this.$visible = z2;
        this.$onClick = consumer2;
        this.$shape = composableLambda;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        r0.o_2 composer = (r0.o_2) obj;
        ((Integer) obj2).getClass();
        // Sets the lowest bit by ORing 1 into the stored changed flags before handing them on. The
        // default mask goes through unchanged.
        AppPickerContent.pressableBox(this.$modifier, this.$settings, this.$content, this.$snapTarget, this.$enabled, this.$visible, this.$onClick, this.$shape, composer, r0.d_2.Y(this.$$changed | 1), this.$$default);
        return h5.o_2.a;
    }
}
