/*
 * Compose content lambda that captures thirteen values and replays them into one
 * ImmersivePreviewEditor call per invoke, using the same composer. The values are a game list,
 * selection mode, id list, filter, filter change, page count, colours, one Function0 action and
 * five Function1 callbacks. All of them are final.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.dashboard.FilterChange;
import app.dashboard.GameFilter;
import app.dashboard.SelectionMode;
import java.util.List;

/**
 * Content lambda that forwards its captured values to
 * {@link ImmersiveHomeKt#ImmersivePreviewEditor}.
 */
public final class LibraryContent implements Function2 {

    public final List games;
    public final SelectionMode selectionMode;
    public final List gameIds;
    /**
     * Stored from the constructor parameter gameFilter and passed fourth to the editor.
     */
    public final GameFilter filter;
    public final FilterChange filterChange;
    public final int pageCount;
    public final ThemeColors colors;
    /**
     * The only Function0 in the set; it is passed eighth, just ahead of the five same-typed
     * Function1 callbacks.
     */
    public final Function0 action;
    public final Function1 onSelectGame;
    public final Function1 onRemove;
    public final Function1 onReorder;
    public final Function1 onApply;
    public final Function1 onReset;

    public LibraryContent(List games,
                   SelectionMode selectionMode,
                   List gameIds,
                   GameFilter gameFilter,
                   FilterChange filterChange,
                   int pageCount,
                   ThemeColors colors,
                   Function0 action,
                   Function1 onSelectGame,
                   Function1 onRemove,
                   Function1 onReorder,
                   Function1 onApply,
                   Function1 onReset,
                   int flags) {
        this.games = games;
        this.selectionMode = selectionMode;
        this.gameIds = gameIds;
        this.filter = gameFilter;
        this.filterChange = filterChange;
        this.pageCount = pageCount;
        this.colors = colors;
        this.action = action;
        this.onSelectGame = onSelectGame;
        this.onRemove = onRemove;
        this.onReorder = onReorder;
        this.onApply = onApply;
        this.onReset = onReset;
    }

    @Override
    public final Object invoke(Object composer, Object dirty) {
        // A first argument that is not a Composer throws ClassCastException here. A second
        // argument that is not an Integer throws during the unboxing that follows. In both cases
        // the editor is never reached. After the changed value, the editor call ends with a fixed
        // 0.
        Composer c = (Composer) composer;
        ((Integer) dirty).intValue();

        // All thirteen values are passed by position. The five Function1 callbacks share a type, so
        // reordering them still compiles but routes events to the wrong handler. The forwarded
        // changed value is always RecomposeScopeImplKt.updateChangedFlags(1), whatever the caller passed.
        ImmersiveHomeKt.ImmersivePreviewEditor(
                games,
                selectionMode,
                gameIds,
                filter,
                filterChange,
                pageCount,
                colors,
                action,
                onSelectGame,
                onRemove,
                onReorder,
                onApply,
                onReset,
                c,
                RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
