package app.ui;

import com.norralix.yukihub.model.Game;
import java.util.List;

/**
 * A suspend block with two behaviours. The constructors differ only in the order of game and
 * result, and that order alone sets variant.
 */
public final class ToggleFavoriteCoroutine extends n5.i_2 implements u5.e_2 {
    // 0 applies a loaded entry list to the game detail, 1 reports the favorite toggle result.
    public final int variant;
    public final LibraryViewModel viewModel;
    public final Game game;
    public final Object result;

    public ToggleFavoriteCoroutine(LibraryViewModel viewModel, Game game, Object result, l5.c_2 continuation) {
        super(2, continuation);
        this.variant = 0;
        this.viewModel = viewModel;
        this.game = game;
        this.result = result;
    }

    public ToggleFavoriteCoroutine(LibraryViewModel viewModel, Object result, Game game, l5.c_2 continuation) {
        super(2, continuation);
        this.variant = 1;
        this.viewModel = viewModel;
        this.result = result;
        this.game = game;
    }

    @Override
    public final Object c(Object scope, Object completion) {
        switch (this.variant) {
            case 0:
                e6.x_2 coroutineScope = (e6.x_2) scope;
                l5.c_2 continuation = (l5.c_2) completion;
                // Each call runs a fresh copy made by j, started with h5.o_2.a, rather than this
                // instance.
                ToggleFavoriteCoroutine toggleFavoriteCoroutine = (ToggleFavoriteCoroutine) j(coroutineScope, continuation);
                h5.o_2 unitValue = h5.o_2.a;
                toggleFavoriteCoroutine.l(unitValue);
                return unitValue;
            default:
                e6.x_2 coroutineScope2 = (e6.x_2) scope;
                l5.c_2 continuation2 = (l5.c_2) completion;
                ToggleFavoriteCoroutine toggleFavoriteCoroutine2 = (ToggleFavoriteCoroutine) j(coroutineScope2, continuation2);
                h5.o_2 unitValue2 = h5.o_2.a;
                toggleFavoriteCoroutine2.l(unitValue2);
                return unitValue2;
        }
    }

    @Override
    public final l5.c_2 j(Object value, l5.c_2 continuation) {
        switch (this.variant) {
            case 0:
                // Each branch must call the constructor that matches its variant. Otherwise the
                // copy would run the other behaviour.
                return new ToggleFavoriteCoroutine(this.viewModel, this.game, this.result, continuation);
            default:
                return new ToggleFavoriteCoroutine(this.viewModel, this.result, this.game, continuation);
        }
    }

    @Override
    public final Object l(Object value) {
        h5.o_2 unitValue = h5.o_2.a;
        Game game = this.game;
        Object result = this.result;
        LibraryViewModel viewModel = this.viewModel;
        switch (this.variant) {
            case 0: {
                m5.a_2 suspendMarker = m5.a_2.COROUTINE_SUSPENDED;
                x4.o_2.U(value);
                GameDetail detail = ((UiState) viewModel.uiState.getValue()).gameDetail;
                // Only update the detail if it still shows the same game.
                if (detail != null && detail.game.id == game.id) {
                    h6.f0_2 stateFlow = viewModel.uiState;
                    UiState current = (UiState) stateFlow.getValue();
                    // When result is an h5.j_2, the entries fall back to i5.v_2.d and
                    // h5.k.a(result) supplies the error. Only that error's message is stored in
                    // the detail.
                    List entries = (List) (result instanceof h5.j_2 ? i5.v_2.d : result);
                    Throwable error = h5.k.a(result);
                    // The copy is positional. The argument slots and the trailing -257 and 7 must
                    // stay in step with UiState.copy's parameter list.
                    UiState updated = UiState.copy(current, null, null, null, null, null, null, null, null,
                            GameDetail.copy(detail, entries, error != null ? error.getMessage() : null, 1), null, null, null, null, null,
                            false, null, null, null, null, null, null, null, null, false, null, null, null, null, 0,
                            null, false, null, 0, 0, null, -257, 7);
                    stateFlow.h(null, updated);
                }
                return unitValue;
            }
            default: {
                m5.a_2 suspendMarker2 = m5.a_2.COROUTINE_SUSPENDED;
                x4.o_2.U(value);
                h6.f0_2 stateFlow2 = viewModel.uiState;
                UiState updated2;
                // On success, the message depends on game.favorite as held by this coroutine's
                // Game object, not on anything in uiState.
                if (!(result instanceof h5.j_2)) {
                    updated2 = UiState.copy((UiState) stateFlow2.getValue(), null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, false, null, null,
                            game.favorite ? "\u5df2\u6536\u85cf\u5e76\u7f6e\u9876" : "\u5df2\u53d6\u6d88\u6536\u85cf",
                            null, null, null, null, null, false, null, null, null, null, 0, null, false, null, 0, 0,
                            null, -131089, 7);
                } else {
                    UiState current2 = (UiState) stateFlow2.getValue();
                    Throwable error2 = h5.k.a(result);
                    String message;
                    // Falls back to a fixed message when there is no error or the error has no
                    // message, so the failure path always writes a non-null message.
                    if (error2 == null || (message = error2.getMessage()) == null) {
                        message = "\u6536\u85cf\u72b6\u6001\u4fdd\u5b58\u5931\u8d25";
                    }
                    // The message sits in the same slot as on the success path, but the trailing
                    // -131073 differs from -131089 there. Keep each one paired with its own
                    // argument list.
                    updated2 = UiState.copy(current2, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, false, null, null, message, null, null, null, null, null, false, null, null, null,
                            null, 0, null, false, null, 0, 0, null, -131073, 7);
                }
                stateFlow2.h(null, updated2);
                return unitValue;
            }
        }
    }
}
