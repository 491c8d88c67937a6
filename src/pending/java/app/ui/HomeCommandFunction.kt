package app.ui

import android.content.Context
import app.update.AvailableUpdate2
import app.update.DownloadingUpdate
import app.update.FailedUpdate
import app.update.ReadyToInstall
import app.update.UpdateState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import java.io.File

/** Runs one home-screen command on [receiver]; [kind] selects which one. */
class HomeCommandFunction
/**
 * Any kind outside 0 to 19 closes the cover task center.
 */
constructor(
    private val receiver: LibraryViewModel,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> receiver.shizukuManager.stop().also { receiver.state.value = receiver.state.value.copy(listHeader = null) }
            1 -> {
                val header = receiver.state.value.listHeader ?: return
                val imported = header.entries.filterNot { entry -> entry.imported }
                val all = imported.mapTo(LinkedHashSet()) { entry -> entry.shortcut.key() }
                val selected = header.selectedKeys
                // Acts as a toggle. If every selectable (non-imported) key is already selected,
                // the selection is cleared; otherwise all of them are selected. With 3 selectable
                // and 3 selected it becomes empty; with 2 of 3 selected it becomes all 3. With
                // none selectable it stays empty.
                val nextSelected = if (all.isNotEmpty() && selected.containsAll(all)) emptySet() else all
                receiver.state.value = receiver.state.value.copy(listHeader = header.copy(selectedKeys = nextSelected))
            }
            2 -> {
                val header = receiver.state.value.listHeader ?: return
                val targets = header.entries
                    .filter { entry -> !entry.imported && entry.shortcut.key() in header.selectedKeys }
                // With nothing selected, no loading flag is set and no import starts.
                if (targets.isEmpty()) return
                receiver.state.value = receiver.state.value.copy(listHeader = header.copy(loading = true, error = null))
                receiver.viewModelScope.launch(Dispatchers.IO) { receiver.importShortcuts(targets) }
            }
            3 -> {
                val s = receiver.state.value.updateState
                val release = when (s) { is AvailableUpdate2 -> s.release; is FailedUpdate -> s.release; else -> null } ?: return
                // Cancel any earlier job first, so only the new download updates the state.
                receiver.pollJob?.cancel()
                // Show zero progress against the release's APK size before the download starts.
                receiver.state.value = receiver.state.value.copy(updateState = DownloadingUpdate(release, 0L, release.apkSize, 0L))
                receiver.pollJob = receiver.viewModelScope.launch { receiver.downloadUpdate(release) }
            }
            4 -> {
                val s = receiver.state.value.updateState
                if (s !is DownloadingUpdate) return
                receiver.pollJob?.cancel()
                receiver.pollJob = null
                // Keeps the same release, so command 3 can restart it.
                receiver.state.value = receiver.state.value.copy(updateState = AvailableUpdate2(s.release))
            }
            5 -> {
                val s = receiver.state.value.updateState
                if (s !is ReadyToInstall) return
                val apk = File(s.apkPath)
                // Both sides are canonical, so ".." and links cannot make an outside file look
                // like it is inside. If resolving throws, the file is kept, but the state still
                // returns to Idle.
                val updatesDir = File(receiver.getApplication<Context>().cacheDir, "updates").canonicalFile
                // Only delete files that really live in the app's own update cache.
                if (runCatching { apk.canonicalFile.parentFile == updatesDir }.getOrDefault(false)) apk.delete()
                receiver.state.value = receiver.state.value.copy(updateState = UpdateState.Idle)
            }
            6 -> receiver.state.value = receiver.state.value.copy(updateState = UpdateState.Idle)
            7 -> receiver.state.value = receiver.state.value.copy(notice = null)
            8 -> {
                val pending = receiver.state.value.undoRemoval ?: return
                receiver.viewModelScope.launch(Dispatchers.IO) { receiver.restoreRemoval(pending) }
            }
            9 -> receiver.state.value = receiver.state.value.copy(undoRemoval = null)
            10 -> {
                val pending = receiver.state.value.undoScanRootRemoval ?: return
                receiver.viewModelScope.launch(Dispatchers.IO) { receiver.restoreScanRoot(pending) }
            }
            11 -> receiver.state.value = receiver.state.value.copy(undoScanRootRemoval = null)
            12 -> receiver.dismissSelectedGame()
            13 -> receiver.reload()
            14 -> receiver.dismissHomeLoadError()
            15 -> receiver.refreshSelectedGame()
            16 -> receiver.refreshSelectedGame()
            17 -> receiver.clearError()
            // Persists the paused flag as well as pausing the running queue.
            18 -> receiver.getCoreFacade().settings.prefs.edit().putBoolean("obretec_cover_queue_paused", true).apply().also { receiver.getDownloadQueue().pause() }
            19 -> receiver.resumeCoverQueue()
            else -> receiver.closeCoverTaskCenter()
        }
    }
}
