/*
 * Compose content lambda that captures a gallery snapshot, a game list, colours, geometry, cover
 * style, selection state, a modifier and four callbacks. It replays them in that order into
 * renderSlots on every invoke, using the given composer.
 */
package app.ui;

import app.dashboard.CoverStyle;
import java.util.List;

/**
 * Content lambda that forwards its captured values to
 * {@link AppPickerContent#renderSlots}.
 */
public final class ListContent implements u5.e_2 {

    public final FocusGallerySnapshot snapshot;
    public final List games;
    public final KireiColors colors;
    public final FocusGalleryGeometry geometry;
    public final CoverStyle style;
    public final boolean selected;
    public final int selectedIndex;
    public final d1.q_2 modifier;
    /**
     * All four callbacks share the type u5.c_2, so swapping any two still compiles and sends
     * clicks or drags to the wrong handler.
     */
    public final u5.c_2 onClick;
    public final u5.c_2 onLongClick;
    public final u5.c_2 onDragStart;
    public final u5.c_2 onDragEnd;

    /**
     * Parameter order matches both the field order and the renderSlots call.
     */
    public ListContent(FocusGallerySnapshot snapshot,
                List games,
                KireiColors colors,
                FocusGalleryGeometry geometry,
                CoverStyle style,
                boolean selected,
                int selectedIndex,
                d1.q_2 modifier,
                u5.c_2 onClick,
                u5.c_2 onLongClick,
                u5.c_2 onDragStart,
                u5.c_2 onDragEnd,
                int flags) {
        this.snapshot = snapshot;
        this.games = games;
        this.colors = colors;
        this.geometry = geometry;
        this.style = style;
        this.selected = selected;
        this.selectedIndex = selectedIndex;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDragStart = onDragStart;
        this.onDragEnd = onDragEnd;
    }

    @Override
    public final Object c(Object composer, Object changedParam) {
        r0.o_2 c = (r0.o_2) composer;
        ((Integer) changedParam).intValue();

        // The changed argument is always r0.d_2.Y(1). The incoming value is only unboxed, so a
        // non-Integer throws before anything renders.
        AppPickerContent.renderSlots(
                snapshot, games, colors, geometry, style, selected,
                selectedIndex, modifier, onClick, onLongClick, onDragStart, onDragEnd,
                c, r0.d_2.Y(1));
        return h5.o_2.a;
    }
}
