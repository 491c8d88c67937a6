/*
 * Zero-argument callback bound to one LibraryViewModel. The mode fixed at construction picks what
 * invoke does. Modes 0, 1 and 3 to 7 reload or navigate and return Unit. Modes 8 to 10 build and
 * return a new helper object from the view model's dependencies, and any other mode returns the
 * core facade's games.
 */
package app.ui;

import app.cover.CoverFetcher;
import app.cover.CoverStore;
import app.cover.CoverTaskManager;
import app.match.MetadataSearch;
import androidx.lifecycle.ViewModelKt;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * View-model action; {@link #mode} selects the navigation step or the
 * object to create.
 */
public final class NavigationAction implements Function0 {

    public final int mode;
    public final LibraryViewModel viewModel;

    public NavigationAction(LibraryViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        LibraryViewModel recv = this.viewModel;
        // There is no case 2, so mode 2 falls to default like any unlisted value. Modes 0 and 4
        // both reload, and modes 1 and 6 both open the GAMES screen.
        switch (mode) {
            case 0: recv.reload(); return unit;
            case 1: recv.setScreen(SettingsTabId.GAMES); return unit;
            case 3: recv.openSettingsPage(Page.LIBRARY); return unit;
            case 4: recv.reload(); return unit;
            case 5: recv.setScreen(SettingsTabId.HOME); return unit;
            case 6: recv.setScreen(SettingsTabId.GAMES); return unit;
            case 7: recv.setScreen(SettingsTabId.SETTINGS); return unit;
            case 8: {
                Set statuses = LibraryViewModel.activeStatuses;
                // Every invoke builds a fresh CoverFetcher; nothing is cached between calls.
                return new CoverFetcher(recv.getVndbClient(), recv.getCoverLoader(), recv.getGameRepository());
            }
            case 9: {
                Set statuses = LibraryViewModel.activeStatuses;
                // Passes the view model's viewModelScope, which androidx cancels when the view
                // model is cleared.
                return new CoverTaskManager(ViewModelKt.getViewModelScope(recv), recv.getRecommendationStore());
            }
            case 10: {
                Set statuses = LibraryViewModel.activeStatuses;
                return new MetadataSearch(recv.getApplication());
            }
            default: {
                Set statuses = LibraryViewModel.activeStatuses;
                return recv.getCoreFacade().getGames();
            }
        }
    }
}
