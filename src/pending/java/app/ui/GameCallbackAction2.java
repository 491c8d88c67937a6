package app.ui;

import com.norralix.yukihub.model.Game;

public final class GameCallbackAction2 implements u5.a_2 {
    public final u5.c_2 $callback;
    public final Game $game;
    public final int value;

    public GameCallbackAction2(u5.c_2 consumer2, Game game, int i) {
        this.value = i;
        this.$callback = consumer2;
        this.$game = game;
    }

    @Override
    public final Object a() {
        // All four branches pass the same game to the callback, so value makes no difference to
        // what happens.
        switch (this.value) {
            case 0:
                this.$callback.invoke(this.$game);
                return h5.o_2.a;
            case 1:
                this.$callback.invoke(this.$game);
                return h5.o_2.a;
            case 2:
                this.$callback.invoke(this.$game);
                return h5.o_2.a;
            default:
                this.$callback.invoke(this.$game);
                return h5.o_2.a;
        }
    }
}
