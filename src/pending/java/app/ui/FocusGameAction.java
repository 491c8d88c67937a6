/*
 * Runs one of three view-model actions for a captured game, chosen by kind. Kind 0 writes a
 * UiState holding an Xp3PickerState for the game with an empty item list, then starts
 * GameLibraryActionJob on BackgroundDispatcher. Kind 1 writes a UiState holding the game and the
 * shortcut state that PreferenceStore resolves for it. Any other kind only starts a
 * LauncherTaskJob on BackgroundDispatcher. Both state writes go through compareAndSet on the view
 * model's state holder, with null as the first argument.
 */
package app.ui;

import androidx.lifecycle.l0_2;
import collections.EmptyItems;
import com.norralix.yukihub.model.Game;
import compose.LauncherTaskJob;
import core.UnitValue;
import coroutines.Builders;
import coroutines.DispatcherRegistry;
import flow.MutableStateHolder;
import functions.ActionRef;
import preferences.PreferenceStore;
import scheduling.BackgroundDispatcher;
import scheduling.SchedulerDispatcher;
import viewmodel.CloseableScope;

public final class FocusGameAction implements ActionRef {

    public final int kind;
    public final Game game;
    public final LibraryViewModel viewModel;

    public FocusGameAction(LibraryViewModel viewModel, Game game, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.game = game;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0:
                LibraryViewModel viewModel = this.viewModel;
                viewModel.getClass();
                MutableStateHolder stateFlow = viewModel.state;
                // The picker state is written before the job is launched, so the new UiState is in
                // place by the time GameLibraryActionJob starts. The Xp3PickerState gets the empty
                // item list, the game, null and true.
                stateFlow.compareAndSet(null, UiState.copy((UiState) stateFlow.getValue(), null, null, null, null, null, null, null, null, new Xp3PickerState(EmptyItems.INSTANCE, this.game, null, true), null, null, null, null, null, false, null, null, null, null, null, null, null, null, false, null, null, null, null, 0, null, false, null, 0, 0, null, -273, 7));
                CloseableScope viewModelScope = l0_2.h(viewModel);
                SchedulerDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
                Builders.launch(viewModelScope, BackgroundDispatcher.INSTANCE, null, new GameLibraryActionJob(viewModel, this.game, null), 2);
                return UnitValue.INSTANCE;
            case 1:
                LibraryViewModel viewModel2 = this.viewModel;
                viewModel2.getClass();
                MutableStateHolder stateFlow2 = viewModel2.state;
                UiState uiState = (UiState) stateFlow2.getValue();
                // Reads the PreferenceStore on each run, and the shortcut state it resolves for
                // the game goes into the same copy as the game itself.
                PreferenceStore preferenceStore = (PreferenceStore) viewModel2.preferenceStore.getValue();
                Game game = this.game;
                stateFlow2.compareAndSet(null, UiState.copy(uiState, null, null, null, null, null, game, preferenceStore.resolveShortcutState(game), null, null, null, null, null, null, null, false, null, null, null, null, null, null, null, null, false, null, null, null, null, 0, null, false, null, 0, 0, null, -113, 7));
                return UnitValue.INSTANCE;
            default:
                LibraryViewModel viewModel3 = this.viewModel;
                viewModel3.getClass();
                CloseableScope viewModelScope2 = l0_2.h(viewModel3);
                SchedulerDispatcher defaultDispatcher2 = DispatcherRegistry.defaultDispatcher;
                // Unlike kind 0, this branch writes no UI state first; it only starts the
                // LauncherTaskJob with the game and the view model.
                Builders.launch(viewModelScope2, BackgroundDispatcher.INSTANCE, null, new LauncherTaskJob(this.game, viewModel3, null, 16), 2);
                return UnitValue.INSTANCE;
        }
    }
}
