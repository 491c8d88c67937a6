/*
 * Composable content that redraws one of two AppPickerContent rows, chosen by constructor. Mode 0
 * draws a ToggleRow driven by flag and a one-argument callback, and mode 1 draws a TitledText with
 * a footnote and the horizontal-scroll flag. The callback field holds the Function1 in mode 0 and
 * the footnote String in mode 1, and invoke casts it back according to the mode.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ButtonClickContent implements Function2 {
    public final int switchIndex;
    public final String text;
    /**
     * Typed Object because it holds either a Function1 or a String; a value whose type does not
     * match switchIndex makes the cast in invoke throw.
     */
    public final Object callback;
    public final ThemeColors owner;
    public final boolean flag;

    /**
     * Always builds mode 0, because $switchIndex is not read.
     */
    public ButtonClickContent(String text, boolean flag, ThemeColors colors, Function1 callback, int $switchIndex) {
        this.switchIndex = 0;
        this.text = text;
        this.flag = flag;
        this.owner = colors;
        this.callback = callback;
    }

    /**
     * Always builds mode 1; the footnote is stored in callback and allowHorizontalScroll in flag.
     */
    public ButtonClickContent(String text, String footnote, ThemeColors colors, boolean allowHorizontalScroll, int $switchIndex) {
        this.switchIndex = 1;
        this.text = text;
        this.callback = footnote;
        this.owner = colors;
        this.flag = allowHorizontalScroll;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (switchIndex) {
            case 0: {
                Function1 consumer2 = (Function1) callback;
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                // The flags passed to invoke are read and dropped, and fixed values go to the row
                // instead.
                int changed = RecomposeScopeImplKt.updateChangedFlags(7);
                AppPickerContent.ToggleRow(text, flag, owner, consumer2, composer, changed);
                break;
            }
            default: {
                String footnote = (String) callback;
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                int macFuncFlags = RecomposeScopeImplKt.updateChangedFlags(3079);
                AppPickerContent.TitledText(text, footnote, owner, flag, composer, macFuncFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
