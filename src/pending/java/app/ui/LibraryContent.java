package app.ui;

import app.dashboard.FilterChange;
import app.dashboard.GameFilter;
import app.dashboard.SelectionMode;
import java.util.List;

/**
 * Content lambda that forwards its captured values to
 * {@link ImmersiveHomeKt#ImmersivePreviewEditor}.
 */
public final class LibraryContent implements u5.e_2 {

    /**
     * games and gameIds are separate lists, and nothing here keeps them in step.
     */
    public final List games;
    public final SelectionMode selectionMode;
    public final List gameIds;
    public final GameFilter filter;
    public final FilterChange filterChange;
    public final int pageCount;
    public final KireiColors colors;
    public final u5.a_2 action;
    public final u5.c_2 onSelectGame;
    public final u5.c_2 onRemove;
    public final u5.c_2 onReorder;
    public final u5.c_2 onApply;
    public final u5.c_2 onReset;

    public LibraryContent(List games,
                   SelectionMode selectionMode,
                   List gameIds,
                   GameFilter gameFilter,
                   FilterChange filterChange,
                   int pageCount,
                   KireiColors colors,
                   u5.a_2 action,
                   u5.c_2 onSelectGame,
                   u5.c_2 onRemove,
                   u5.c_2 onReorder,
                   u5.c_2 onApply,
                   u5.c_2 onReset,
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
    public final Object c(Object composer, Object dirty) {
        r0.o_2 c = (r0.o_2) composer;
        ((Integer) dirty).intValue();

        // All thirteen values are passed by position. The five u5.c_2 callbacks share a type, so
        // reordering them still compiles but routes events to the wrong handler. The forwarded
        // changed value is always r0.d_2.Y(1), whatever the caller passed.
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
                r0.d_2.Y(1));
        return h5.o_2.a;
    }
}
