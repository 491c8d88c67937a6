package app.ui

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.action.ActionFunction
import app.game.GameLibraryCoroutine
import app.cover.CoverFetcher
import app.cover.CoverQueueCalc
import app.cover.CoverQueueUiState
import app.cover.CoverStore
import app.cover.CoverTaskManager
import app.cover.CoverTaskRequest
import app.cover.EngineConstants
import app.cover.ManagerState
import app.cover.TaskStatus
import app.dashboard.DashboardCodec
import app.dashboard.FilterChange
import app.dashboard.DashboardWidgetSpec
import app.dashboard.GameCategory
import app.dashboard.GameFilter
import app.dashboard.SelectionMode
import app.dashboard.SettingsStore
import app.dashboard.WidgetLayouts
import app.krkr.KrkrSettings
import app.krkr.KrkrSettingsResolver
import app.match.CoverSource
import app.match.MetadataSearch
import app.match.SearchResult
import app.shortcut.ShortcutLauncher
import app.support.CacheLock
import app.support.CounterHolder
import app.support.FeatureFlags
import app.update.DownloadProgress
import app.update.DownloadingUpdate
import app.update.UpdateIdle
import com.norralix.yukihub.data.GameLibraryOrdering
import com.norralix.yukihub.data.GameSearchIndex
import com.obretec.external.shortcut.ShizukuShortcutClient
import com.obretec.external.shortcut.ShortcutServiceStatus
import com.norralix.yukihub.data.GameRepository
import com.norralix.yukihub.data.YukiCoreFacade
import app.storage.StorageFile
import app.storage.tree.TreeFiles
import app.support.TypefaceAndPathUtils
import com.norralix.yukihub.model.EngineType
import com.obretec.external.shortcut.ExternalShortcutDescriptor
import com.norralix.yukihub.model.Game
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import android.content.Context
import android.net.Uri
import app.dashboard.AnimationMode
import app.dashboard.DisplayConfig
import app.dashboard.DisplayMode
import app.dashboard.OrientationMode
import app.logging.DevLog
import app.logging.LogSettings
import app.network.HttpRequests
import app.update.ApkDownloader
import app.update.Available
import app.update.CheckingUpdate
import app.update.Failed
import app.update.InvalidResult
import app.update.ReadyToInstall
import app.update.UpdateChecker
import app.update.UpdateRelease
import app.ui.prompt.HiddenPromptBar
import app.ui.prompt.PromptBarState
import app.migration.MigrationResult
import java.io.File
import kotlinx.coroutines.CancellationException

class LibraryViewModel(application: Application) : AndroidViewModel(application) {

    var loadJob: Job? = null
    var reloadJob: Job? = null
    var syncJob: Job? = null

    val coreFacade: YukiCoreFacade by lazy { YukiCoreFacade(application) }
    val gameRepository: GameRepository by lazy { coreFacade.gameRepo }
    val settingsStore: PreferenceStore by lazy { PreferenceStore(application) }
    val coverLoader: CoverStore by lazy { CoverStore(application) }
    val kiriKiriResolver: KrkrSettingsResolver by lazy { KrkrSettingsResolver(application) }
    val shizukuManager: ShizukuShortcutClient by lazy { ShizukuShortcutClient(application) }
    val semaphore = Semaphore(3)
    val vndbClient: MetadataSearch by lazy { MetadataSearch(application) }
    val downloadQueue: CoverTaskManager by lazy { CoverTaskManager(viewModelScope, recommendationStore) }
    // The cover queue's backend: search, store and bind covers.
    val recommendationStore: CoverFetcher by lazy { CoverFetcher(vndbClient, coverLoader, gameRepository) }
    // The immersive gallery's settings are read and saved by the settings store.
    val immersiveGalleryStore: SettingsStore by lazy { coreFacade.settings }
    val gameListLoader: GameListLoader by lazy { GameListLoader(application) }
    @JvmField val requestCounter = CounterHolder()
    val cacheLock = CacheLock()

    val mutableUiState: MutableStateFlow<UiState> = MutableStateFlow(
        UiState(
            Screen.HOME,
            SettingsPage.ROOT,
            emptyList(),
            null,
            null,
            null,
            KrkrSettings(),
            null,
            null,
            null,
            null,
            ShortcutServiceStatus.NOT_RUNNING,
            null,
            null,
            false,
            LoadState.INITIAL_LOADING,
            null,
            null,
            null,
            WidgetLayouts.defaultLayout(GameCategory.COMPACT),
            WidgetLayouts.defaultLayout(GameCategory.WIDE),
            emptyList(),
            emptyMap(),
            false,
            SelectionMode.AUTOMATIC,
            emptyList(),
            GameFilter.RECENT,
            FilterChange.FIRST,
            5,
            CoverQueueUiState(emptyList(), ManagerState.RUNNING),
            false,
            emptySet(),
            0,
            0,
            UpdateIdle
        )
    )

    // The name the UI and the activity read and write the state by.
    @JvmField
    val state: MutableStateFlow<UiState> = mutableUiState

    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    val mutableRefreshTrigger = MutableStateFlow(0)

    val refreshTrigger: StateFlow<Int> = mutableRefreshTrigger.asStateFlow()

    init {
        mutableUiState.value = mutableUiState.value.copy(
            shortcutServiceStatus = shizukuManager.status(),
            featureFlagEnabled = FeatureFlags.enabled
        )
        viewModelScope.launch {
            downloadQueue.uiState.collect { queueState ->
                mutableUiState.value = mutableUiState.value.copy(coverQueue = queueState)
            }
        }
        viewModelScope.launch {
            // The first load passes no generation, so it runs under the counter's current value.
            syncImmersiveGallery(null)
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The startup migration and scan (auto_scan_on_startup); the library is read again after.
            StartupMigrationJob().migrate(this@LibraryViewModel, application)
            reload()
        }
    }

    fun onUpdateProgress(progress: DownloadProgress) {
        // Progress is ignored unless a download is in progress, and the release being downloaded
        // is kept.
        val downloading = mutableUiState.value.updateState as? DownloadingUpdate ?: return
        mutableUiState.value = mutableUiState.value.copy(
            updateState = DownloadingUpdate(
                downloading.release,
                progress.downloadedBytes,
                progress.totalBytes,
                progress.bytesPerSecond
            )
        )
    }

