package app.ui;

import app.cover.CoverFetcher;
import app.cover.CoverStore;
import app.cover.CoverTaskManager;
import app.match.MetadataSearch;
import java.util.Set;

/**
 * View-model action; {@link #mode} selects the navigation step or the
 * object to create.
 */
public final class NavigationAction implements u5.a_2 {

    public final int mode;
    public final LibraryViewModel viewModel;

    public NavigationAction(LibraryViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    /**
     * Modes 0 to 7 act on the view model and return unit. Mode 8 and above return a newly built
     * object or the games value, so callers of those modes must use the result.
     */
    @Override
    public final Object a() {
        int mode = this.mode;
        h5.o_2 unit = h5.o_2.a;
        LibraryViewModel recv = this.viewModel;
        switch (mode) {
            // Modes 0 and 4 run the same refresh, just as modes 1 and 6 both open the games
            // screen.
            case 0: LibraryViewModel.refreshSource(recv); return unit;
            case 1: recv.setScreen(SettingsTabId.GAMES); return unit;
            case 2: recv.setOnlineMode(true); return unit;
            case 3: recv.openSettingsPage(Page.LIBRARY); return unit;
            case 4: LibraryViewModel.refreshSource(recv); return unit;
            case 5: recv.setScreen(SettingsTabId.HOME); return unit;
            case 6: recv.setScreen(SettingsTabId.GAMES); return unit;
            case 7: recv.setScreen(SettingsTabId.SETTINGS); return unit;
            case 8: {
                Set statuses = LibraryViewModel.activeStatuses;
                return new CoverFetcher((x4.q_2) recv.settingsStore.getValue(), (CoverStore) recv.coverLoader.getValue(), recv.getGameRepository());
            }
            case 9: {
                Set statuses = LibraryViewModel.activeStatuses;
                return new CoverTaskManager(androidx.lifecycle.l0_2.h(recv), (CoverFetcher) recv.recommendationStore.getValue());
            }
            case 10: {
                Set statuses = LibraryViewModel.activeStatuses;
                return new MetadataSearch((p6.x_2) recv.gameListLoader.getValue());
            }
            // Every mode above 10 lands here.
            default: {
                Set statuses = LibraryViewModel.activeStatuses;
                return recv.getCoreFacade().getGames();
            }
        }
    }
}
