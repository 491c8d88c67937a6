package app.ui;

import com.norralix.yukihub.model.Game;

/**
 * Passes the captured game to the callback and returns Unit. Every switchIndex, including values
 * outside 0 to 4, does the same thing.
 */
public final class GameCallbackAction implements u5.a_2 {
    public final int switchIndex;
    public final u5.c_2 callback;
    public final Game game;

    public GameCallbackAction(u5.c_2 callback, Game game, int switchIndex) {
        this.switchIndex = switchIndex;
        this.callback = callback;
        this.game = game;
    }

    @Override
    public final Object a() {
        switch (switchIndex) {
            case 0:
                callback.invoke(game);
                return h5.o_2.a;
            case 1:
                callback.invoke(game);
                return h5.o_2.a;
            case 2:
                callback.invoke(game);
                return h5.o_2.a;
            case 3:
                callback.invoke(game);
                return h5.o_2.a;
            default:
                callback.invoke(game);
                return h5.o_2.a;
        }
    }
}
