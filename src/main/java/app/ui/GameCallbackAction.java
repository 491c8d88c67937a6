/*
 * Click handler that passes its stored game to callback and returns Unit. All five branches make
 * the same call, so switchIndex does not change the effect.
 */
package app.ui;

import com.norralix.yukihub.model.Game;

public final class GameCallbackAction implements kotlin.jvm.functions.Function0 {
    public final int switchIndex;
    public final kotlin.jvm.functions.Function1 callback;
    public final Game game;

    public GameCallbackAction(kotlin.jvm.functions.Function1 callback, Game game, int switchIndex) {
        this.switchIndex = switchIndex;
        this.callback = callback;
        this.game = game;
    }

    @Override
    public final Object invoke() {
        // Any index, including values above 3 or negative ones, reaches a branch that calls
        // callback exactly once with game.
        switch (switchIndex) {
            case 0:
                callback.invoke(game);
                return kotlin.Unit.INSTANCE;
            case 1:
                callback.invoke(game);
                return kotlin.Unit.INSTANCE;
            case 2:
                callback.invoke(game);
                return kotlin.Unit.INSTANCE;
            case 3:
                callback.invoke(game);
                return kotlin.Unit.INSTANCE;
            default:
                callback.invoke(game);
                return kotlin.Unit.INSTANCE;
        }
    }
}
