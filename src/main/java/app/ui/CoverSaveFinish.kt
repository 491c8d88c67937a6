package app.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Publishes the cover change's outcome at once, on the caller's thread. */
internal fun CoverSaveContinuation.publish(scope: CoroutineScope) {
    invoke(scope, Continuation(scope.coroutineContext) {})
}

/**
 * Closes a game's cover change for CoverSaveContinuation: the game's queue task completes (a late
 * result of the task's own run must not overwrite this choice), the game is read again into the
 * list (or, if it is gone, takes the cover [path] and [bindingMode]: null and DISABLED for the
 * engine's default) and the state to publish is returned; the caller adds the notice and closes
 * the picker.
 */
fun LibraryViewModel.Companion.finishDownload(viewModel: LibraryViewModel, gameId: Long, bindingMode: String, path: String?, fromTaskCenter: Boolean): UiState {
    val manager = viewModel.downloadQueue
    val job = synchronized(manager.lock) {
        manager.tasks[gameId]?.let { task ->
            task.generation += 1
            task.status = app.cover.TaskStatus.COMPLETED
            manager.publishState()
            task.job.also { task.job = null }
        }
    }
    job?.cancel()
    val value = viewModel.state.value
    val stored = viewModel.gameRepository.findById(gameId)
    val update = { game: com.norralix.yukihub.model.Game ->
        if (game.id != gameId) game else stored ?: game.copy(coverUri = path, coverSourceType = if (path == null) 0 else 1, vndbBindingMode = bindingMode)
    }
    val games = value.games.map(update)
    return value.copy(
        games = games,
        selectedGame = value.selectedGame?.let(update),
        taskCenterOpen = fromTaskCenter,
        pendingCoverReviewCount = LibraryViewModel.collectReviewIds(games, manager.uiState.value),
    )
}
