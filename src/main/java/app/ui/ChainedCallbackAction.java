/*
 * Runs a stored callback and then hands the stored game to one of two navigator functions, chosen
 * by kind. Both paths run the stored callback before the navigator call.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.norralix.yukihub.model.Game;

public final class ChainedCallbackAction implements Function0 {
    public final int kind;
    public final Function0 first;
    public final KireiActions navigator;
    public final Game game;

    public ChainedCallbackAction(Function0 actionRef, KireiActions kireiActions, Game game, int i) {
        this.kind = i;
        this.first = actionRef;
        this.navigator = kireiActions;
        this.game = game;
    }

    @Override
    public final Object invoke() {
        // Kind 0 launches the game. Any other kind, for example 1, pins a shortcut for the game
        // instead.
        switch (this.kind) {
            case 0:
                this.first.invoke();
                this.navigator.launchGame.invoke(this.game);
                return Unit.INSTANCE;
            default:
                this.first.invoke();
                this.navigator.pinGameShortcut.invoke(this.game);
                return Unit.INSTANCE;
        }
    }
}
