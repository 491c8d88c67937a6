/*
 * When invoked as a no-argument callback, sets a fixed game as the selected game in the library
 * view model. The kind value does not change what happens, since both branches make the same call.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.norralix.yukihub.model.Game;

public final class SelectGameAction implements Function0 {
    public final int kind;
    public final LibraryViewModel viewModel;
    public final Game game;

    public SelectGameAction(LibraryViewModel libraryViewModel, Game game, int i) {
        this.kind = i;
        this.viewModel = libraryViewModel;
        this.game = game;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.setSelectedGame(this.game);
                return Unit.INSTANCE;
            default:
                this.viewModel.setSelectedGame(this.game);
                return Unit.INSTANCE;
        }
    }
}
