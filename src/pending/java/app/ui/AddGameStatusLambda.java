package app.ui;

import com.norralix.yukihub.model.Game;
import app.search.CoroutineScope;
import l5.Continuation;
import n5.SuspendLambda;

/**
 * Coroutine body that puts a message naming the added game into the UI state. Both modes do the
 * same thing; j keeps 0 as 0 and maps every other index to 1.
 */
public final class AddGameStatusLambda extends SuspendLambda implements u5.e_2 {
    public final int switchIndex;
    public final LibraryViewModel viewModel;
    public final Game game;

    public AddGameStatusLambda(int $switchIndex, Game game, Continuation completion, LibraryViewModel viewModel) {
        super(2, completion);
        this.switchIndex = $switchIndex;
        this.viewModel = viewModel;
        this.game = game;
    }

    @Override
    public final Object c(Object object, Object object2) {
        int $switchIndex = this.switchIndex;
        CoroutineScope CoroutineScope = (CoroutineScope) object;
        Continuation $completion = (Continuation) object2;
        switch ($switchIndex) {
            case 0: {
                AddGameStatusLambda addGameStatusLambda = (AddGameStatusLambda) j(CoroutineScope, $completion);
                h5.o_2 $result = h5.o_2.a;
                addGameStatusLambda.l($result);
                return $result;
            }
            default: {
                AddGameStatusLambda addGameStatusLambda = (AddGameStatusLambda) j(CoroutineScope, $completion);
                h5.o_2 $result = h5.o_2.a;
                addGameStatusLambda.l($result);
                return $result;
            }
        }
    }

    @Override
    public final Continuation j(Object object, Continuation $completion) {
        switch (switchIndex) {
            case 0:
                return new AddGameStatusLambda(0, game, $completion, viewModel);
            default:
                return new AddGameStatusLambda(1, game, $completion, viewModel);
        }
    }

    @Override
    public final Object l(Object object) {
        int $switchIndex = this.switchIndex;
        h5.o_2 $result = h5.o_2.a;
        // game must be non-null, because its title is read below.
        Game game = this.game;
        LibraryViewModel $this$update = this.viewModel;
        switch ($switchIndex) {
            case 0: {
                m5.a_2 COROUTINE_SUSPENDED = m5.a_2.COROUTINE_SUSPENDED;
                x4.o_2.U(object);
                h6.f0_2 stateFlow = $this$update.state;
                // The mask -131073 is ~(1 << 17), so only the 18th argument, the message, replaces
                // the current value, and all other fields are kept. The message is built from a
                // fixed prefix and game.title.
                UiState updated = UiState.copy$default((UiState) stateFlow.getValue(), null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        false, null, null, b0.a_2.h("已添加 ", game.title), null, null, null, null, null, false, null, null, null, null, 0, null,
                        false, null, 0, 0, null, -131073, 7);
                // c runs l right away with Unit and always returns Unit, whatever this writes.
                stateFlow.h(null, updated);
                return $result;
            }
            default: {
                m5.a_2 COROUTINE_SUSPENDED = m5.a_2.COROUTINE_SUSPENDED;
                x4.o_2.U(object);
                h6.f0_2 stateFlow = $this$update.state;
                UiState updated = UiState.copy$default((UiState) stateFlow.getValue(), null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        false, null, null, b0.a_2.h("已添加 ", game.title), null, null, null, null, null, false, null, null, null, null, 0, null,
                        false, null, 0, 0, null, -131073, 7);
                stateFlow.h(null, updated);
                return $result;
            }
        }
    }
}
