/*
 * Coroutine body that applies a successful library reload. If its request id is still current, it
 * copies into the UI state the loaded games and the display config. It also copies both layouts,
 * the trend list, the search index, the config's selection mode, entries, filter change, game
 * filter and span count, and a freshly computed review count. The load status is set to LOADED. c
 * builds a fresh instance through j and runs l on it directly.
 */
package app.ui;

import app.dashboard.DashboardLayout;
import app.dashboard.DisplayConfig;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class ReloadSettingsCoroutine extends n5.i_2 implements u5.e_2 {
    public final long $requestId;
    public final LibraryState $settings;
    public final DisplayConfig $sourceConfig;
    public final LibraryViewModel this$0;

    public ReloadSettingsCoroutine(LibraryViewModel libraryViewModel, long j, LibraryState libraryState, DisplayConfig displayConfig, l5.c_2 continuation) {
        super(2, continuation);
        this.this$0 = libraryViewModel;
        this.$requestId = j;
        this.$settings = libraryState;
        this.$sourceConfig = displayConfig;
    }

    @Override
    public final Object c(Object coroutineScope, Object continuation) {
        // j creates a new coroutine over the same view model, request id, settings and config,
        // bound to the passed continuation.
        ReloadSettingsCoroutine coroutine = (ReloadSettingsCoroutine) j((e6.x_2) coroutineScope, (l5.c_2) continuation);
        h5.o_2 unit = h5.o_2.a;
        coroutine.l(unit);
        return unit;
    }

    @Override
    public final l5.c_2 j(Object obj, l5.c_2 continuation) {
        return new ReloadSettingsCoroutine(this.this$0, this.$requestId, this.$settings, this.$sourceConfig, continuation);
    }

    @Override
    public final Object l(Object obj) {
        m5.a_2 suspendMarker = m5.a_2.COROUTINE_SUSPENDED;
        x4.o_2.U(obj);
        // A newer reload has started; drop this result
        if (!this.this$0.requestCounter.isCurrent(this.$requestId)) {
            return h5.o_2.a;
        }
        h6.f0_2 stateFlow = this.this$0.state;
        UiState uiState = (UiState) stateFlow.getValue();
        // The games list is passed on as the same reference held by the loaded settings.
        ArrayList arrayList = this.$settings.games;
        DisplayConfig displayConfig = this.$sourceConfig;
        DashboardLayout primaryLayout = displayConfig.primaryLayout;
        DashboardLayout secondaryLayout = displayConfig.secondaryLayout;
        List list3 = this.$settings.trend;
        LinkedHashMap map = this.$settings.searchIndex;
        // The cover queue comes from the state read at this point, not from the loaded settings,
        // and is matched against the newly loaded games.
        int reviewCount = LibraryViewModel.collectReviewIds(this.$settings.games, ((UiState) this.this$0.state.getValue()).coverQueue);
        // The display config fields fill the positions after the layouts and search index, and the
        // computed review count sits near the end. Arguments left null, false or 0 carry no new
        // values.
        stateFlow.h(null, UiState.copy$default(uiState, null, null, arrayList, displayConfig, null, null, null, null, null, null, null, null, null, null, false, LoadStatus.LOADED, null, null, null, primaryLayout, secondaryLayout, list3, map, false, this.$sourceConfig.selectionMode, this.$sourceConfig.entries, this.$sourceConfig.filterChange, this.$sourceConfig.gameFilter, this.$sourceConfig.spanCount, null, false, null, 0, reviewCount, null, -528072717, 5));
        return h5.o_2.a;
    }
}
