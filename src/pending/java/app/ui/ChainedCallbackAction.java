package app.ui;

import app.core.UnitValue;
import app.functions.ActionRef;
import com.norralix.yukihub.model.Game;

/**
 * Runs the first action, then one navigator action on the stored game.
 */
public final class ChainedCallbackAction implements ActionRef {
    public final int kind;
    public final ActionRef first;
    public final KireiActions navigator;
    public final Game game;

    public ChainedCallbackAction(ActionRef actionRef, KireiActions kireiActions, Game game, int i) {
        this.kind = i;
        this.first = actionRef;
        this.navigator = kireiActions;
        this.game = game;
    }

    @Override
    public final Object invoke() {
        // The first action always runs before the navigator call. Kind 0 launches the game, and
        // any other kind pins a shortcut instead.
        switch (this.kind) {
            case 0:
                this.first.invoke();
                this.navigator.launchGame.invoke(this.game);
                return UnitValue.INSTANCE;
            default:
                this.first.invoke();
                this.navigator.pinGameShortcut.invoke(this.game);
                return UnitValue.INSTANCE;
        }
    }
}
