package app.ui;

import java.util.List;

/**
 * Content lambda that forwards its captured values to
 * {@link AppPickerContent#PrefetchImages}.
 */
public final class GameGridContent implements u5.e_2 {

    public final List games;
    public final int startIndex;
    public final int endIndex;
    public final int count;

    public GameGridContent(List games,
                           int startIndex,
                           int endIndex,
                           int count,
                           int flags) {
        this.games = games;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.count = count;
    }

    @Override
    public final Object c(Object composer, Object changedParam) {
        r0.o_2 c = (r0.o_2) composer;
        ((Integer) changedParam).intValue();

        // startIndex, endIndex and count are forwarded without any check against the size of games
        // here.
        AppPickerContent.PrefetchImages(games, startIndex, endIndex, count, c, r0.d_2.Y(1));
        return h5.o_2.a;
    }
}
