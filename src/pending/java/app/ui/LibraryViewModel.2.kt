package app.ui

// The rest of LibraryViewModel (LibraryViewModel.kt), waiting on: CacheStore and FileScanner,
// whose classes nothing describes; applyShizukuState and checkShizuku, on the shortcut picker's
// loader and entry keys (ShortcutLambda, ShortcutSyncJob); finishDownload, on the game's VNDB
// fields (vndbId, vndbCoverId, vndbLinked) and a task's pending result, which Game and TaskRecord
// lack.

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.cover.CoverQueueCalc
import app.cover.TaskStatus
import app.shortcut.ShortcutLauncher
import com.norralix.yukihub.model.Game
import com.obretec.external.shortcut.ShortcutServiceStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LibraryViewModel(application: Application) : AndroidViewModel(application) {

    val cacheStore: CacheStore by lazy { CacheStore(application) }
    val fileScanner: FileScanner by lazy { FileScanner() }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            cacheStore.trim(application)
        }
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

    fun checkShizuku() {
        val status = shizukuManager.status()
        mutableUiState.value = mutableUiState.value.copy(shizukuServiceStatus = status)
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
}
