package app.ui;

/**
 * Two variants chosen by value. Variant 0 uses action code 18 and content code 3; any other value
 * uses 27 and 7.
 */
public final class ComposeContentLambda implements u5.e_2 {
    public final KireiColors $colors;
    public final r0.u0_2 $state;
    public final int value;

    public ComposeContentLambda(r0.u0_2 mutableState2, KireiColors kireiColors, int i) {
        this.value = i;
        this.$state = mutableState2;
        this.$colors = kireiColors;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        switch (this.value) {
            case 0:
                r0.o_2 composer = (r0.o_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // A new BooleanStateAction is built only when K() returns r0.l_2.a; otherwise
                    // the object K() returned is cast and used.
                    Object objK = composer.K();
                    if (objK == r0.l_2.a) {
                        objK = new BooleanStateAction(this.$state, 18);
                        composer.e0(objK);
                    }
                    o0.a1_2.f((u5.a_2) objK, null, false, null, null, null, z0.f_2.b(-2121880511, new TextButtonContent(this.$colors, 3), composer), composer, 805306374, 510);
                }
                return h5.o_2.a;
            default:
                r0.o_2 composer2 = (r0.o_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else {
                    Object objK2 = composer2.K();
                    if (objK2 == r0.l_2.a) {
                        objK2 = new BooleanStateAction(this.$state, 27);
                        composer2.e0(objK2);
                    }
                    o0.a1_2.f((u5.a_2) objK2, null, false, null, null, null, z0.f_2.b(-1168162152, new TextButtonContent(this.$colors, 7), composer2), composer2, 805306374, 510);
                }
                return h5.o_2.a;
        }
    }
}
