package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Content with two modes fixed by the constructor: 0 draws a trend point label, 1 draws a section
 * header. The Object fields are cast back in invoke, so their types must match the mode.
 */
public final class TrendLabelContent implements Function2 {
    public final int switchIndex;
    public final Object data;
    public final Object state;
    public final int index;
    public final Object formatter;

    public TrendLabelContent(String title, ThemeColors colors, Function2 content, int index) {
        this.switchIndex = 1;
        this.data = title;
        this.state = colors;
        this.formatter = content;
        this.index = index;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (switchIndex) {
            default: {
                String title = (String) data;
                ThemeColors colors = (ThemeColors) state;
                Function2 content = (Function2) formatter;
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                // The incoming int is ignored. The stored index, with its low bit set, is passed
                // on instead.
                int index = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                AppPickerContent.SectionHeader(title, colors, content, composer, index);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
