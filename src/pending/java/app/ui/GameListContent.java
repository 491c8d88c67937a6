package app.ui;

import app.core.UnitValue;
import app.functions.ActionCallback;
import app.functions.ActionRef;
import app.functions.Consumer2;
import com.norralix.yukihub.model.Game;
import r0.d_2;
import r0.o_2;

/**
 * Compose content that forwards the stored game row arguments to ScreenLayouts.GameListItem.
 */
public final class GameListContent implements ActionCallback {
    public final Game game;
    public final int index;
    public final int count;
    public final KireiColors colors;
    public final ActionRef primaryAction;
    public final Consumer2 secondaryAction;

    public GameListContent(Game game, int index, int count, KireiColors colors, ActionRef primaryAction, Consumer2 secondaryAction, int flags) {
        this.game = game;
        this.index = index;
        this.count = count;
        this.colors = colors;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        // The flags are always d_2.Y(1), whatever flags value was given to the constructor.
        int flags = d_2.Y(1);
        ScreenLayouts.GameListItem(this.game, this.index, this.count, this.colors, this.primaryAction, this.secondaryAction, composer, flags);
        return UnitValue.INSTANCE;
    }
}
