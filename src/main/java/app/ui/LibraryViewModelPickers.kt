package app.ui

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.storage.StorageFile
import app.storage.tree.TreeFiles
import app.support.TypefaceAndPathUtils
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import com.obretec.external.shortcut.ExternalShortcutDescriptor
import com.obretec.external.shortcut.ShortcutServiceStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The picker members of LibraryViewModel that the picker screens call, written over its public
// members until the view model takes them in.

/**
 * Opens the XP3 picker for the game, loading, then fills it with the XP3 archives in the game's
 * folder and its direct sub-folders ("patch/a.xp3"), in case-insensitive order. A list arriving
 * after the picker closed or moved to another game is dropped.
 */
fun LibraryViewModel.pickXp3File(game: Game) {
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

fun LibraryViewModel.dismissXp3Picker() {
    state.value = state.value.copy(xp3Picker = null)
}

/**
 * Saves the chosen archive as the game's launch target (the start file the launch and the game
 * sheet read), closes the picker and shows the game with it.
 */
fun LibraryViewModel.selectXp3LaunchTarget(name: String) {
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

/** Shows the launchable apps (ShortcutSyncJob kind 0) in the Android app picker if it is still open. */
fun LibraryViewModel.setLaunchableApps(apps: List<AndroidAppEntry>) {
    val value = state.value
    if (value.androidAppPicker != null) state.value = value.copy(androidAppPicker = AndroidAppPickerUi(apps, false, null))
}

/**
 * Adds the app as an Android app card (package in emulatorPackage, activity as launch target),
 * or shows the card again if it was added before, then closes the picker and reloads.
 */
fun LibraryViewModel.selectAndroidApp(entry: AndroidAppEntry) {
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
 * Opens the shortcut picker, loading, then runs the shortcut sync (ShortcutSyncJob), which scans
 * the pinned shortcuts through Shizuku, updates the cards already made from them and fills the
 * picker.
 */
fun LibraryViewModel.openExternalShortcutPicker() {
    state.value = state.value.copy(externalShortcutPicker = ExternalShortcutPickerUi())
    viewModelScope.launch(Dispatchers.IO) { LibraryViewModel_ShortcutSyncJob(this@openExternalShortcutPicker, 1) }
}

/**
 * Shows the synced shortcuts, or the error, in the picker if it is still open; the status is the
 * client's, or SYSTEM_DENIED when the shell may not read shortcuts.
 */
internal fun LibraryViewModel.onLoadState(result: Result<List<ExternalShortcutPickerEntry>>) {
    val value = state.value
    if (value.externalShortcutPicker == null) return
    val message = result.exceptionOrNull()?.let { it.message ?: "无法读取桌面快捷方式" }
    state.value = value.copy(
        externalShortcutPicker = ExternalShortcutPickerUi(result.getOrElse { emptyList<ExternalShortcutPickerEntry>() }, emptySet<String>(), false, message),
        shortcutServiceStatus = if (message?.contains("shell 读取桌面快捷方式") == true) ShortcutServiceStatus.SYSTEM_DENIED else shizukuManager.status(),
    )
}

fun LibraryViewModel.dismissExternalShortcutPicker() {
    state.value = state.value.copy(externalShortcutPicker = null)
}

/** Selects or unselects one shortcut by its stable key; imported shortcuts are not selectable. */
internal fun LibraryViewModel.toggleExternalShortcutSelection(entry: ExternalShortcutPickerEntry) {
    val picker = state.value.externalShortcutPicker ?: return
    if (entry.imported) return
    val key = entry.shortcut.stableKey
    val keys = if (key in picker.selectedKeys) picker.selectedKeys - key else picker.selectedKeys + key
    state.value = state.value.copy(externalShortcutPicker = picker.copy(selectedKeys = keys))
}

/** Selects every shortcut not yet imported, or clears the selection when all are selected. */
fun LibraryViewModel.toggleAllExternalShortcuts() {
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
fun LibraryViewModel.importSelectedExternalShortcuts() {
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

private fun LibraryViewModel.importShortcut(shortcut: ExternalShortcutDescriptor) {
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

/**
 * Asks to remove a scan folder: the main layer's confirmation names the folder with the library's
 * games under it (the folder itself or a path inside it), and confirmFolderRemoval removes it.
 */
fun LibraryViewModel.requestFolderRemoval(root: String) {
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

/** A game tapped in the recent / play-time sheet opens in the game detail screen. */
fun LibraryViewModel.applyNavigationTarget(game: Game) {
    state.value = state.value.copy(detailGame = game)
}

// The identity ShortcutSyncJob looks the card up by.
private fun shortcutUri(shortcut: ExternalShortcutDescriptor) =
    "android-shortcut://shizuku/u${shortcut.userId.coerceAtLeast(0)}/${shortcut.packageName.trim()}/${android.net.Uri.encode(shortcut.shortcutId)}"
