/*
 * Restart lambda that stores every argument of GameRowsKt.listCard and replays the call with the
 * Composer it is given, so the list card can recompose on its own.
 */
package app.ui;

import haze.HazeState;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.util.List;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ListContentAction implements Function2 {
    public final List items;
    public final ThemeColors colors;
    public final HazeState backdropState;
    public final boolean isCompact;
    public final boolean isSelectable;
    public final Function0 onAction;
    public final Function1 onItemClick;
    public final boolean isEnabled;
    public final Function1 onItemLongClick;
    public final String title;
    public final int flags;

    /**
     * The three booleans arrive as compact, selectable, enabled, in a different order from the
     * field declarations. Adjacent booleans, or the two Function1 callbacks, can be swapped
     * without a compile error.
     */
    public ListContentAction(List list, boolean z5, boolean z6, boolean z7, String str, ThemeColors themeColors, HazeState backdropState, Function0 onAction,
                             Function1 onItemClick, Function1 onItemLongClick, int i3) {
        this.items = list;
        this.isCompact = z5;
        this.isSelectable = z6;
        this.isEnabled = z7;
        this.title = str;
        this.colors = themeColors;
        this.backdropState = backdropState;
        this.onAction = onAction;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.flags = i3;
    }

    @Override // functions.ActionCallback
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Forwards the arguments in constructor order, with bit 0 of the captured flags set before
        // updateChangedFlags.
        GameRowsKt.listCard(this.items, this.isCompact, this.isSelectable, this.isEnabled, this.title, this.colors, this.backdropState, this.onAction, this.onItemClick, this.onItemLongClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
