package app.ui;

/**
 * The mode comes from the constructor, not from $switchIndex. The four-argument constructor always
 * gives 1 (ActionRow), and the three-argument one gives 0 (a text button).
 */
public final class ActionRowContent implements u5.e_2 {
    public final int switchIndex;
    public final String text;
    public final u5.a_2 action;
    public final KireiColors theme;

    public ActionRowContent(String text, u5.a_2 action, KireiColors theme, int $switchIndex) {
        this.switchIndex = 1;
        this.text = text;
        this.action = action;
        this.theme = theme;
    }

    public ActionRowContent(u5.a_2 action, String text, KireiColors theme) {
        this.switchIndex = 0;
        this.action = action;
        this.text = text;
        this.theme = theme;
    }

    @Override
    public final Object c(Object object, Object object2) {
        switch (switchIndex) {
            case 0: {
                r0.o_2 composer = (r0.o_2) object;
                if ((((Number) object2).intValue() & 3) != 2 || !composer.B()) {
                    String str = text;
                    // The button is enabled only when c6.n_2.u0 returns false for text.
                    boolean isEnabled = !c6.n_2.u0(str);
                    z0.a_2 content = z0.f_2.b(1504339835, new TextButtonContent(theme, 2), composer);
                    o0.a1_2.f(action, null, isEnabled, null, null, null, content, composer, 805306368, 506);
                } else {
                    // When the skip check matches, the button is not redrawn.
                    composer.P();
                }
                return h5.o_2.a;
            }
            default: {
                r0.o_2 composer = (r0.o_2) object;
                ((Number) object2).intValue();
                int changed = r0.d_2.Y(3079);
                AppPickerContent.ActionRow(text, action, theme, composer, changed);
                return h5.o_2.a;
            }
        }
    }
}
