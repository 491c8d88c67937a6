/*
 * Creating the view model starts a background trim of its cache store. finishDownload settles one
 * game's cover download. Under the download queue's lock it raises the task's generation, cancels
 * its job, then either marks the task COMPLETED or removes it. It runs the collected commands
 * after the lock is released. It then builds new UI state from the queue's current state and the
 * updated game list.
 */
package app.ui

// The rest of LibraryViewModel (LibraryViewModel.kt), waiting on: CacheStore and FileScanner,
// whose classes nothing describes; finishDownload, on the game's VNDB fields (vndbId,
// vndbCoverId, vndbLinked) and a task's pending result, which Game and TaskRecord lack.

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.cover.CoverQueueCalc
import app.cover.TaskStatus
import com.norralix.yukihub.model.Game
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LibraryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Both members are built on first access through lazy, so creating the view model does not
     * build either one by itself.
     */
    val cacheStore: CacheStore by lazy { CacheStore(application) }
    val fileScanner: FileScanner by lazy { FileScanner() }

    init {
        // The trim runs on Dispatchers.IO inside viewModelScope, so it is cancelled if the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            cacheStore.trim(application)
        }
    }

    fun finishDownload(gameId: Long, coverUri: String?, vndbId: String?, success: Boolean): UiState {
        val manager = downloadQueue
        // Commands are only collected while the lock is held; cancelling the job happens in
        // dispatch, after the lock is released.
        val commands = synchronized(manager.lock) {
            buildList<CoverTaskCommand> {
                val task = manager.tasks[gameId]
                if (task != null) {
                    task.generation += 1
                    task.job?.let { add(CancelJobCommand(it)) }
                    task.job = null
                    task.pendingResult = null
                    // On success the task stays in the queue as COMPLETED; on failure it is
                    // removed. With no task for gameId nothing is published or scheduled, and the
                    // list stays empty.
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
        // Only the matching game is copied. vndbId fills both vndbId and vndbCoverId, and
        // vndbLinked is true just when it is non-null, so a null id clears the link but still sets
        // coverUri.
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
        // The LinkedHashSet keeps the ids in queue order.
        val activeIds = queueState.tasks
            .filter { it.status in activeStatuses }
            .mapTo(LinkedHashSet()) { it.gameId }
        // The new state is returned here and not written to mutableUiState.
        return mutableUiState.value.copy(
            games = updatedGames,
            coverQueueState = queueState,
            matchingGameIds = activeIds,
            pendingCoverCount = CoverQueueCalc.summarize(queueState.tasks).activeCount,
            pendingCoverReviewCount = collectReviewIds(updatedGames, queueState)
        )
    }
}
