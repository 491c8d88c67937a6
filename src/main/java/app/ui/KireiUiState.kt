package app.ui

import app.cover.CoverQueueUiState
import app.dashboard.DashboardLayout
import app.dashboard.DashboardWidgetSpec
import app.dashboard.DisplayConfig
import app.dashboard.GalleryMode
import app.dashboard.GallerySource
import app.dashboard.ImmersiveRandomStrategy
import app.krkr.PreferenceSnapshot
import app.update.UpdateState
import app.ui.prompt.HiddenPromptBar
import app.ui.prompt.PromptBarState
import com.obretec.external.shortcut.ShortcutServiceStatus
import com.norralix.yukihub.data.PlayTrendPoint
import com.norralix.yukihub.model.Game

/**
 * Every property is a val, so a change means building a new instance, for example with copy().
 * Being a data class, two states whose fields all compare equal are equal themselves. The nullable
 * members, such as settings, selectedGame and the picker states, may each be null independently of
 * the others.
 */
data class UiState(
    val tab: SettingsTabId,
    val settingsPage: Page,
    val games: List<Game>,
    val settings: DisplayConfig?,
    val selectedGame: Game?,
    val krkrEditorGame: Game?,
    val krkrSettings: PreferenceSnapshot,
    val coverSearch: CoverSearchUi?,
    val xp3Picker: Xp3PickerUi?,
    val androidAppPicker: AndroidAppPickerUi?,
    val externalShortcutPicker: ExternalShortcutPickerUi?,
    val shortcutServiceStatus: ShortcutServiceStatus,
    val undoRemoval: UndoRemoval?,
    val undoScanRootRemoval: UndoScanRootRemoval?,
    val busy: Boolean,
    val homeLoadState: HomeLoadState,
    val homeLoadError: String?,
    val notice: String?,
    val migrationMessage: String?,
    val dashboardCompact: DashboardLayout,
    val dashboardWide: DashboardLayout,
    val playTrend: List<PlayTrendPoint>,
    val gameSearchIndex: Map<Long, String>,
    val diagnosticLoggingEnabled: Boolean,
    val immersiveGalleryMode: GalleryMode,
    val immersiveGalleryIds: List<Long>,
    val immersiveGallerySource: GallerySource,
    val immersiveGalleryStrategy: ImmersiveRandomStrategy,
    val immersiveGalleryCount: Int,
    val coverQueue: CoverQueueUiState,
    val taskCenterOpen: Boolean,
    val coverTaskGameIds: Set<Long>,
    val pendingCoverCount: Int,
    val pendingCoverReviewCount: Int,
    val updateState: UpdateState,
    // What the view model and the main layer (HomeBoxContent) add to the settings state.
    val stashedGame: Game? = null,
    val featureFlagEnabled: Boolean = false,
    val detailGame: Game? = null,
    // The open game page's folder listing (ToggleFavoriteCoroutine 0).
    val gameDetail: GameDetail? = null,
    // A dashboard widget opened over the home, full screen (HomeOverlayScreen).
    val overlay: DashboardWidgetSpec? = null,
    val menuGame: Game? = null,
    val pendingGameRemoval: PendingGameRemoval? = null,
    val pendingFolderRemoval: PendingFolderRemoval? = null,
    // What the bar at the bottom says; hidden while its message is null.
    val promptBar: PromptBarState = HiddenPromptBar,
    // What the permission check finds missing (the storage page's re-grant rows).
    val permissionStatus: PermissionStatus? = null,
) {
    // The names the main layer reads the tab, load state and cover badge by.
    val selectedTab: SettingsTabId get() = tab
    val loadState: HomeLoadState get() = homeLoadState
    val loadError: String? get() = homeLoadError
    val badgeCount: Int get() = pendingCoverCount
}
