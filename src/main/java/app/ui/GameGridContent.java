/*
 * Compose content lambda that captures a game list, two indices and a count, and on every invoke
 * passes them with the given composer to PrefetchImages.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Content lambda that forwards its captured values to
 * {@link AppPickerContent#PrefetchImages}.
 */
public final class GameGridContent implements Function2 {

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
    public final Object invoke(Object composer, Object changedParam) {
        // A first argument that is not a Composer fails here with ClassCastException, and a
        // non-Integer second argument fails on the unboxing below.
        Composer c = (Composer) composer;
        ((Integer) changedParam).intValue();

        // The caller's changed value is only unboxed; the callee always receives
        // updateChangedFlags(1).
        AppPickerContent.PrefetchImages(games, startIndex, endIndex, count, c, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