    suspend fun syncImmersiveGallery(generation: Long?) {
        // Without a generation, the counter's current value is used without incrementing it, so
        // this call does not make a concurrent reload stale.
        val requestId = generation ?: synchronized(requestCounter) { requestCounter.value }
        // A previous failure is cleared before retrying so the screen shows loading, not the old
        // error.
        if (mutableUiState.value.homeLoadState == LoadState.RELOAD_FAILED) {
            mutableUiState.value = mutableUiState.value.copy(
                homeLoadState = LoadState.INITIAL_LOADING,
                homeLoadError = null
            )
        }
        val result = runCatching {
            withContext(Dispatchers.IO) {
                gameListLoader.load()
            }
        }
        result.onSuccess { snapshot ->
            if (requestCounter.isCurrent(requestId)) {
                val loadedIds = snapshot.games.mapTo(LinkedHashSet()) { it.id }
                // Keep at most five gallery ids that still belong to loaded games
                val galleryIds = LinkedHashSet<Long>()
                for (id in snapshot.settings.galleryIds) {
                    if (id > 0L && id in loadedIds) {
                        galleryIds.add(id)
                    }
                    // The size check runs after the add, so the loop stops once five ids are kept.
                    // Ids that are not positive, not loaded, or repeated never count toward the
                    // five.
                    if (galleryIds.size >= 5) {
                        break
                    }
                }
                val validIds = galleryIds.toList()
                // The list comparison is order-sensitive. For example, a stored [4, 9, 4] becomes
                // [4, 9], so the cleaned list is saved back.
                val settings = if (validIds == snapshot.settings.galleryIds) {
                    snapshot.settings
                } else {
                    snapshot.settings.copy(galleryIds = validIds)
                }
                if (validIds != snapshot.settings.galleryIds) {
                    coreFacade.settings.prefs.edit()
                        .putString("obretec_immersive_gallery_ids", DashboardCodec.encodeIds(validIds))
                        .apply()
                }
                // The state is written on Main, and the request id is checked there again because
                // the counter may have moved while switching threads.
                withContext(Dispatchers.Main) {
                    if (requestCounter.isCurrent(requestId)) {
                        mutableUiState.value = mutableUiState.value.copy(
                            games = snapshot.games,
                            settings = settings,
                            homeLoadState = LoadState.READY,
                            dashboardCompact = settings.compactLayout,
                            dashboardWide = settings.wideLayout,
                            playTrend = snapshot.trend,
                            gameSearchIndex = snapshot.searchIndex,
                            immersiveGalleryMode = settings.galleryMode,
                            immersiveGalleryIds = settings.galleryIds,
                            immersiveGallerySource = settings.galleryManualSource,
                            immersiveGalleryStrategy = settings.galleryManualStrategy,
                            immersiveGalleryCount = settings.galleryManualCount,
                            // The review count comes from the games being applied together with
                            // the cover queue already in the state.
                            pendingCoverReviewCount = collectReviewIds(snapshot.games, mutableUiState.value.coverQueue)
                        )
                    }
                }
                if (requestCounter.isCurrent(requestId)) {
                    val games = snapshot.games
                    val source = CoverSource.fromKey(settings.metadataSource)
                    val apiToken = settings.bangumiToken
                    // Skip queueing when the game ids and source are unchanged since the last run
                    val signatureChanged = synchronized(cacheLock) {
                        val builder = StringBuilder()
                        val ids = games.asSequence().map { it.id }.distinct().toMutableList()
                        ids.sort()
                        for (id in ids) {
                            builder.append(id)
                            builder.append(',')
                        }
                        val signature = builder.append('|')
                            .append(source.key)
                            .append('|')
                            // Only Bangumi and its mirror search with the token.
                            .append(if (source != CoverSource.BANGUMI && source != CoverSource.BANGUMI_MIRROR) "" else apiToken)
                            .toString()
                        if (signature == cacheLock.lastSignature) {
                            false
                        } else {
                            cacheLock.lastSignature = signature
                            true
                        }
                    }
                    if (signatureChanged) {
                        // A game is queued only when it has a positive id and no cover, uses a
                        // cover engine or resolves to a shortcut, and has a queueable binding
                        // mode. An empty title is sent when the title is null.
                        val requests = games.mapNotNull { game ->
                            if (game.id > 0L &&
                                game.coverUri.isNullOrBlank() &&
                                (game.engine in EngineConstants.supportedEngines || ShortcutLauncher.resolve(game) != null) &&
                                game.vndbBindingMode in EngineConstants.reviewStatuses
                            ) {
                                CoverTaskRequest(
                                    game.id,
                                    game.title ?: "",
                                    source,
                                    game.vndbBindingMode == "REVIEW"
                                )
                            } else {
                                null
                            }
                        }
                        val manager = downloadQueue
                        for (request in requests) {
                            // Each request takes the lock separately. An id already present in the
                            // queue, in any status, is left alone, and nothing is added after
                            // shutdown.
                            manager.enqueue(request)
                        }
                    }
                }
            }
        }
        val error = result.exceptionOrNull()
        // The error is shown only if no newer request has started. A stale failure must not
        // replace a newer load.
        if (error != null && requestCounter.isCurrent(requestId)) {
            withContext(Dispatchers.Main) {
                mutableUiState.value = mutableUiState.value.copy(
                    homeLoadState = LoadState.RELOAD_FAILED,
                    homeLoadError = error.message
                )
            }
        }
    }

    fun resumeCoverQueue() {
        coreFacade.settings.prefs.edit().putBoolean("obretec_cover_queue_paused", false).apply()
        val manager = downloadQueue
        // The state is published and scheduling runs only on an actual transition, so a repeated
        // resume does nothing beyond saving the flag.
        manager.resume()
    }

    /**
     * The default is evaluated at call time, from the current search's source or VNDB.
     */
    fun changeCoverSource(source: CoverSource = mutableUiState.value.coverSearch?.source ?: CoverSource.VNDB) {
        val search = mutableUiState.value.coverSearch ?: return
        val game = search.game ?: return
        startSearch(game, search.keyword, source, search.origin)
    }

    fun requeueGame(gameId: Long) {
        val manager = downloadQueue
        // Only retryable statuses are reset. The generation bump and cleared candidates, bytes and
        // error start the task over from the search phase.
        manager.retry(gameId)
    }

    fun startSearch(game: Game, keyword: String, source: CoverSource, origin: CoverOrigin) {
        var nextKeyword = keyword.trim()
        // A blank keyword falls back to the title, or an empty string when there is no title.
        if (nextKeyword.isEmpty()) {
            nextKeyword = game.title ?: ""
        }
        // The binding mode and cover flag recorded when searching for this game started are kept
        // across re-searches, so they still describe the game as it was on entry.
        val sameGame = mutableUiState.value.coverSearch?.takeIf { it.game?.id == game.id }
        val originalBindingMode = sameGame?.originalBindingMode ?: game.vndbBindingMode
        val hadCoverOnEntry = sameGame?.hadCoverOnEntry ?: !game.coverUri.isNullOrBlank()
        mutableUiState.value = mutableUiState.value.copy(
            coverSearch = CoverSearchUi(
                game = game,
                source = source,
                keyword = nextKeyword,
                loading = true,
                origin = origin,
                originalBindingMode = originalBindingMode,
                hadCoverOnEntry = hadCoverOnEntry
            )
        )
        viewModelScope.launch(Dispatchers.IO) {
            val found = vndbClient.search(source, nextKeyword)
            val candidates = found.candidates.map { ranked ->
                CoverCandidateUi(ranked.metadata, source, ranked.score)
            }
            // onCoverSearchFinished rebuilds the search state from scratch (no keywords, as no
            // search result is passed) and drops a result for a game whose search was closed meanwhile.
            withContext(Dispatchers.Main) {
                onCoverSearchFinished(candidates, null, Result.success(found), game, source, nextKeyword, origin, originalBindingMode, hadCoverOnEntry)
            }
        }
    }

    fun setScreen(screen: Screen) {
        mutableUiState.value = mutableUiState.value.copy(
            tab = screen,
            settingsPage = SettingsPage.ROOT
        )
    }

    /** Opens a dashboard widget over the home, full screen. */
    fun openOverlay(widget: DashboardWidgetSpec) {
        state.value = state.value.copy(overlay = widget)
    }

