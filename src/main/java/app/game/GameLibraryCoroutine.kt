package app.game

import com.norralix.yukihub.data.GameLibraryOrdering
import com.norralix.yukihub.model.Game

import app.engine.variant.ArtemisVariant as ArtemisVersion
import app.ui.LibraryViewModel
import app.ui.UiState
import app.ui.UndoRemoval
import app.ui.applyShortcutState

// Variant 0 launches the pointer tasks, 1 syncs the carousel, 2 applies a saved
// Artemis version, 3 puts a removed game back into the library.
// Variants 0-1 wait in src/pending/java/app/game/GameLibraryCoroutine.2.kt; variants 2 and 3 run on
// the main thread with the Result of the game's update in receiver.
class GameLibraryCoroutine(
    var receiver: Any?,
    val owner: Any?,
    val item: Any?,
    val extra: Any?,
    val variant: Int,
) {

    fun invoke() {
        when (variant) {
            2 -> {
                val viewModel = owner as LibraryViewModel
                val uiState = viewModel.state
                val result = receiver as Result<*>
                val updated: UiState
                // Success replaces the game with the same id and keeps the rest, e.g. [A, B, C]
                // with an updated B gives [A, B', C]; failure only sets the message, with a fixed
                // text when the exception has none.
                if (result.isSuccess) {
                    val value = uiState.value
                    val games: Iterable<Game> = viewModel.state.value.games
                    val game = item as Game
                    val list = games.map { if (it.id == game.id) game else it }
                    updated = value.copy(
                        games = list,
                        selectedGame = item as Game,
                        menuGame = if (value.menuGame?.id == game.id) game else value.menuGame,
                        notice = "Artemis 版本已设为 " + (extra as ArtemisVersion).name,
                    )
                } else {
                    val value = uiState.value
                    val e = result.exceptionOrNull()
                    val message = e?.message ?: "保存 Artemis 版本失败"
                    updated = value.copy(notice = message)
                }
                uiState.value = updated
            }
            else -> {
                val game = item as Game
                val viewModel = owner as LibraryViewModel
                val result = receiver as Result<*>
                if (result.isSuccess) {
                    val uiStateFlow = viewModel.state
                    val list: ArrayList<Game> = ArrayList(uiStateFlow.value.games)
                    val undo = extra as UndoRemoval
                    // Reinserts only when no game has this id, so a repeated restore adds no
                    // duplicate.
                    if (list.none { it.id == game.id }) {
                        // Put the game back at its old index, clamped to the list bounds.
                        list.add(undo.index.coerceIn(0, list.size), game)
                    }
                    val value = uiStateFlow.value
                    val prefs = uiStateFlow.value.settings
                    val sortOrder = prefs?.sortMode
                    // The list is re-sorted after insertion, so the restored game may not stay at
                    // its old index.
                    val sorted = GameLibraryOrdering.sorted(list, sortOrder ?: "")
                    // Shortcut state is recomputed for the restored game with the flag set to
                    // true.
                    val shortcutState = viewModel.applyShortcutState(
                        uiStateFlow.value.settings,
                        game,
                        true,
                    )
                    val title = game.title
                    // undoRemoval is cleared only on success; on failure the state keeps it and
                    // only the notice changes.
                    val updated = value.copy(
                        games = sorted,
                        settings = shortcutState,
                        undoRemoval = null,
                        notice = "已恢复 " + title,
                    )
                    uiStateFlow.value = updated
                } else {
                    val uiState = viewModel.state
                    val value = uiState.value
                    val e = result.exceptionOrNull()
                    // Falls back to a fixed text when the exception has no message.
                    val message = e?.message ?: "恢复失败"
                    val updated = value.copy(notice = message)
                    uiState.value = updated
                }
            }
        }
    }
}
