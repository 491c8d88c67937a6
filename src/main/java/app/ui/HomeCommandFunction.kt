package app.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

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
            // The shortcut picker's close, select-all toggle and import.
            0 -> receiver.dismissExternalShortcutPicker()
            1 -> receiver.toggleAllExternalShortcuts()
            2 -> receiver.importSelectedExternalShortcuts()
            // The update's download, cancel (the same release stays on offer), discard of the
            // ready APK (only inside the app's update cache) and dismiss.
            3 -> receiver.startUpdateDownload()
            4 -> receiver.cancelUpdateDownload()
            5 -> receiver.discardUpdate()
            6 -> receiver.dismissUpdate()
            7 -> receiver.clearNotice()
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
            12 -> receiver.clearSelectedGame()
            13 -> receiver.reload()
            14 -> receiver.dismissHomeLoadError()
            15 -> receiver.restoreStashedGame()
            16 -> receiver.restoreStashedGame()
            17 -> receiver.clearError()
            // Persists the paused flag as well as pausing the running queue.
            18 -> receiver.pauseCoverQueue()
            19 -> receiver.resumeCoverQueue()
            else -> receiver.closeCoverTaskCenter()
        }
    }
}
