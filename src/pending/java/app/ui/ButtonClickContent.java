package app.ui;

/**
 * The mode is fixed by which constructor is used; the $switchIndex argument of both constructors
 * is ignored. callback holds the callback in mode 0 and the footnote string in mode 1, and c casts
 * it back to that type.
 */
public final class ButtonClickContent implements u5.e_2 {
    public final int switchIndex;
    public final String text;
    public final Object callback;
    public final KireiColors owner;
    public final boolean flag;

    public ButtonClickContent(String text, boolean flag, KireiColors colors, u5.c_2 callback, int $switchIndex) {
        this.switchIndex = 0;
        this.text = text;
        this.flag = flag;
        this.owner = colors;
        this.callback = callback;
    }

    public ButtonClickContent(String text, String footnote, KireiColors colors, boolean allowHorizontalScroll, int $switchIndex) {
        this.switchIndex = 1;
        this.text = text;
        this.callback = footnote;
        this.owner = colors;
        this.flag = allowHorizontalScroll;
    }

    @Override
    public final Object c(Object object, Object object2) {
        switch (switchIndex) {
            case 0: {
                u5.c_2 consumer2 = (u5.c_2) callback;
                r0.o_2 composer = (r0.o_2) object;
                ((Number) object2).intValue();
                // The incoming int is ignored, and fixed flag values are passed on in both modes.
                int changed = r0.d_2.Y(7);
                AppPickerContent.ToggleRow(text, flag, owner, consumer2, composer, changed);
                break;
            }
            default: {
                String footnote = (String) callback;
                r0.o_2 composer = (r0.o_2) object;
                ((Number) object2).intValue();
                int macFuncFlags = r0.d_2.Y(3079);
                AppPickerContent.TitledText(text, footnote, owner, flag, composer, macFuncFlags);
                break;
            }
        }
        return h5.o_2.a;
    }
}
