package app.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.cover.CancelJobCommand
import app.cover.CoverQueueCalc
import app.cover.CoverQueueStatus
import app.cover.CoverQueueUiState
import app.cover.CoverTaskCommand
import app.cover.CoverTaskEntry
import app.cover.CoverTaskManager
import app.cover.CoverTaskPhase
import app.cover.CoverTaskRequest
import app.cover.CoverTaskStatus
import app.cover.EngineConstants
import app.cover.TaskOutcomeCommand
import app.dashboard.AnimationMode
import app.dashboard.DashboardCodec
import app.dashboard.GameCategory
import app.dashboard.GameFilter
import app.dashboard.SelectionMode
import app.dashboard.WidgetLayouts
import app.krkr.KrkrSettings
import app.krkr.KrkrSettingsResolver
import app.launcher.tasks.ShortcutLauncher
import app.match.CoverSource
import app.support.CacheLock
import app.support.CounterHolder
import app.support.FeatureFlags
import app.update.CheckingUpdate
import app.update.DownloadProgress
import app.update.DownloadingUpdate
import app.update.IdleUpdate
import com.obretec.external.shortcut.ShizukuShortcutClient
import com.obretec.external.shortcut.ShortcutServiceStatus
import com.norralix.yukihub.data.GameRepository
import com.norralix.yukihub.data.YukiCoreFacade
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

class LibraryViewModel(application: Application) : AndroidViewModel(application) {

    var loadJob: Job? = null
    var reloadJob: Job? = null
    var syncJob: Job? = null

