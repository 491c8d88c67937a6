/*
 * Selection action for one game. It clears the selected stat, records the game's id in state, and
 * then launches a GameSelectionTask in the captured scope with the loadCovers flag and the view
 * model.
 */
package app.ui;

import app.task.GameSelectionTask;
import com.norralix.yukihub.model.Game;

public final class GameLoadAction implements u5.a_2 {
    public final Game $game;
    public final r0.u0_2 $gameIdState;
    public final boolean $loadCovers;
    public final j6.c_2 $scope;
    public final r0.u0_2 $selectedStat;
    public final LibraryViewModel this$0;

    public GameLoadAction(Game game, j6.c_2 coroutineScope, r0.u0_2 mutableState2, r0.u0_2 mutableState22, boolean z, LibraryViewModel libraryViewModel) {
        this.$game = game;
        this.$scope = coroutineScope;
        this.$selectedStat = mutableState2;
        this.$gameIdState = mutableState22;
        this.$loadCovers = z;
        this.this$0 = libraryViewModel;
    }

    @Override
    public final Object a() {
        // The id is written before the launch, so the task, which receives the same gameIdState,
        // starts with this game's id already stored.
        this.$selectedStat.setValue(null);
        this.$gameIdState.setValue(this.$game.id);
        e6.a0_2.p(this.$scope, null, null, new GameSelectionTask(this.$loadCovers, this.this$0, this.$game, this.$gameIdState, null, 2), 3);
        return h5.o_2.a;
    }
}