    fun closeOverlay() {
        state.value = state.value.copy(overlay = null)
    }

    fun setSelectedGame(game: Game) {
        mutableUiState.value = mutableUiState.value.copy(
            selectedGame = game,
            krkrSettings = if (game.engine == EngineType.KIRIKIRI) {
                kiriKiriResolver.resolve(game)
            } else {
                KrkrSettings()
            }
        )
    }

    /** The startup migration's outcome, kept as the migration message. */
    fun ensureSelectionMultiSingleRandom(result: MigrationResult) {
        mutableUiState.value = mutableUiState.value.copy(migrationMessage = result.message)
    }

    fun setStatusMessage(message: String?) {
        mutableUiState.value = mutableUiState.value.copy(notice = message)
    }

    fun disableCoverTask(gameId: Long) {
        val manager = downloadQueue
        // Terminal tasks are left as they are. Otherwise the task is cancelled and a DISABLED
        // outcome with a score of 0.0 is recorded.
        manager.cancel(gameId)
    }

    fun closeTaskCenter() {
        mutableUiState.value = mutableUiState.value.copy(taskCenterOpen = false)
    }

    fun restoreStashedGame() {
        val value = mutableUiState.value
        val stashed = value.stashedGame
        mutableUiState.value = if (stashed != null) {
            value.copy(selectedGame = stashed, stashedGame = null)
        } else {
            value
        }
    }

    fun closeCoverSearch() {
        // This does nothing when no search is open. The task center reopens only if the search
        // started there.
        val origin = mutableUiState.value.coverSearch?.origin ?: return
        mutableUiState.value = mutableUiState.value.copy(
            coverSearch = null,
            taskCenterOpen = origin == CoverOrigin.TASK_CENTER
        )
    }

    fun clearTransient() {
        mutableUiState.value = mutableUiState.value.copy(homeLoadError = null)
    }

    fun clearSelectedGame() {
        mutableUiState.value = mutableUiState.value.copy(selectedGame = null)
    }

    fun clearSelection() = clearSelectedGame()

    fun openSettings() {
        // Opening settings goes to the parent of the last page, or to the root.
        val page = mutableUiState.value.settingsPage
        mutableUiState.value = mutableUiState.value.copy(
            tab = Screen.SETTINGS,
            settingsPage = page.parent ?: SettingsPage.ROOT
        )
    }

    fun showReviewCandidates(gameId: Long) {
        // Candidates are copied under the queue lock because the manager mutates them. The origin
        // is set to TASK_CENTER so closing the search reopens the task center.
        val task = mutableUiState.value.coverQueue.tasks.firstOrNull { it.gameId == gameId }
        if (task != null && task.status == TaskStatus.NEEDS_REVIEW) {
            val game = mutableUiState.value.games.firstOrNull { it.id == gameId } ?: return
            val manager = downloadQueue
            val ranked = synchronized(manager.lock) {
                manager.tasks[gameId]?.candidates?.toList() ?: emptyList()
            }
            val candidates = ranked.map { entry ->
                CoverCandidateUi(entry.metadata, task.source, entry.score)
            }
            mutableUiState.value = mutableUiState.value.copy(
                coverSearch = CoverSearchUi(
                    game = game,
                    source = task.source,
                    keyword = game.title ?: "",
                    candidates = candidates,
                    selectedKey = candidates.firstOrNull()?.key,
                    origin = CoverOrigin.TASK_CENTER,
                    originalBindingMode = game.vndbBindingMode,
                    hadCoverOnEntry = !game.coverUri.isNullOrBlank()
                ),
                taskCenterOpen = false
            )
        }
    }

    fun openSettingsPage(page: SettingsPage) {
        mutableUiState.value = mutableUiState.value.copy(
            tab = Screen.SETTINGS,
            settingsPage = page
        )
    }

    fun updateShizukuStatus() {
        mutableUiState.value = mutableUiState.value.copy(
            shortcutServiceStatus = shizukuManager.status()
        )
    }

    fun applyShizukuState(picker: ExternalShortcutPickerUi?, game: Game, added: Boolean): ExternalShortcutPickerUi? {
        val shortcut = ShortcutLauncher.resolve(game) ?: return picker
        // This key must match the format produced by stableKey() on picker entries, or no entry is
        // updated.
        val shizukuKey = "${shortcut.userId}/${shortcut.packageName}/${shortcut.shortcutId}"
        // With no picker open there is nothing to update, so null is returned. If the game
        // resolves to no shortcut, the picker is returned unchanged.
        return if (picker != null) {
            picker.copy(
                entries = picker.entries.map { entry ->
                    entry as ExternalShortcutPickerEntry
                    if (entry.shortcut.stableKey == shizukuKey) {
                        ExternalShortcutPickerEntry(entry.shortcut, added)
                    } else {
                        entry
                    }
                },
                pendingKeys = if (added) picker.pendingKeys - shizukuKey else picker.pendingKeys
            )
        } else {
            null
        }
    }

    fun checkShizuku() {
        val status = shizukuManager.status()
        mutableUiState.value = mutableUiState.value.copy(shortcutServiceStatus = status)
        // An empty picker is shown first, so a failed permission request has a place to show its
        // error.
        if (status == ShortcutServiceStatus.PERMISSION_REQUIRED) {
            mutableUiState.value = mutableUiState.value.copy(
                externalShortcutPicker = ExternalShortcutPickerUi()
            )
            val permissionResult = shizukuManager.requestAccess()
            if (permissionResult.isFailure) {
                val message = permissionResult.exceptionOrNull()?.message
                    ?: "\u65e0\u6cd5\u8bf7\u6c42 Shizuku \u6743\u9650"
                mutableUiState.value = mutableUiState.value.copy(
                    externalShortcutPicker = ExternalShortcutPickerUi(loading = false, error = message)
                )
            }
            return
        }
        if (status != ShortcutServiceStatus.READY) {
            // READY cannot reach here, but the when expression must cover every enum value.
            val message = when (status) {
                ShortcutServiceStatus.NOT_INSTALLED -> "\u672a\u5b89\u88c5 Shizuku\u3002"
                ShortcutServiceStatus.NOT_RUNNING -> "Shizuku \u672a\u8fd0\u884c\uff0c\u8bf7\u5148\u5b8c\u6210\u65e0\u7ebf\u8c03\u8bd5\u914d\u5bf9\u3002"
                ShortcutServiceStatus.PERMISSION_REQUIRED -> "\u9700\u8981\u6388\u6743 ObreTec \u4f7f\u7528 Shizuku\u3002"
                ShortcutServiceStatus.PERMISSION_DENIED -> "Shizuku \u6743\u9650\u5df2\u88ab\u62d2\u7edd\uff0c\u8bf7\u5728\u6388\u6743\u5e94\u7528\u4e2d\u91cd\u65b0\u5141\u8bb8\u3002"
                ShortcutServiceStatus.UNSUPPORTED -> "\u9700\u8981 Shizuku 13.1.5 \u6216\u66f4\u65b0\u7248\u672c\u3002"
                ShortcutServiceStatus.INCOMPATIBLE_MODE -> "\u53ea\u652f\u6301\u65e0\u7ebf\u8c03\u8bd5\u542f\u52a8\u7684 Shizuku\uff0c\u4e0d\u652f\u6301 Root/Sui \u6a21\u5f0f\u3002"
                ShortcutServiceStatus.BINDING -> "\u6b63\u5728\u8fde\u63a5 Shizuku\u3002"
                ShortcutServiceStatus.READY -> "Shizuku \u5feb\u6377\u65b9\u5f0f\u670d\u52a1\u5df2\u8fde\u63a5\u3002"
                ShortcutServiceStatus.SYSTEM_DENIED -> "\u5f53\u524d\u7cfb\u7edf\u672a\u5411 shell \u5f00\u653e\u5feb\u6377\u65b9\u5f0f\u6743\u9650\u3002"
                ShortcutServiceStatus.SERVICE_DISCONNECTED -> "Shizuku \u8fde\u63a5\u5df2\u5931\u6548\u3002"
            }
            mutableUiState.value = mutableUiState.value.copy(
                externalShortcutPicker = ExternalShortcutPickerUi(loading = false, error = message)
            )
            return
        }
        mutableUiState.value = mutableUiState.value.copy(
            externalShortcutPicker = ExternalShortcutPickerUi()
        )
        viewModelScope.launch(Dispatchers.IO) {
            val picker = shizukuManager.loadPicker()
            withContext(Dispatchers.Main) { mutableUiState.value = mutableUiState.value.copy(externalShortcutPicker = picker) }
        }
    }

