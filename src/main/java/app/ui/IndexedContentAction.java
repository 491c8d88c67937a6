/*
 * Restart lambda for a composable. It captures every argument of GameRowsKt.showLabeledItem, so
 * the runtime can call it again with a Composer and re-render the same labeled item.
 */
package app.ui;

import haze.HazeState;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class IndexedContentAction implements Function2 {
    public final int index;
    public final int total;
    public final String label;
    public final ThemeColors colors;
    public final HazeState backdropState;
    public final Function0 onClick;
    public final int flags;

    public IndexedContentAction(int index, int total, String label, ThemeColors themeColors, HazeState backdropState, Function0 onClick, int flags) {
        this.index = index;
        this.total = total;
        this.label = label;
        this.colors = themeColors;
        this.backdropState = backdropState;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override // functions.ActionCallback
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The change flags come from the captured value with bit 0 set, passed through
        // updateChangedFlags, rather than from the runtime's int argument. Argument order must
        // track showLabeledItem's signature.
        GameRowsKt.showLabeledItem(this.index, this.total, this.label, this.colors, this.backdropState, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
