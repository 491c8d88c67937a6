package app.ui

import androidx.lifecycle.viewModelScope
import app.dashboard.DisplayConfig
import app.engine.variant.ArtemisVariant
import app.game.GameLibraryCoroutine
import app.krkr.KrkrSettings
import app.support.TypefaceAndPathUtils
import com.norralix.yukihub.model.Game
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// View-model actions the games tab calls, written over the view model's public state.

/** A long press opens the game's action sheet. */
fun LibraryViewModel.openGameMenu(game: Game) {
    state.value = state.value.copy(menuGame = game)
}

/** "移出游戏库" closes the sheet and asks for confirmation. */
fun LibraryViewModel.requestGameRemoval(game: Game) {
    state.value = state.value.copy(menuGame = null, pendingGameRemoval = PendingGameRemoval(game))
}

/**
 * Stores the custom order: favorites and regular games are numbered in the given order, the sort
 * mode becomes "manual", and the library reloads.
 */
fun LibraryViewModel.applyOrderedGames(favorites: List<Game>, regular: List<Game>) {
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            (favorites + regular).forEachIndexed { index, game -> gameRepository.update(game.copy(manualOrder = index)) }
            coreFacade.settings.putString("sort_mode", "manual")
        }
        startPolling()
    }
}

/** "KRKR 游戏设置" opens the per-game KRKR editor with the game's resolved settings. */
fun LibraryViewModel.openKrkrSettings(game: Game) {
    state.value = state.value.copy(krkrEditorGame = game, krkrSettings = kiriKiriResolver.resolve(game))
}

/** Closes the per-game KRKR editor without saving. */
fun LibraryViewModel.closeKrkrSettings() {
    state.value = state.value.copy(krkrEditorGame = null)
}

/**
 * Saves the editor's settings under the game's root key (the key KrkrSettingsResolver reads and
 * the startup migration writes), then closes the editor.
 */
fun LibraryViewModel.saveKrkrSettings(game: Game, settings: KrkrSettings) {
    coreFacade.settings.putBoolean("kr_saf_compatibility_" + TypefaceAndPathUtils.normalizeFilePath(game.rootUri), settings.safCompatibility)
    state.value = state.value.copy(krkrEditorGame = null, krkrSettings = settings)
}

/**
 * Stores the chosen Artemis core as the game's emulatorPackage off the main thread; variant 2 of
 * GameLibraryCoroutine then shows the game with it and says so ("Artemis 版本已设为 …").
 */
fun LibraryViewModel.setArtemisVersion(game: Game, version: ArtemisVariant) {
    val updated = game.copy(emulatorPackage = version.engineId)
    viewModelScope.launch {
        val result = withContext(Dispatchers.IO) { runCatching { check(gameRepository.update(updated) == 1) } }
        GameLibraryCoroutine(result, this@setArtemisVersion, updated, version, 2).invoke()
    }
}

/** The state with a new notice; a favourite saved also clears the selected game (ToggleFavoriteCoroutine 1). */
fun withNotice(state: UiState, clearSelection: Boolean, notice: String): UiState =
    if (clearSelection) state.copy(selectedGame = null, notice = notice) else state.copy(notice = notice)

/** The state with the game page's listing replaced (ToggleFavoriteCoroutine 0). */
fun withGameDetail(state: UiState, detail: GameDetail): UiState = state.copy(gameDetail = detail)

/**
 * A removed game's pinned shortcut stops working, and works again once the game is restored. The
 * settings hold nothing of it and come back as they are.
 */
fun LibraryViewModel.applyShortcutState(settings: DisplayConfig?, game: Game, enabled: Boolean): DisplayConfig? {
    runCatching {
        val manager = getApplication<android.app.Application>().getSystemService(android.content.pm.ShortcutManager::class.java)
        val ids = listOf("obretec-game-${game.id}")
        if (enabled) manager?.enableShortcuts(ids) else manager?.disableShortcuts(ids)
    }
    return settings
}

/** Lists the names under the game's folder for its page (GameLibraryActionJob 0), off the main thread. */
fun LibraryViewModel.loadGameEntries(game: Game) {
    viewModelScope.launch(Dispatchers.IO) { GameLibraryActionJob(0, this@loadGameEntries, game)(this) }
}
