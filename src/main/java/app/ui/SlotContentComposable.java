/*
 * Composable lambda that calls ScreenLayouts.SelectedCheckmark again with its captured selected
 * flag and colors each time it is invoked with a Composer and an int.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SlotContentComposable implements Function2 {

    public final boolean selected;
    public final ThemeColors colors;
    public final int changedFlags;

    public SlotContentComposable(boolean selected, ThemeColors colors, int changedFlags) {
        this.selected = selected;
        this.colors = colors;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORs 1 into the captured flags and converts them with
        // RecomposeScopeImplKt.updateChangedFlags before passing them to the call below.
        i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ScreenLayouts.SelectedCheckmark(this.selected, this.colors, composer, i);
        return Unit.INSTANCE;
    }
}