    val coreFacade: YukiCoreFacade by lazy { YukiCoreFacade(application) }
    val gameRepository: GameRepository by lazy { GameRepository(coreFacade) }
    val settingsStore: PreferenceStore by lazy { PreferenceStore(application) }
    val cacheStore: CacheStore by lazy { CacheStore(application) }
    val coverLoader: CoverLoader by lazy { CoverLoader(application) }
    val kiriKiriResolver: KrkrSettingsResolver by lazy { KrkrSettingsResolver(application) }
    val shizukuManager: ShizukuShortcutClient by lazy { ShizukuShortcutClient(application) }
    val semaphore = Semaphore(3)
    val vndbClient: VndbClient by lazy { VndbClient(coreFacade) }
    val downloadQueue: CoverTaskManager by lazy { CoverTaskManager(viewModelScope, coreFacade) }
    val fileScanner: FileScanner by lazy { FileScanner() }
    val recommendationStore: RecommendationStore by lazy { RecommendationStore(gameRepository) }
    val immersiveGalleryStore: ImmersiveGalleryStore by lazy { ImmersiveGalleryStore(application, coreFacade) }
    val gameListLoader: GameListLoader by lazy { GameListLoader(application) }
    val requestCounter = CounterHolder()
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
            AnimationMode.AUTOMATIC,
            emptyList(),
            GameFilter.RECENT,
            SelectionMode.FIRST,
            5,
            CoverQueueUiState(emptyList(), CoverQueueStatus.RUNNING),
            false,
            emptySet(),
            0,
            0,
            IdleUpdate
        )
    )

    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    val mutableRefreshTrigger = MutableStateFlow(0)

    val refreshTrigger: StateFlow<Int> = mutableRefreshTrigger.asStateFlow()

    init {
        mutableUiState.value = mutableUiState.value.copy(
            shizukuServiceStatus = shizukuManager.status(),
            featureFlagEnabled = FeatureFlags.enabled
        )
        viewModelScope.launch {
            downloadQueue.state.collect { queueState ->
                mutableUiState.value = mutableUiState.value.copy(coverQueueState = queueState)
            }
        }
        viewModelScope.launch {
            // The first load passes no generation, so it runs under the counter's current value.
            syncImmersiveGallery(null)
        }
        viewModelScope.launch(Dispatchers.IO) {
            cacheStore.trim(application)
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
                    if (entry.shortcut.stableKey() == shizukuKey) {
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

    fun finishDownload(gameId: Long, coverUri: String?, vndbId: String?, success: Boolean): UiState {
        val manager = downloadQueue
        // Commands are built while holding the queue lock and dispatched only after it is
        // released, so job cancellation never runs under the lock.
        val commands = synchronized(manager.lock) {
            buildList<CoverTaskCommand> {
                val task = manager.tasks[gameId]
                if (task != null) {
                    // Bumping the generation marks any result still in flight for this task as
                    // stale, so a late callback from the cancelled job cannot overwrite this
                    // outcome.
                    task.generation += 1
                    task.job?.let { add(CancelJobCommand(it)) }
                    task.job = null
                    task.pendingResult = null
                    // A success keeps the entry as COMPLETED so a later sync does not queue the
                    // game again. A failure removes the entry, so the next sync whose signature
                    // changed can queue it fresh.
                    if (success) {
                        task.status = CoverTaskStatus.COMPLETED
                    } else {
                        manager.tasks.remove(gameId)
                    }
                    manager.publishState()
                    manager.scheduleNext(this)
                }
            }
        }
        manager.dispatch(commands)
        val queueState = downloadQueue.state.value
        val updatedGames = mutableUiState.value.games.map { game ->
            if (game.id == gameId) {
                game.copy(
                    vndbId = vndbId,
                    vndbCoverId = vndbId,
                    vndbLinked = vndbId != null,
                    coverUri = coverUri
                )
            } else {
                game
            }
        }
        val activeIds = queueState.tasks
            .filter { it.status in activeStatuses }
            .mapTo(LinkedHashSet()) { it.gameId }
        // Returns the new state instead of assigning it, so the caller decides when to publish it.
        // Queue fields come from the state read after dispatch.
        return mutableUiState.value.copy(
            games = updatedGames,
            coverQueueState = queueState,
            matchingGameIds = activeIds,
            pendingCoverCount = CoverQueueCalc.summarize(queueState.tasks).activeCount,
            pendingCoverReviewCount = collectReviewIds(updatedGames, queueState)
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
                for (id in snapshot.settings.immersiveGalleryGameIds) {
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
                val settings = if (validIds == snapshot.settings.immersiveGalleryGameIds) {
                    snapshot.settings
                } else {
                    snapshot.settings.copy(immersiveGalleryGameIds = validIds)
                }
                if (validIds != snapshot.settings.immersiveGalleryGameIds) {
                    coreFacade.settings.preferences.edit()
                        .putString("obretec_immersive_gallery_ids", DashboardCodec.encodeIds(validIds))
                        .apply()
                }
                // The state is written on Main, and the request id is checked there again because
                // the counter may have moved while switching threads.
                withContext(Dispatchers.Main) {
                    if (requestCounter.isCurrent(requestId)) {
                        mutableUiState.value = mutableUiState.value.copy(
                            games = snapshot.games,
                            homeLoadState = LoadState.READY,
                            immersiveGalleryGameIds = settings.immersiveGalleryGameIds
                        )
                    }
                }
                if (requestCounter.isCurrent(requestId)) {
                    val games = snapshot.games
                    val source = CoverSource.fromKey(settings.coverSourceKey)
                    val apiToken = settings.coverApiToken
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
                            .append(if (!source.requiresToken()) "" else apiToken)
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
                                (game.engine in EngineConstants.coverEngines || ShortcutLauncher.resolve(game) != null) &&
                                game.vndbBindingMode in EngineConstants.queueableBindingModes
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
                            val commands = synchronized(manager.lock) {
                                buildList<CoverTaskCommand> {
                                    if (!manager.shutdown && !manager.tasks.containsKey(request.gameId)) {
                                        manager.tasks[request.gameId] = CoverTaskEntry(request)
                                        manager.publishState()
                                        manager.scheduleNext(this)
                                    }
                                }
                            }
                            manager.dispatch(commands)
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
        coreFacade.settings.preferences.edit().putBoolean("obretec_cover_queue_paused", false).apply()
        val manager = downloadQueue
        val commands = synchronized(manager.lock) {
            buildList<CoverTaskCommand> {
                if (!manager.shutdown) {
                    // The state is published and scheduling runs only on an actual transition, so
                    // a repeated resume does nothing beyond saving the flag.
                    if (manager.runState != CoverQueueStatus.RUNNING) {
                        manager.runState = CoverQueueStatus.RUNNING
                        manager.publishState()
                        manager.scheduleNext(this)
                    }
                }
            }
        }
        manager.dispatch(commands)
    }

    /**
     * The default is evaluated at call time, from the current search's source or VNDB.
     */
    fun changeCoverSource(source: CoverSource = mutableUiState.value.coverSearch?.source ?: CoverSource.VNDB) {
        val search = mutableUiState.value.coverSearch ?: return
        val game = search.game ?: return
        startSearch(game, search.query, source, search.origin)
    }

    fun requeueGame(gameId: Long) {
        val manager = downloadQueue
        val commands = synchronized(manager.lock) {
            buildList<CoverTaskCommand> {
                if (!manager.shutdown) {
                    val task = manager.tasks[gameId]
                    // Only retryable statuses are reset. The generation bump and cleared
                    // candidates, bytes and error start the task over from the search phase.
                    if (task != null && task.status in CoverTaskManager.retryableStatuses) {
                        task.generation += 1
                        task.job?.let { add(CancelJobCommand(it)) }
                        task.job = null
                        task.phase = CoverTaskPhase.SEARCH
                        task.status = CoverTaskStatus.QUEUED
                        task.candidates = emptyList()
                        task.bytesDownloaded = 0L
                        task.errorMessage = null
                        task.pendingResult = null
                        manager.publishState()
                        manager.scheduleNext(this)
                    }
                }
            }
        }
        manager.dispatch(commands)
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
                query = nextKeyword,
                busy = true,
                origin = origin,
                originalBindingMode = originalBindingMode,
                hadCoverOnEntry = hadCoverOnEntry
            )
        )
        viewModelScope.launch(Dispatchers.IO) {
            val candidates = vndbClient.search(source, nextKeyword).map { ranked ->
                CoverCandidateUi(ranked.candidate, source, ranked.score)
            }
            // This rebuilds the search state from scratch, so any field not passed here takes its
            // default.
            mutableUiState.value = mutableUiState.value.copy(
                coverSearch = CoverSearchUi(
                    game = game,
                    source = source,
                    query = nextKeyword,
                    candidates = candidates,
                    selectedCandidateKey = candidates.firstOrNull()?.key,
                    origin = origin,
                    originalBindingMode = originalBindingMode,
                    hadCoverOnEntry = hadCoverOnEntry
                )
            )
        }
    }

    fun setScreen(screen: Screen) {
        mutableUiState.value = mutableUiState.value.copy(
            screen = screen,
            settingsPage = SettingsPage.ROOT
        )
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

    fun setStatusMessage(message: String?) {
        mutableUiState.value = mutableUiState.value.copy(statusMessage = message)
    }

    fun disableCoverTask(gameId: Long) {
        val manager = downloadQueue
        val commands = synchronized(manager.lock) {
            buildList<CoverTaskCommand> {
                val task = manager.tasks[gameId]
                // Terminal tasks are left as they are. Otherwise the task is cancelled and a
                // DISABLED outcome with a score of 0.0 is recorded.
                if (task != null && task.status !in CoverTaskManager.terminalStatuses) {
                    task.generation += 1
                    task.job?.let { add(CancelJobCommand(it)) }
                    task.job = null
                    task.status = CoverTaskStatus.CANCELLED
                    task.pendingResult = null
                    manager.publishState()
                    add(TaskOutcomeCommand(task, "DISABLED", 0.0))
                    manager.scheduleNext(this)
                }
            }
        }
        manager.dispatch(commands)
    }

    fun checkForUpdates(manual: Boolean) {
        mutableUiState.value = mutableUiState.value.copy(updateState = CheckingUpdate(manual))
        viewModelScope.launch {
            val updateState = coreFacade.checkForUpdate(manual)
            mutableUiState.value = mutableUiState.value.copy(updateState = updateState)
        }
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

    fun openSettings() {
        // Opening settings goes to the parent of the last page, or to the root.
        val page = mutableUiState.value.settingsPage
        mutableUiState.value = mutableUiState.value.copy(
            screen = Screen.SETTINGS,
            settingsPage = page.parent ?: SettingsPage.ROOT
        )
    }

    fun showReviewCandidates(gameId: Long) {
        // Candidates are copied under the queue lock because the manager mutates them. The origin
        // is set to TASK_CENTER so closing the search reopens the task center.
        val task = mutableUiState.value.coverQueueState.tasks.firstOrNull { it.gameId == gameId }
        if (task != null && task.status == CoverTaskStatus.NEEDS_REVIEW) {
            val game = mutableUiState.value.games.firstOrNull { it.id == gameId } ?: return
            val manager = downloadQueue
            val ranked = synchronized(manager.lock) {
                manager.tasks[gameId]?.candidates?.toList() ?: emptyList()
            }
            val candidates = ranked.map { entry ->
                CoverCandidateUi(entry.candidate, task.source, entry.score)
            }
            mutableUiState.value = mutableUiState.value.copy(
                coverSearch = CoverSearchUi(
                    game = game,
                    source = task.source,
                    query = game.title ?: "",
                    candidates = candidates,
                    selectedCandidateKey = candidates.firstOrNull()?.key,
                    origin = CoverOrigin.TASK_CENTER,
                    originalBindingMode = game.vndbBindingMode,
                    hadCoverOnEntry = !game.coverUri.isNullOrBlank()
                ),
                taskCenterOpen = false
            )
        }
    }

    fun checkShizuku() {
        val status = shizukuManager.status()
        mutableUiState.value = mutableUiState.value.copy(shizukuServiceStatus = status)
        // An empty picker is shown first, so a failed permission request has a place to show its
        // error.
        if (status == ShortcutServiceStatus.PERMISSION_REQUIRED) {
            mutableUiState.value = mutableUiState.value.copy(
                externalShortcutPicker = ExternalShortcutPickerUi()
            )
            val permissionResult = shizukuManager.requestPermission()
            if (permissionResult.isFailure) {
                val message = permissionResult.exceptionOrNull()?.message
                    ?: "\u65e0\u6cd5\u8bf7\u6c42 Shizuku \u6743\u9650"
                mutableUiState.value = mutableUiState.value.copy(
                    externalShortcutPicker = ExternalShortcutPickerUi(error = message)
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
                externalShortcutPicker = ExternalShortcutPickerUi(error = message)
            )
            return
        }
        mutableUiState.value = mutableUiState.value.copy(
            externalShortcutPicker = ExternalShortcutPickerUi()
        )
        viewModelScope.launch(Dispatchers.IO) {
            val picker = shizukuManager.loadPicker()
            mutableUiState.value = mutableUiState.value.copy(externalShortcutPicker = picker)
        }
    }

    fun openSettingsPage(page: SettingsPage) {
        mutableUiState.value = mutableUiState.value.copy(
            screen = Screen.SETTINGS,
            settingsPage = page
        )
    }

    fun updateShizukuStatus() {
        mutableUiState.value = mutableUiState.value.copy(
            shizukuServiceStatus = shizukuManager.status()
        )
    }

    fun refreshInBackground() {
        viewModelScope.launch(Dispatchers.IO) {
            gameRepository.refresh()
        }
    }

    fun reload() {
        // Incrementing under the lock makes every earlier in-flight sync stale, even if cancelling
        // its job does not stop it in time.
        val generation = synchronized(requestCounter) { ++requestCounter.value }
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch(Dispatchers.IO) {
            syncImmersiveGallery(generation)
        }
    }

    companion object {
        /**
         * These statuses decide which games appear in matchingGameIds and the active count.
         */
        val activeStatuses: Set<CoverTaskStatus> = setOf(
            CoverTaskStatus.QUEUED,
            CoverTaskStatus.SEARCHING,
            CoverTaskStatus.DOWNLOADING
        )

        /**
         * A set is used so a game is counted once, even when its binding mode is REVIEW and its
         * task also needs review. Games with a cover are never counted.
         */
        fun collectReviewIds(games: List<Game>, queueState: CoverQueueUiState): Int {
            return buildSet<Long> {
                games.filter { game ->
                    game.coverUri.isNullOrBlank() && game.vndbBindingMode.equals("REVIEW", ignoreCase = true)
                }.forEach { add(it.id) }
                queueState.tasks.filter { task ->
                    task.status == CoverTaskStatus.NEEDS_REVIEW &&
                        games.firstOrNull { it.id == task.gameId }?.coverUri.isNullOrBlank()
                }.forEach { add(it.gameId) }
            }.size
        }
    }
}
