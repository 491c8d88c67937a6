package app.ui;

import com.norralix.yukihub.model.Game;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body that puts a message naming the added game into the UI state. Both modes do the
 * same thing; create keeps 0 as 0 and maps every other index to 1.
 */
public final class AddGameStatusLambda extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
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
    public final Object invoke(Object object, Object object2) {
        int $switchIndex = this.switchIndex;
        CoroutineScope CoroutineScope = (CoroutineScope) object;
        Continuation $completion = (Continuation) object2;
        switch ($switchIndex) {
            case 0: {
                AddGameStatusLambda addGameStatusLambda = (AddGameStatusLambda) create(CoroutineScope, $completion);
                kotlin.Unit $result = kotlin.Unit.INSTANCE;
                addGameStatusLambda.invokeSuspend($result);
                return $result;
            }
            default: {
                AddGameStatusLambda addGameStatusLambda = (AddGameStatusLambda) create(CoroutineScope, $completion);
                kotlin.Unit $result = kotlin.Unit.INSTANCE;
                addGameStatusLambda.invokeSuspend($result);
                return $result;
            }
        }
    }

    @Override
    public final Continuation create(Object object, Continuation $completion) {
        switch (switchIndex) {
            case 0:
                return new AddGameStatusLambda(0, game, $completion, viewModel);
            default:
                return new AddGameStatusLambda(1, game, $completion, viewModel);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        int $switchIndex = this.switchIndex;
        kotlin.Unit $result = kotlin.Unit.INSTANCE;
        // game must be non-null, because its title is read below.
        Game game = this.game;
        LibraryViewModel $this$update = this.viewModel;
        switch ($switchIndex) {
            case 0: {
                Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(object);
                // Only the notice changes; it is built from a fixed prefix and game.title.
                // invoke runs invokeSuspend right away with Unit and always returns Unit, whatever this writes.
                $this$update.setStatusMessage("已添加 " + game.title);
                return $result;
            }
            default: {
                Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(object);
                // Only the notice changes; it is built from a fixed prefix and game.title.
                $this$update.setStatusMessage("已添加 " + game.title);
                return $result;
            }
        }
    }
}