    /** Runs the shortcut sync, which fills the open picker (onLoadState); the picker as it left it. */
    private suspend fun ShizukuShortcutClient.loadPicker(): ExternalShortcutPickerUi? {
        LibraryViewModel_ShortcutSyncJob(this@LibraryViewModel, 1)
        return mutableUiState.value.externalShortcutPicker
    }

    /** The last journal settling; a reload started after it waits for it, so it reads the settled play time. */
    @Volatile private var refreshJob: Job? = null

    fun refreshInBackground() {
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            gameRepository.refresh()
        }
    }

    fun reload() {
        // Incrementing under the lock makes every earlier in-flight sync stale, even if cancelling
        // its job does not stop it in time.
        val generation = synchronized(requestCounter) { ++requestCounter.value }
        reloadJob?.cancel()
        val settling = refreshJob
        reloadJob = viewModelScope.launch(Dispatchers.IO) {
            settling?.join()
            syncImmersiveGallery(generation)
        }
    }

    // What the activity and the main layer call the view model by.

    /**
     * The cover queue, as the activity pauses it for a game session and resumes it on return
     * (see sync.SyncState).
     */
    val syncController: CoverTaskManager get() = downloadQueue

    /**
     * The activity is in front again: the play sessions of games that finished meanwhile are
     * settled in the background.
     */
    fun onHostResumed() = refreshInBackground()

    /**
     * Called after a setting is saved (sort mode, dark mode, a home layout), so the library is
     * read again with it.
     */
    fun startPolling() = reload()

    fun retryLoad() = reload()

    fun dismissLoadError() = clearTransient()

    fun dismissHomeLoadError() = clearTransient()

    fun clearNotice() = setStatusMessage(null)

    /**
     * Closes the cover task centre; its callers (the permission and layout actions) call it only
     * while the centre is open.
     */
    fun clearError() = closeTaskCenter()

    /** The game tapped in the gallery becomes the selected game. */
    fun selectedGame(game: Game) = setSelectedGame(game)

    /** A game tapped in the recent / play-time sheet opens in the game detail screen. */
    fun applyNavigationTarget(game: Game) {
        state.value = state.value.copy(detailGame = game)
    }

    /** Closes the game's page. */
    fun closeGameDetail() {
        state.value = state.value.copy(detailGame = null)
    }

    /**
     * Opens the Android app picker empty and loading, then fills it with the launchable apps
     * (ShortcutSyncJob kind 0); the body is ActionFunction id 12.
     */
    fun openAndroidAppPicker() {
        ActionFunction(0, this, LibraryViewModel::class.java, "openAndroidAppPicker", "openAndroidAppPicker()V", 0, 12).invoke()
    }

    fun dismissAndroidAppPicker() {
        state.value = state.value.copy(androidAppPicker = null)
    }

    /** Shows the launchable apps (ShortcutSyncJob kind 0) in the Android app picker if it is still open. */
    fun setLaunchableApps(apps: List<AndroidAppEntry>) {
        val value = state.value
        if (value.androidAppPicker != null) state.value = value.copy(androidAppPicker = AndroidAppPickerUi(apps, false, null))
    }

    /**
     * Adds the app as an Android app card (package in emulatorPackage, activity as launch target),
     * or shows the card again if it was added before, then closes the picker and reloads.
     */
    fun selectAndroidApp(entry: AndroidAppEntry) {
        state.value = state.value.copy(androidAppPicker = null)
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    val rootUri = "android-app://" + entry.packageName
                    val game = gameRepository.findByIdentity(rootUri, entry.activityName) ?: Game(
                        title = entry.label.ifBlank { entry.packageName },
                        originalTitle = entry.label.ifBlank { entry.packageName },
                        engine = EngineType.ANDROID_APP,
                        rootUri = rootUri,
                        entryKey = entry.activityName,
                        createdAt = System.currentTimeMillis(),
                    )
                    game.launchTarget = entry.activityName
                    game.emulatorPackage = entry.packageName
                    game.hidden = false
                    game.updatedAt = System.currentTimeMillis()
                    if (game.id > 0) gameRepository.update(game) else gameRepository.insertIfNotExists(game)
                }
            }
            state.value = state.value.copy(notice = if (result.isSuccess) "已添加 " + entry.label else "无法添加应用")
            if (result.isSuccess) reload()
        }
    }

    /**
     * Opens the XP3 picker for the game, loading, then fills it with the XP3 archives in the game's
     * folder and its direct sub-folders ("patch/a.xp3"), in case-insensitive order. A list arriving
     * after the picker closed or moved to another game is dropped.
     */
    fun pickXp3File(game: Game) {
        state.value = state.value.copy(menuGame = null, xp3Picker = Xp3PickerUi(game, emptyList(), true, null))
        viewModelScope.launch {
            val app = getApplication<Application>()
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    val root = game.rootUri?.takeIf { it.isNotBlank() }?.let { TreeFiles.open(app, it) }
                    val names = ArrayList<String>()
                    if (root != null) collectXp3Names(root, "", 1, names)
                    names.sortedWith(String.CASE_INSENSITIVE_ORDER)
                }
            }
            val value = state.value
            if (value.xp3Picker?.game?.id == game.id) {
                state.value = value.copy(
                    xp3Picker = Xp3PickerUi(game, result.getOrElse { emptyList() }, false, result.exceptionOrNull()?.let { it.message ?: "无法读取游戏库目录" })
                )
            }
        }
    }

    private fun collectXp3Names(folder: StorageFile, prefix: String, depth: Int, out: MutableList<String>) {
        folder.listFiles().forEach { file ->
            val name = file.name()
            if (file.isDirectory()) {
                if (depth > 0) collectXp3Names(file, "$prefix$name/", depth - 1, out)
            } else if (name.endsWith(".xp3", ignoreCase = true)) {
                out.add(prefix + name)
            }
        }
    }

    fun dismissXp3Picker() {
        state.value = state.value.copy(xp3Picker = null)
    }

    /**
     * Saves the chosen archive as the game's launch target (the start file the launch and the game
     * sheet read), closes the picker and shows the game with it.
     */
    fun selectXp3LaunchTarget(name: String) {
        val game = state.value.xp3Picker?.game ?: return
        val updated = game.copy(launchTarget = name, updatedAt = System.currentTimeMillis())
        state.value = state.value.copy(xp3Picker = null)
        viewModelScope.launch {
            val saved = withContext(Dispatchers.IO) { runCatching { gameRepository.update(updated) == 1 }.getOrDefault(false) }
            val value = state.value
            state.value = if (saved) {
                value.copy(
                    games = value.games.map { if (it.id == updated.id) updated else it },
                    selectedGame = if (value.selectedGame?.id == updated.id) updated else value.selectedGame,
                    notice = "已设置启动文件 " + name.substringAfterLast('/')
                )
            } else {
                value.copy(notice = "启动文件保存失败")
            }
        }
    }

    /**
     * Opens the shortcut picker through checkShizuku (ActionFunction id 13): without the grant it asks
     * for it and waits (the grant reopens the picker); when ready it runs the shortcut sync
     * (ShortcutSyncJob), which scans the pinned shortcuts through Shizuku, updates the cards already
     * made from them and fills the picker.
     */
    fun openExternalShortcutPicker() {
        ActionFunction(0, this, LibraryViewModel::class.java, "checkShizuku", "checkShizuku()V", 0, 13).invoke()
    }

    /**
     * Shows the synced shortcuts, or the error, in the picker if it is still open; the status is the
     * client's, or SYSTEM_DENIED when the shell may not read shortcuts.
     */
    internal fun onLoadState(result: Result<List<ExternalShortcutPickerEntry>>) {
        val value = state.value
        if (value.externalShortcutPicker == null) return
        val message = result.exceptionOrNull()?.let { it.message ?: "无法读取桌面快捷方式" }
        state.value = value.copy(
            externalShortcutPicker = ExternalShortcutPickerUi(result.getOrElse { emptyList<ExternalShortcutPickerEntry>() }, emptySet<String>(), false, message),
            shortcutServiceStatus = if (message?.contains("shell 读取桌面快捷方式") == true) ShortcutServiceStatus.SYSTEM_DENIED else shizukuManager.status(),
        )
    }

    fun dismissExternalShortcutPicker() {
        state.value = state.value.copy(externalShortcutPicker = null)
    }

    /** Selects or unselects one shortcut by its stable key; imported shortcuts are not selectable. */
    internal fun toggleExternalShortcutSelection(entry: ExternalShortcutPickerEntry) {
        val picker = state.value.externalShortcutPicker ?: return
        if (entry.imported) return
        val key = entry.shortcut.stableKey
        val keys = if (key in picker.selectedKeys) picker.selectedKeys - key else picker.selectedKeys + key
        state.value = state.value.copy(externalShortcutPicker = picker.copy(selectedKeys = keys))
    }

    /** Selects every shortcut not yet imported, or clears the selection when all are selected. */
    fun toggleAllExternalShortcuts() {
        val picker = state.value.externalShortcutPicker ?: return
        val keys = picker.entries.filterIsInstance<ExternalShortcutPickerEntry>()
            .filter { !it.imported }
            .mapTo(LinkedHashSet()) { it.shortcut.stableKey }
        val allSelected = keys.isNotEmpty() && picker.selectedKeys.containsAll(keys)
        state.value = state.value.copy(externalShortcutPicker = picker.copy(selectedKeys = if (allSelected) emptySet<String>() else keys))
    }

    /**
     * Imports the selected shortcuts as Android app cards keyed android-shortcut://shizuku/u<user>/
     * <package>/<id> (a direct launch target, when the shortcut has one, becomes the launch target),
     * then closes the picker and reloads.
     */
    fun importSelectedExternalShortcuts() {
        val picker = state.value.externalShortcutPicker ?: return
        val selected = picker.entries.filterIsInstance<ExternalShortcutPickerEntry>()
            .filter { !it.imported && it.shortcut.stableKey in picker.selectedKeys }
            .map { it.shortcut }
        if (selected.isEmpty()) return
        state.value = state.value.copy(externalShortcutPicker = null)
        viewModelScope.launch {
            val count = withContext(Dispatchers.IO) { selected.count { runCatching { importShortcut(it) }.isSuccess } }
            state.value = state.value.copy(notice = "已导入 $count 个快捷方式")
            reload()
        }
    }

    private fun importShortcut(shortcut: ExternalShortcutDescriptor) {
        val rootUri = shortcutUri(shortcut)
        val game = gameRepository.findByIdentity(rootUri, "") ?: Game(
            title = shortcut.title,
            originalTitle = shortcut.title,
            engine = EngineType.ANDROID_APP,
            rootUri = rootUri,
            createdAt = System.currentTimeMillis(),
        )
        game.emulatorPackage = shortcut.packageName
        game.launchTarget = shortcut.directLaunchTarget
        game.hidden = false
        game.updatedAt = System.currentTimeMillis()
        if (game.id > 0) gameRepository.update(game) else gameRepository.insertIfNotExists(game)
    }

    // The identity ShortcutSyncJob looks the card up by.
    private fun shortcutUri(shortcut: ExternalShortcutDescriptor) =
        "android-shortcut://shizuku/u${shortcut.userId.coerceAtLeast(0)}/${shortcut.packageName.trim()}/${android.net.Uri.encode(shortcut.shortcutId)}"

    fun dismissGameMenu() {
        state.value = state.value.copy(menuGame = null)
    }

    /**
     * Saves the new title off the main thread and shows it in the list and the selected game; a
     * blank title is ignored.
     */
    fun renameGame(game: Game, title: String) {
        val name = title.trim()
        if (name.isEmpty()) return
        val renamed = game.copy(title = name)
        viewModelScope.launch {
            withContext(Dispatchers.IO) { gameRepository.update(renamed) }
            replaceGame(renamed)
        }
    }

    fun toggleFavorite(game: Game) {
        val toggled = game.copy(favorite = !game.favorite)
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { runCatching { check(gameRepository.update(toggled) == 1) } }
            if (result.isSuccess) replaceGame(toggled)
            // Reports "已收藏并置顶" / "已取消收藏", or why the flag wasn't saved.
            @Suppress("UNCHECKED_CAST")
            (ToggleFavoriteCoroutine(this@LibraryViewModel, ResultRaw.of(result.exceptionOrNull()), toggled, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)(this)
        }
    }

    /**
     * Shows a saved change at once: the list is sorted again (a favourite leads), the search index
     * is rebuilt for the game, and the open game sheet shows the new state.
     */
    private fun replaceGame(game: Game) {
        val value = state.value
        state.value = value.copy(
            games = GameLibraryOrdering.sorted(value.games.map { if (it.id == game.id) game else it }, value.settings?.sortMode ?: ""),
            selectedGame = if (value.selectedGame?.id == game.id) game else value.selectedGame,
            menuGame = if (value.menuGame?.id == game.id) game else value.menuGame,
            gameSearchIndex = value.gameSearchIndex + (game.id to GameSearchIndex.build(game, emptyList()))
        )
    }

    /**
     * Removes the game waiting for confirmation: it is hidden from the library and loses its
     * favourite mark, and undoRemoval keeps it with its list index so restoreRemoval can put it
     * back. On failure only the notice changes.
     */
    fun confirmGameRemoval() {
        val game = state.value.pendingGameRemoval?.game ?: return
        state.value = state.value.copy(pendingGameRemoval = null)
        viewModelScope.launch {
            val removed = game.copy(favorite = false)
            val result = withContext(Dispatchers.IO) { runCatching { check(gameRepository.update(removed.copy(hidden = true)) == 1) { "无法移出游戏库" } } }
            GameLibraryActionJob(1, this@LibraryViewModel, game, result, state.value.games.indexOfFirst { it.id == game.id }.coerceAtLeast(0))(this)
        }
    }

    fun cancelGameRemoval() {
        state.value = state.value.copy(pendingGameRemoval = null)
    }

    /**
     * The game is shown again at its old index, clamped to the list, and the list is sorted
     * again, so it may not stay there.
     */
    suspend fun restoreRemoval(undo: UndoRemoval) {
        val game = undo.game.copy(hidden = false)
        val result = withContext(Dispatchers.IO) { runCatching { check(gameRepository.update(game) == 1) { "恢复游戏失败" } } }
        // GameLibraryCoroutine variant 3 puts the game back, or shows the failure.
        withContext(Dispatchers.Main) { GameLibraryCoroutine(result, this@LibraryViewModel, game, undo, 3).invoke() }
    }

    /**
     * Asks to remove a scan folder: the main layer's confirmation names the folder with the library's
     * games under it (the folder itself or a path inside it), and confirmFolderRemoval removes it.
     */
    fun requestFolderRemoval(root: String) {
        viewModelScope.launch {
            // The same match as YukiCoreFacade.removeScanRoot, so the count is the games it hides.
            val key = TypefaceAndPathUtils.normalizeFilePath(root)
            val games = withContext(Dispatchers.IO) {
                gameRepository.getAll(null).filter { game ->
                    val gameRoot = TypefaceAndPathUtils.normalizeFilePath(game.rootUri)
                    !game.hidden && (gameRoot == key || gameRoot.startsWith("$key/"))
                }
            }
            state.value = state.value.copy(pendingFolderRemoval = PendingFolderRemoval(root, games))
        }
    }

    /**
     * Removes the scan folder waiting for confirmation and hides its games; the undo is kept in
     * undoScanRootRemoval.
     */
    fun confirmFolderRemoval() {
        val pending = state.value.pendingFolderRemoval ?: return
        state.value = state.value.copy(pendingFolderRemoval = null)
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { runCatching { coreFacade.removeScanRoot(pending.root) } }
            val value = state.value
            state.value = result.fold(
                { undo -> value.copy(undoScanRootRemoval = undo, notice = null) },
                { error -> value.copy(notice = error.message ?: "移除扫描目录失败") }
            )
            if (result.isSuccess) reload()
        }
    }

    fun cancelFolderRemoval() {
        state.value = state.value.copy(pendingFolderRemoval = null)
    }

    /**
     * Removes the scan folder with this key (its stored root) without the undo; the caller
     * (CoverTaskDispatcher kind 7) runs it on the IO dispatcher. A failure only sets the notice.
     */
    fun removeByKey(key: String) {
        runCatching { coreFacade.removeScanRoot(key) }
            .onSuccess { reload() }
            .onFailure { error -> state.value = state.value.copy(notice = error.message ?: "移除扫描目录失败") }
    }

    /**
     * The undo is cleared so the same restore is not offered again.
     */
    suspend fun restoreScanRoot(undo: UndoScanRootRemoval) {
        val result = withContext(Dispatchers.IO) { runCatching { coreFacade.restoreScanRoot(undo) } }
        withContext(Dispatchers.Main) {
            val value = state.value
            state.value = if (result.isSuccess) {
                value.copy(undoScanRootRemoval = null, notice = "已恢复扫描目录")
            } else {
                value.copy(notice = result.exceptionOrNull()?.message ?: "恢复扫描目录失败")
            }
            if (result.isSuccess) reload()
        }
    }

    companion object {
        /**
         * These statuses decide which games appear in matchingGameIds and the active count.
         */
        @JvmField val activeStatuses: Set<TaskStatus> = setOf(
            TaskStatus.QUEUED,
            TaskStatus.SEARCHING,
            TaskStatus.DOWNLOADING
        )

        /**
         * A set is used so a game is counted once, even when its binding mode is REVIEW and its
         * task also needs review. Games with a cover are never counted.
         */
        @JvmStatic fun collectReviewIds(games: List<Game>, queueState: CoverQueueUiState): Int {
            return buildSet<Long> {
                games.filter { game ->
                    game.coverUri.isNullOrBlank() && game.vndbBindingMode.equals("REVIEW", ignoreCase = true)
                }.forEach { add(it.id) }
                queueState.tasks.filter { task ->
                    task.status == TaskStatus.NEEDS_REVIEW &&
                        games.firstOrNull { it.id == task.gameId }?.coverUri.isNullOrBlank()
                }.forEach { add(it.gameId) }
            }.size
        }
    }

    // Settings, update and about: the setters the settings pages call, each writing its
    // yukihub_prefs key and the loaded settings at once, then reading the library again with them.

    private fun updateSettings(change: (DisplayConfig) -> DisplayConfig) {
        val value = state.value
        val settings = value.settings ?: return
        state.value = value.copy(settings = change(settings))
    }

    /** The library order: recent, newest, name or manual; the list is sorted again at once. */
    fun setSortMode(mode: String) {
        coreFacade.settings.putString("sort_mode", mode)
        updateSettings { it.copy(sortMode = mode) }
        state.value = state.value.copy(games = GameLibraryOrdering.sorted(state.value.games, mode))
        reload()
    }

    /** The reduced-motion flag is written with the mode, so the two stored keys always agree. */
    fun setMotionMode(mode: AnimationMode) {
        coreFacade.settings.prefs.edit()
            .putString("obretec_motion_mode", mode.name)
            .putBoolean("obretec_reduced_motion", mode == AnimationMode.REDUCED)
            .apply()
        updateSettings { it.copy(motionMode = mode, reducedMotion = mode == AnimationMode.REDUCED) }
        reload()
    }

    fun setReducedTransparency(enabled: Boolean) {
        coreFacade.settings.putBoolean("obretec_reduced_transparency", enabled)
        updateSettings { it.copy(reducedTransparency = enabled) }
        reload()
    }

    fun setContrast(enabled: Boolean) {
        coreFacade.settings.putBoolean("obretec_increased_contrast", enabled)
        updateSettings { it.copy(increaseContrast = enabled) }
        reload()
    }

    fun setHomePresentationMode(mode: DisplayMode) {
        coreFacade.settings.prefs.edit().putString("obretec_home_presentation_mode", mode.prefValue).apply()
        updateSettings { it.copy(landscapeHomeStyle = mode) }
        reload()
    }

    fun setImmersivePlayTimeVisible(enabled: Boolean) {
        coreFacade.settings.prefs.edit().putBoolean("obretec_immersive_play_time_visible", enabled).apply()
        updateSettings { it.copy(immersivePlayTimeVisible = enabled) }
        reload()
    }

    fun setUseBuiltinFileChooser(enabled: Boolean) {
        coreFacade.settings.putBoolean("use_builtin_file_chooser", enabled)
        updateSettings { it.copy(builtinChooser = enabled) }
    }

    /** The engine version the KRKR launch passes on: auto, 1.3.9, 1.3.4 or 1.2.6. */
    fun setKrEngineVersion(version: String) {
        coreFacade.settings.putString("kr_engine_version", version)
        updateSettings { it.copy(krEngineVersion = version) }
    }

    fun setKrCompat(enabled: Boolean) {
        coreFacade.settings.putBoolean("kr_compat_mode", enabled)
        updateSettings { it.copy(krCompatMode = enabled) }
    }

    /** Skipping covers only the single-button information dialogs shown at start. */
    fun setKrSkipStartupInfoDialog(enabled: Boolean) {
        coreFacade.settings.putString("kr_startup_dialog_policy", if (enabled) "SKIP_SINGLE_BUTTON_STARTUP_INFO" else "SHOW_ALL")
        updateSettings { it.copy(krStartupDialogSkip = enabled) }
    }

    /**
     * The flag is set and persisted before the writer is started or stopped; stopping waits at
     * most 1500 ms for the writer to flush.
     */
    fun setDiagnosticLogging(on: Boolean) {
        DevLog.enabled = on
        coreFacade.settings.putBoolean("dev_log_enabled", on)
        if (on) {
            DevLog.startWriter(LogSettings(1))
        } else {
            val thread = synchronized(DevLog::class.java) { DevLog.detachWriterThread() }
            if (thread != null && thread !== Thread.currentThread()) {
                try {
                    thread.join(1500L)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
        }
        state.value = state.value.copy(
            notice = if (on) "诊断日志已开启" else "诊断日志已关闭",
            diagnosticLoggingEnabled = DevLog.enabled
        )
    }

    /** The launcher palette; the activity restyles its window bars on its side. */
    fun setDarkMode(dark: Boolean) {
        coreFacade.settings.set("launcher_dark_mode", dark)
        updateSettings { it.copy(launcherDark = dark) }
        reload()
    }

    fun setOrientationMode(mode: OrientationMode) {
        coreFacade.settings.putString("obretec_orientation_mode", mode.d)
        updateSettings { it.copy(forcedOrientation = mode) }
    }

    /** A settings sub-page goes back to its parent, any other tab goes home; EXIT does nothing. */
    fun navigateBack(target: BackTarget) {
        when (target) {
            BackTarget.SETTINGS_PARENT -> state.value = state.value.copy(settingsPage = state.value.settingsPage.parent ?: SettingsPage.ROOT)
            BackTarget.HOME -> setScreen(Screen.HOME)
            BackTarget.EXIT -> Unit
        }
    }

    fun navigateUpSettings() = navigateBack(BackTarget.SETTINGS_PARENT)

    /** A failure to find a browser shows a notice instead. */
    fun openProjectPage(context: Context) {
        val result = runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://repo.example/project")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        if (result.exceptionOrNull() != null) {
            setStatusMessage("无法打开浏览器")
        }
    }

    /** The running update download, cancelled by a new one or by cancelUpdateDownload. */
    var pollJob: Job? = null

    /** A manual check shows its outcome even when nothing is found; the default is a quiet check. */
    fun checkForUpdates(manual: Boolean = true) {
        mutableUiState.value = mutableUiState.value.copy(updateState = CheckingUpdate(manual))
        viewModelScope.launch {
            runUpdateCheck(manual)
            // A quiet check offers its release on the prompt bar; a manual one shows it on its page.
            val found = state.value.updateState as? Available
            if (!manual && found != null) {
                val release = found.release
                state.value = state.value.copy(
                    promptBar = PromptBarState("发现新版本 " + release.resolveVersionName(), confirmLabel = "下载", linkLabel = "查看", link = release.pageUrl)
                )
            }
        }
    }

    fun dismissPromptBar() {
        state.value = state.value.copy(promptBar = HiddenPromptBar)
    }

    /** Downloads the release on offer; the bar then offers cancelling it. */
    fun confirmPromptBar() {
        startUpdateDownload()
        val downloading = state.value.updateState as? DownloadingUpdate
        state.value = state.value.copy(
            promptBar = if (downloading == null) HiddenPromptBar else PromptBarState("正在下载 " + downloading.release.resolveVersionName(), cancelLabel = "取消")
        )
    }

    /** A failed download starts again. */
    fun retryPromptBar() = confirmPromptBar()

    fun cancelPromptBar() {
        cancelUpdateDownload()
        dismissPromptBar()
    }

    /** Starts (or retries) the download of the release on offer, at zero progress. */
    fun startUpdateDownload() {
        val s = state.value.updateState
        val release = when (s) { is Available -> s.release; is Failed -> s.release; else -> null } ?: return
        // Cancel any earlier job first, so only the new download updates the state.
        pollJob?.cancel()
        state.value = state.value.copy(updateState = DownloadingUpdate(release, 0L, release.apkSize, 0L))
        pollJob = viewModelScope.launch { downloadUpdate(release) }
    }

    /** Keeps the same release on offer, so the download can start again. */
    fun cancelUpdateDownload() {
        val s = state.value.updateState
        if (s !is DownloadingUpdate) return
        pollJob?.cancel()
        pollJob = null
        state.value = state.value.copy(updateState = Available(s.release))
    }

    /** Deletes the ready APK, only when it lives in the app's own update cache. */
    fun discardUpdate() {
        val s = state.value.updateState
        if (s !is ReadyToInstall) return
        val apk = File(s.apkPath)
        val updatesDir = File(getApplication<Application>().cacheDir, "updates").canonicalFile
        if (runCatching { apk.canonicalFile.parentFile == updatesDir }.getOrDefault(false)) apk.delete()
        state.value = state.value.copy(updateState = UpdateIdle)
    }

    fun dismissUpdate() {
        state.value = state.value.copy(updateState = UpdateIdle)
    }

    /**
     * Downloads the release's APK into cache/updates and checks it against the release and the
     * installed app: a valid APK is ready to install, an invalid one is deleted and the reason shown.
     */
    suspend fun downloadUpdate(release: UpdateRelease) {
        val app = getApplication<Application>()
        val result = withContext(Dispatchers.IO) {
            runCatching {
                val apk = ApkDownloader(HttpRequests.client, File(app.cacheDir, "updates")).download(release, ::onUpdateProgress)
                when (val verdict = UpdateChecker(app).validateUpdate(apk, release)) {
                    is InvalidResult -> {
                        apk.delete()
                        Failed(verdict.message, release)
                    }
                    else -> ReadyToInstall(release, apk.path)
                }
            }
        }
        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
        state.value = state.value.copy(updateState = result.getOrElse { Failed(it.message ?: "更新下载失败", release) })
        // A download started from the prompt bar ends there: a failure offers a retry.
        if (state.value.promptBar.cancelLabel != null) {
            val failed = state.value.updateState as? Failed
            state.value = state.value.copy(promptBar = if (failed == null) HiddenPromptBar else PromptBarState(failed.message, retryLabel = "重试"))
        }
    }

    // The cover picker and the cover task centre (see CoverScreens.kt).

    init {
        // The home badge counts the queue's tasks that wait for a choice or failed;
        // coverTaskGameIds holds the games whose task still runs. A recorded binding reads the
        // library again.
        viewModelScope.launch { downloadQueue.uiState.collect(CoverSuspendAdapter(this@LibraryViewModel, 0)) }
        viewModelScope.launch { downloadQueue.taskEvents.collect(CoverSuspendAdapter(this@LibraryViewModel, 1)) }
    }

    /** Reads the library and settings again under the current request generation. */
    suspend fun loadLibrary() = syncImmersiveGallery(null)

    /** Lets one manual cover search run at a time. */
    val searchMutex = Mutex()
    val metadataSearch: MetadataSearch get() = vndbClient
    /** The settings the Bangumi token dialog saves into. */
    val appContainer: YukiCoreFacade get() = coreFacade

    /**
     * Searches with the keyword as given (a blank one falls back to the title) and keeps the
     * entry binding mode and cover flag of a search already open for the same game; GameCoverFetch
     * hands the outcome to onCoverSearchFinished.
     */
    fun searchCover(game: Game, keyword: String, source: CoverSource, trigger: CoverSearchTrigger) {
        val query = keyword.trim().ifEmpty { game.title ?: "" }
        val sameGame = state.value.coverSearch?.takeIf { it.game?.id == game.id }
        val bindingMode = sameGame?.originalBindingMode ?: game.vndbBindingMode
        val hadCover = sameGame?.hadCoverOnEntry ?: !game.coverUri.isNullOrBlank()
        state.value = state.value.copy(
            coverSearch = (sameGame ?: CoverSearchUi(game, source, query, origin = trigger, originalBindingMode = bindingMode, hadCoverOnEntry = hadCover))
                .copy(source = source, keyword = query, candidates = emptyList(), loading = true, selectedKey = null, error = null)
        )
        viewModelScope.launch(Dispatchers.IO) {
            GameCoverFetch(this@LibraryViewModel, source, query, game, trigger, bindingMode, hadCover)()
        }
    }

    /**
     * The first candidate is preselected; a failure leaves an empty list with its message. A
     * result for a game whose search was closed meanwhile is dropped.
     */
    fun onCoverSearchFinished(
        candidates: List<CoverCandidateUi>,
        search: SearchResult?,
        result: Result<SearchResult>,
        game: Game,
        source: CoverSource,
        query: String,
        trigger: CoverSearchTrigger,
        pendingKey: String,
        forceRefresh: Boolean
    ) {
        if (state.value.coverSearch?.game?.id != game.id) return
        state.value = state.value.copy(
            coverSearch = CoverSearchUi(
                game, source, query, candidates, false, false, candidates.firstOrNull()?.key,
                search?.keywords ?: emptyList(), result.exceptionOrNull()?.message, trigger, pendingKey, forceRefresh
            )
        )
    }

    fun dismissCoverSearch() = closeCoverSearch()

    fun updateCoverKeyword(keyword: String) {
        val search = state.value.coverSearch ?: return
        state.value = state.value.copy(coverSearch = search.copy(keyword = keyword))
    }

    /** The source chip: searches the current keyword again at the chosen source. */
    fun retryCoverSearch(source: CoverSource) {
        val search = state.value.coverSearch ?: return
        searchCover(search.game ?: return, search.keyword, source, search.origin)
    }

    fun refreshCoverSearch() {
        val search = state.value.coverSearch ?: return
        retryCoverSearch(search.source)
    }

    /** Ignored while a search or a save runs. */
    fun selectCoverCandidate(candidate: CoverCandidateUi) {
        val search = state.value.coverSearch ?: return
        if (search.loading || search.saving) return
        state.value = state.value.copy(coverSearch = search.copy(selectedKey = candidate.key))
    }

    /**
     * Downloads and stores the selected candidate as a MANUAL binding; on failure the picker stays
     * open with the error.
     */
    fun confirmSelectedCover() {
        val search = state.value.coverSearch ?: return
        val game = search.game ?: return
        val candidate = search.candidates.firstOrNull { it.key == search.selectedKey } ?: return
        state.value = state.value.copy(coverSearch = search.copy(saving = true, error = null))
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                coverLoader.importCover(game.id, candidate.source, candidate.metadata, "MANUAL", candidate.score) { null }
            }
            CoverSaveContinuation(this@LibraryViewModel, result, game, search, null, 0).publish(this)
        }
    }

    /** Resets the game to its engine's default cover (binding DISABLED). */
    fun useDefaultCover() {
        val search = state.value.coverSearch ?: return
        val game = search.game ?: return
        state.value = state.value.copy(coverSearch = search.copy(saving = true, error = null))
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { coverLoader.resetCover(game.id) }
            CoverSaveContinuation(this@LibraryViewModel, result, game, search, null, 1).publish(this)
        }
    }

    fun closeCoverTaskCenter() = closeTaskCenter()

    /** Saves the paused flag and pauses the queue (ActionFunction id 26). */
    fun pauseCoverQueue() {
        ActionFunction(0, this, LibraryViewModel::class.java, "pauseCoverQueue", "pauseCoverQueue()V", 0, 26).invoke()
    }

    fun openCoverReview(gameId: Long) = showReviewCandidates(gameId)

    fun retryCoverTask(gameId: Long) = requeueGame(gameId)

    fun cancelCoverTask(gameId: Long) = disableCoverTask(gameId)

    /** A new token changes the cover queue's signature, so games without covers are queued again. */
    fun refreshBangumiLogin() = reload()

    /** The default cover source, saved as metadata_source; the library is read again with it. */
    fun selectCoverSource(source: CoverSource) {
        coreFacade.settings.putString("metadata_source", source.id)
        reload()
    }

    // The immersive home's five gallery settings: each writes its setting, then reads the library
    // and settings again.

    fun setImmersiveGalleryMode(mode: SelectionMode) {
        coreFacade.settings.prefs.edit().putString("obretec_immersive_gallery_mode", mode.name).apply()
        reload()
    }

    /** At most five positive ids are kept, in order. */
    fun setImmersiveGalleryIds(ids: List<Long>) {
        coreFacade.settings.prefs.edit().putString("obretec_immersive_gallery_ids", app.dashboard.joinGameIds(ids)).apply()
        reload()
    }

    fun setImmersiveGallerySource(source: GameFilter) {
        // Ordinals 0 and 1 both map to RECENT. Any ordinal above 3 throws.
        val mapped = when (source.ordinal) {
            0, 1 -> GameFilter.RECENT
            2 -> GameFilter.FAVORITES
            3 -> GameFilter.ALL
            else -> throw NoWhenBranchMatchedException()
        }
        val settings = coreFacade.settings
        SettingsStore.saveImmersiveGallery(settings, settings.immersiveGallery().copy(source = mapped))
        reload()
    }

    fun setImmersiveGalleryStrategy(strategy: FilterChange) {
        val settings = coreFacade.settings
        SettingsStore.saveImmersiveGallery(settings, settings.immersiveGallery().copy(strategy = strategy))
        reload()
    }

    fun setImmersiveGalleryCount(requested: Int) {
        // The count is clamped, for example 0 becomes 1 and 9 becomes 5.
        val count = requested.coerceIn(1, 5)
        val settings = coreFacade.settings
        SettingsStore.saveImmersiveGallery(settings, settings.immersiveGallery().copy(count = count))
        reload()
    }
}
