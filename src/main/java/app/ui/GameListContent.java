/*
 * Wraps one game list row as a two-argument Compose function. It captures the game, its index and
 * the item count, the theme colors and two actions, and forwards them with the composer to the row
 * renderer.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.norralix.yukihub.model.Game;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class GameListContent implements Function2 {
    public final Game game;
    public final int index;
    public final int count;
    public final ThemeColors colors;
    public final Function0 primaryAction;
    public final Function1 secondaryAction;

    public GameListContent(Game game, int index, int count, ThemeColors colors, Function0 primaryAction, Function1 secondaryAction, int flags) {
        this.game = game;
        this.index = index;
        this.count = count;
        this.colors = colors;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The changed flags come from updateChangedFlags(1) on every call, and the second invoke
        // argument is not read.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        ScreenLayouts.GameListItem(this.game, this.index, this.count, this.colors, this.primaryAction, this.secondaryAction, composer, flags);
        return Unit.INSTANCE;
    }
}
