/*
 * Runs one of two actions for one game and writes the outcome into the view model's state as a
 * copied UiState. kind 0 lists the names under the game's root folder and stores them in a
 * GameDetail. Any other kind reads a finished removal Result from payload and either drops the
 * game or sets a notice.
 */
package app.ui

import android.app.Application
import com.norralix.yukihub.model.Game
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GameLibraryActionJob(private val kind: Int, private val viewModel: LibraryViewModel, private val game: Game, private var payload: Any? = null, private val position: Int = 0) {
    /**
     * Only kind 0 lists names; every other value, not just 1, goes to the removal path.
     */
    suspend operator fun invoke(scope: CoroutineScope) =
        when (kind) {
            0 -> collectNames(scope)
            else -> applyRemoval(scope)
        }
    private suspend fun collectNames(scope: CoroutineScope) {
        // Resolving and walking the folder run inside runCatching, so any exception becomes a
        // failed Result instead of escaping invoke.
        val value = runCatching {
            val app = viewModel.getApplication<Application>()
            val root = game.rootUri
                ?.takeIf { it.isNotBlank() }
                ?.let { RootFolderResolver.resolve(app, it) }
            // A missing or blank rootUri, an unresolved folder, or a root that is not a directory
            // all give an empty list, which counts as success.
            if (root != null && root.isDirectory) {
                val names = mutableListOf<String>()
                collectEntries(names, kotlin.jvm.internal.Ref.IntRef(), root, prefix = "", depth = 1)
                // The sort ignores case, so "b" and "A" come out as "A", "b".
                names.toList().sortedWith(String.CASE_INSENSITIVE_ORDER)
            }
            else emptyList()
        }
        // The state write is moved to the main dispatcher, whatever dispatcher the listing ran on.
        withContext(Dispatchers.Main) {
            val state = viewModel.state
            val snapshot = state.value
            val newState: UiState
            if (value.isFailure) {
                val t = value.exceptionOrNull()
                // On failure the listing keeps its previous value; the fixed text is used only when
                // the exception has no message.
                val err: String = t?.message ?: "无法读取游戏库目录"
                newState = snapshot.copy(notice = err)
            }
            else {
                val names = value.getOrThrow()
                newState = snapshot.copy(gameDetail = GameDetail(game, names))
            }
            state.value = newState
        }
    }

    private suspend fun applyRemoval(scope: CoroutineScope) {
        val state = viewModel.state
        val snapshotState = viewModel.state
        // payload must hold a Result, or this cast throws before state is touched.
        val result = payload as Result<*>
        val newState: UiState
        if (result.isSuccess) {
            val current = state.value
            val games = snapshotState.value.games
            val list = ArrayList<Game>()
            // Every entry whose id matches is skipped, so duplicates of the game are all removed.
            for (item in games) {
                if ((item as Game).id == game.id) {
                    continue
                }
                list.add(item)
            }
            // The removed game is kept with favorite cleared, together with position, in
            // undoRemoval; selection and notice are cleared.
            newState = current.copy(
                games = list,
                selectedGame = null,
                settings = viewModel.applyShortcutState(snapshotState.value.settings, game, false),
                undoRemoval = UndoRemoval(
                    game.copy(favorite = false),
                    position
                ),
                notice = null
            )
        }
        else {
            // On failure games is left unchanged and only notice is set.
            val current = state.value
            val error = result.exceptionOrNull()
            val message: String = error?.message ?: "无法移出游戏库"
            newState = current.copy(
                notice = message
            )
        }
        // Here the write happens on the caller's dispatcher, with no switch to main.
        state.value = newState
    }
}
