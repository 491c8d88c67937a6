/*
 * Suspend lambdas that write the outcome of a library operation into LibraryViewModel.state. The
 * constructor overload picks the behaviour: (viewModel, game, result) applies a loaded entry list,
 * or its failure, to the open game detail. (viewModel, result, game) posts a success or failure
 * notice for a favorite change. create rebuilds a copy with the same variant, and invoke runs that
 * copy. invokeSuspend has no suspension point, so each run finishes at once and returns Unit.
 */
package app.ui;

import com.norralix.yukihub.model.Game;
import java.util.List;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ToggleFavoriteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // 0 applies a loaded entry list to the game detail, 1 reports the favorite toggle result.
    public final int variant;
    public final LibraryViewModel viewModel;
    public final Game game;
    /**
     * Either a plain value or a Result.Failure. Both branches test for Result.Failure before using
     * it.
     */
    public final Object result;

    /**
     * Chosen only by argument order: putting game before result selects variant 0, so swapping the
     * two arguments at a call site silently switches behaviour.
     */
    public ToggleFavoriteCoroutine(LibraryViewModel viewModel, Game game, Object result, Continuation continuation) {
        super(2, continuation);
        this.variant = 0;
        this.viewModel = viewModel;
        this.game = game;
        this.result = result;
    }

    public ToggleFavoriteCoroutine(LibraryViewModel viewModel, Object result, Game game, Continuation continuation) {
        super(2, continuation);
        this.variant = 1;
        this.viewModel = viewModel;
        this.result = result;
        this.game = game;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (this.variant) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                Continuation continuation = (Continuation) completion;
                // Each call runs a fresh copy made by create, started with Unit, rather than this
                // instance.
                ToggleFavoriteCoroutine toggleFavoriteCoroutine = (ToggleFavoriteCoroutine) create(coroutineScope, continuation);
                Unit unitValue = Unit.INSTANCE;
                toggleFavoriteCoroutine.invokeSuspend(unitValue);
                return unitValue;
            default:
                CoroutineScope coroutineScope2 = (CoroutineScope) scope;
                Continuation continuation2 = (Continuation) completion;
                ToggleFavoriteCoroutine toggleFavoriteCoroutine2 = (ToggleFavoriteCoroutine) create(coroutineScope2, continuation2);
                Unit unitValue2 = Unit.INSTANCE;
                toggleFavoriteCoroutine2.invokeSuspend(unitValue2);
                return unitValue2;
        }
    }

    /**
     * Calls the constructor that matches this instance's variant, so the copy keeps the same
     * behaviour and captured values.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new ToggleFavoriteCoroutine(this.viewModel, this.game, this.result, continuation);
            default:
                return new ToggleFavoriteCoroutine(this.viewModel, this.result, this.game, continuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Unit unitValue = Unit.INSTANCE;
        Game game = this.game;
        Object result = this.result;
        LibraryViewModel viewModel = this.viewModel;
        switch (this.variant) {
            case 0: {
                CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure, before any state is read.
                ResultKt.throwOnFailure(value);
                // If no detail is open, or it shows another game, the state is left untouched and
                // the loaded entries are dropped.
                GameDetail detail = ((UiState) viewModel.state.getValue()).getGameDetail();
                // Only update the detail if it still shows the same game.
                if (detail != null && detail.getGame().id == game.id) {
                    MutableStateFlow stateFlow = viewModel.state;
                    UiState current = (UiState) stateFlow.getValue();
                    // When result is a failure, the entries fall back to an empty list and its
                    // exception supplies the error. Only that error's message is stored in the
                    // detail.
                    List entries = (List) (result instanceof Result.Failure ? CollectionsKt.emptyList() : result);
                    Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    UiState updated = LibraryScreenActionsKt.withGameDetail(current,
                            detail.copy(detail.getGame(), entries, error != null ? error.getMessage() : null));
                    stateFlow.setValue(updated);
                }
                return unitValue;
            }
            default: {
                CoroutineSingletons suspendMarker2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(value);
                MutableStateFlow stateFlow2 = viewModel.state;
                UiState updated2;
                // On success the notice flag is true and the text is one of two fixed strings
                // chosen by game.favorite.
                if (!(result instanceof Result.Failure)) {
                    updated2 = LibraryScreenActionsKt.withNotice((UiState) stateFlow2.getValue(), true,
                            game.favorite ? "\u5df2\u6536\u85cf\u5e76\u7f6e\u9876" : "\u5df2\u53d6\u6d88\u6536\u85cf");
                } else {
                    UiState current2 = (UiState) stateFlow2.getValue();
                    Throwable error2 = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    String message;
                    // Falls back to a fixed text when the failure carries no exception message, so
                    // the notice is never empty.
                    if (error2 == null || (message = error2.getMessage()) == null) {
                        message = "\u6536\u85cf\u72b6\u6001\u4fdd\u5b58\u5931\u8d25";
                    }
                    // The same notice slot as on the success path, but the selected game is kept.
                    updated2 = LibraryScreenActionsKt.withNotice(current2, false, message);
                }
                stateFlow2.setValue(updated2);
                return unitValue;
            }
        }
    }
}
