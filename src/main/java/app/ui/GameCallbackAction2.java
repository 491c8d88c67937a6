/*
 * No-argument action that forwards its captured Game to a one-argument callback. All four switch
 * branches make the same call and return Unit, so the stored value does not change the result.
 */
package app.ui;

import com.norralix.yukihub.model.Game;

public final class GameCallbackAction2 implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 $callback;
    public final Game $game;
    public final int value;

    public GameCallbackAction2(kotlin.jvm.functions.Function1 consumer2, Game game, int i) {
        this.value = i;
        this.$callback = consumer2;
        this.$game = game;
    }

    @Override
    public final Object invoke() {
        switch (this.value) {
            case 0:
                // The game was fixed at construction; the callback receives that same instance on
                // every call.
                this.$callback.invoke(this.$game);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.$callback.invoke(this.$game);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.$callback.invoke(this.$game);
                return kotlin.Unit.INSTANCE;
            default:
                this.$callback.invoke(this.$game);
                return kotlin.Unit.INSTANCE;
        }
    }
}
