/*
 * Draws four full-screen pickers over the main layer, each built on PickerFrame (a back arrow with
 * title and subtitle above a column) and sharing PickerSearch, PickerLoading, PickerMessage and
 * PickerRow. Each picker registers a BackHandler, so system back does the same as its arrow. The
 * XP3, app and shortcut pickers keep their search text in local remembered state and re-filter the
 * entries they are given on every recomposition. Loading, error and selection come from the
 * caller's UI object, and a pick goes back through a callback instead of being stored here. The
 * file browser alone holds navigation state: the folder shown, from which it derives the current
 * root and re-reads the listing.
 */
package app.ui

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Apps
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import haze.HazeState
import java.io.File

// The full-screen pickers of the main layer (HomeBoxContent): the built-in file browser, the XP3
// start-file picker, the Android app picker and the Shizuku shortcut picker.

/**
 * Browses shared storage from the request's two roots (内部存储 / 应用目录). Folders come first;
 * a tap on a folder opens it, a tap on a file picks it in LAUNCH_FILE mode; in DIRECTORY mode
 * "选择此文件夹" picks the folder shown. Back goes up one level inside the root, then closes.
 */
@Composable
fun BuiltinFileBrowserScreen(
    request: BuiltinFileBrowserRequest,
    palette: ThemeColors,
    hazeState: HazeState?,
    onUseSystemPicker: () -> Unit,
    onClose: () -> Unit,
    onPick: (Uri) -> Unit,
) {
    // Both roots come from the request's paths and are rebuilt only when a new request arrives.
    val internalDir = remember(request) { File(request.storageRootPath) }
    val appDir = remember(request) { File(request.localFilesRootPath) }
    // The folder shown is keyed on the request, so each new request starts at the internal storage
    // root; a null value falls back to that root on the next line.
    val currentDir = remember(request) { mutableStateOf<File?>(internalDir) }
    val dir = currentDir.value ?: internalDir
    // The root is found by a string-prefix test against the app directory: with appDir "A", a dir
    // "A/games" belongs to appDir, and every other path belongs to internal storage.
    val root = if (dir.path.startsWith(appDir.path)) appDir else internalDir
    // Held as updated state, so the back action reads the root computed in the latest composition.
    val rootDir = rememberUpdatedState(root)
    // Up one level inside the root, else close (CoverTaskDispatcher kind 13).
    val goBack = { CoverTaskDispatcher(onClose, currentDir, rootDir, 13)(); Unit }
    // System back runs the same goBack as the arrow in the frame.
    BackHandler(onBack = goBack)
    // The folder is read again only when it changes, and a null from listFiles (an unreadable path
    // or one that is not a folder) becomes an empty list. Names that start with a dot are dropped,
    // and files are kept only in LAUNCH_FILE mode, so DIRECTORY mode lists folders alone. After
    // GameSortComparator(1), ties are broken by the lower-cased name, so letter case does not
    // split the alphabetical order.
    val entries = remember(dir) {
        (dir.listFiles()?.toList() ?: emptyList())
            .filter { !it.name.startsWith(".") && (it.isDirectory || request.mode == FileBrowserMode.LAUNCH_FILE) }
            .sortedWith(GameSortComparator(1).thenBy { (it as File).name.lowercase() })
    }
    // The title follows the mode, and the subtitle is the full path of the folder shown.
    PickerFrame(
        if (request.mode == FileBrowserMode.DIRECTORY) "选择游戏目录" else "选择启动文件",
        dir.path,
        palette,
        goBack,
    ) {
        // The root switches sit on the left and the system-picker button on the right.
        Row(Modifier.padding(horizontal = 18.dp), verticalAlignment = Alignment.CenterVertically) {
            // Each root's name (StorageLabelContent kind 0), lit while it holds the folder shown.
            val rootShown = remember(root) { mutableStateOf(root) }
            // Each root gets one button, and a tap jumps straight to that root, leaving any folder
            // opened below it.
            listOf(internalDir, appDir).forEach { folder ->
                val rootState = remember(folder) { mutableStateOf(folder) }
                TextButton(onClick = { currentDir.value = folder }) {
                    StorageLabelContent(0, internalDir, folder, palette, rootState, rootShown)()
                }
            }
            // The spacer takes the free width and pushes the system-picker button to the end of
            // the row.
            Spacer(Modifier.weight(1f))
            TextButton(onClick = onUseSystemPicker) { Text("系统文件选择器", color = palette.secondary) }
        }
        // The weight makes the listing fill the height left between the top row and the optional
        // bottom button.
        Box(Modifier.weight(1f)) {
            // A message replaces the list when the folder is empty, unreadable, or holds only
            // files in DIRECTORY mode.
            if (entries.isEmpty()) {
                PickerMessage("这个文件夹里没有可选择的内容", palette)
            } else {
                LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 8.dp)) {
                    // Each row gets a folder or document icon, no subtitle and no check mark. Its
                    // tap goes to FileLaunchAction, which receives the file, the request, onPick
                    // and the current-folder state.
                    itemsIndexed(entries, key = ItemKeyMapper(1)) { _, file ->
                        PickerRow(
                            if (file.isDirectory) Icons.Rounded.Folder else Icons.Rounded.Description,
                            file.name,
                            null,
                            false,
                            palette,
                            null,
                            FileLaunchAction(file, request, onPick, currentDir),
                        )
                    }
                }
            }
        }
        // Only DIRECTORY mode gets a confirm button; in LAUNCH_FILE mode a pick comes from tapping
        // a file.
        if (request.mode == FileBrowserMode.DIRECTORY) {
            // The callback receives the current-folder state object instead of its value, so it
            // can read the folder at the moment of the press.
            Button(
                onClick = PickedFileCallback({ onPick(it as Uri) }, currentDir, 0),
                modifier = Modifier.fillMaxWidth().padding(18.dp),
                colors = ButtonDefaults.buttonColors(containerColor = palette.accent, contentColor = palette.onAccent),
            ) { ActionButtonContent(6) }
        }
    }
}

/**
 * Lists a KiriKiri game's XP3 archives, filtered by the search text; the current start file is
 * marked and a tap chooses another.
 */
@Composable
fun Xp3LaunchTargetPicker(
    picker: Xp3PickerUi,
    palette: ThemeColors,
    hazeState: HazeState?,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
) {
    // Back dismisses the picker without choosing anything.
    BackHandler(onBack = onDismiss)
    // The search text lives only in this composition and starts empty each time the picker opens.
    val query = remember { mutableStateOf("") }
    // Candidates match by case-ignoring substring against the trimmed query, so a blank query
    // keeps every candidate.
    val names = picker.candidates.filter { it.contains(query.value.trim(), ignoreCase = true) }
    // The game's title serves as the subtitle.
    PickerFrame("选择 XP3 启动文件", picker.game.title, palette, onDismiss) {
        PickerSearch(query.value, { query.value = it }, palette)
        Box(Modifier.weight(1f)) {
            // The branches are checked in order: loading wins over an error, and "no XP3 at all"
            // is kept apart from a search that matches nothing.
            when {
                picker.loading -> PickerLoading(palette)
                picker.error != null -> PickerMessage(picker.error, palette)
                picker.candidates.isEmpty() -> PickerMessage("这个游戏目录中没有找到 XP3 文件，请检查目录授权或重新添加游戏。", palette)
                names.isEmpty() -> PickerMessage("没有匹配的 XP3 文件", palette)
                else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 8.dp)) {
                    // Candidate paths serve as keys, so they must be unique in the list. The part
                    // after the last slash becomes the title and the part before it the subtitle:
                    // "data/patch.xp3" shows patch.xp3 over data, while "patch.xp3" gets no
                    // subtitle. A row is checked when its path equals the game's launch target.
                    itemsIndexed(names, key = { _, name -> name }) { _, name ->
                        PickerRow(
                            Icons.Rounded.Description,
                            name.substringAfterLast('/'),
                            name.substringBeforeLast('/', "").ifEmpty { null },
                            name == picker.game.launchTarget,
                            palette,
                            null,
                        ) { onSelect(name) }
                    }
                }
            }
        }
    }
}

/** Lists the launchable apps, filtered by label or package; a tap adds the app as a card. */
@Composable
fun AndroidAppPicker(
    picker: AndroidAppPickerUi,
    palette: ThemeColors,
    hazeState: HazeState?,
    onDismiss: () -> Unit,
    onSelect: (AndroidAppEntry) -> Unit,
) {
    // Back dismisses the picker without adding an app.
    BackHandler(onBack = onDismiss)
    val query = remember { mutableStateOf("") }
    val text = query.value.trim()
    // An app matches when the trimmed query appears in its label or its package name, case
    // ignored; a blank query keeps every app.
    val apps = picker.entries.filter { it.label.contains(text, ignoreCase = true) || it.packageName.contains(text, ignoreCase = true) }
    PickerFrame("选择 Android 应用", "添加为游戏卡片", palette, onDismiss) {
        PickerSearch(query.value, { query.value = it }, palette)
        Box(Modifier.weight(1f)) {
            when {
                picker.loading -> PickerLoading(palette)
                picker.error != null -> PickerMessage(picker.error, palette)
                // The blank-query test picks the message: with no search text, no launchable apps
                // were found at all; otherwise the search matched none.
                apps.isEmpty() -> PickerMessage(if (text.isBlank()) "没有查询到可启动的应用" else "没有匹配的应用", palette)
                else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 8.dp)) {
                    // Package plus activity forms the key, so two launcher activities of one
                    // package get separate rows.
                    itemsIndexed(apps, key = { _, app -> app.packageName + "/" + app.activityName }) { _, app ->
                        PickerRow(Icons.Rounded.Apps, app.label, app.packageName, false, palette, null) { onSelect(app) }
                    }
                }
            }
        }
    }
}

/**
 * Lists the pinned shortcuts Shizuku found; imported ones are marked and not selectable. The
 * buttons select all not yet imported (or clear the selection) and import the selection.
 */
@Composable
internal fun ExternalShortcutPicker(
    picker: ExternalShortcutPickerUi,
    palette: ThemeColors,
    hazeState: HazeState?,
    onDismiss: () -> Unit,
    onToggle: (ExternalShortcutPickerEntry) -> Unit,
    onToggleAll: () -> Unit,
    onImport: () -> Unit,
) {
    // Back dismisses the picker without importing anything.
    BackHandler(onBack = onDismiss)
    val query = remember { mutableStateOf("") }
    val text = query.value.trim()
    // Only entries of the expected type are kept; anything else in the list is ignored.
    val entries = picker.entries.filterIsInstance<ExternalShortcutPickerEntry>()
    // The search looks at the shortcut's title and app name, not its package.
    val shown = entries.filter { it.shortcut.title.contains(text, ignoreCase = true) || it.shortcut.appName.contains(text, ignoreCase = true) }
    // These are the keys still open to import; imported shortcuts count toward neither select-all
    // nor its label.
    val open = entries.filter { !it.imported }.map { it.shortcut.stableKey }
    // Select-all counts as done only when every open key is selected. For example, three open keys
    // with two selected gives false, and with no open keys it stays false.
    val allSelected = open.isNotEmpty() && picker.selectedKeys.containsAll(open)
    // The count covers the whole selection, including selected entries the current search hides.
    PickerFrame("导入桌面游戏快捷方式", "已选 ${picker.selectedKeys.size} 个", palette, onDismiss) {
        PickerSearch(query.value, { query.value = it }, palette)
        Box(Modifier.weight(1f)) {
            when {
                picker.loading -> PickerLoading(palette)
                picker.error != null -> PickerMessage(picker.error, palette)
                // With a blank query the list is truly empty; otherwise the search filtered
                // everything out.
                shown.isEmpty() -> PickerMessage(if (text.isBlank()) "没有找到可导入的桌面快捷方式" else "没有匹配的快捷方式", palette)
                else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 8.dp)) {
                    itemsIndexed(shown, key = { _, entry -> entry.shortcut.stableKey }) { _, entry ->
                        val shortcut = entry.shortcut
                        // The subtitle joins the app name, pinned or dynamic, a note when a direct
                        // launch target exists, and the package. An imported entry gets the 已导入
                        // label and no click handler, so PickerRow greys it and shows that label
                        // instead of a check box.
                        PickerRow(
                            Icons.Rounded.Apps,
                            shortcut.title,
                            "${shortcut.appName} · ${if (shortcut.pinned) "桌面固定" else "动态"}${if (shortcut.directLaunchTarget != null) " · 导入后免 Shizuku" else ""} · ${shortcut.packageName}",
                            shortcut.stableKey in picker.selectedKeys,
                            palette,
                            if (entry.imported) "已导入" else null,
                            if (entry.imported) null else ({ onToggle(entry) }),
                        )
                    }
                }
            }
        }
        // Toggle-all is disabled when nothing is left to import, and import is disabled while the
        // selection is empty.
        Row(Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End) {
            TextButton(onClick = onToggleAll, enabled = open.isNotEmpty(), content = DialogButtonContent(allSelected, palette, 0).content)
            TextButton(onClick = onImport, enabled = picker.selectedKeys.isNotEmpty(), content = DialogButtonContent(picker.selectedKeys.isNotEmpty(), palette, 1).content)
        }
    }
}

// A full-screen panel: back button, title and subtitle, then the picker's content.
@Composable
private fun PickerFrame(title: String, subtitle: String, palette: ThemeColors, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // The frame paints the palette background over the whole screen, then pads its content clear
    // of system bars and cutouts.
    Column(Modifier.fillMaxSize().background(palette.background).safeDrawingPadding()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                LabelText(Icons.AutoMirrored.Rounded.ArrowBack, "返回", palette)()
            }
            // Title and subtitle take the width left after the back button, each on one line cut
            // with an ellipsis.
            Column(Modifier.weight(1f).padding(start = 4.dp)) {
                Text(title, color = palette.text, fontSize = 20.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(subtitle, color = palette.secondary, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        // The content runs in the column's scope, so a picker can give one child weight(1f) to
        // fill the remaining height.
        content()
    }
}

/**
 * A single-line search field; the caller owns the text and receives every edit through onChange.
 */
@Composable
private fun PickerSearch(query: String, onChange: (String) -> Unit, palette: ThemeColors) {
    OutlinedTextField(
        query,
        onChange,
        Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 4.dp),
        placeholder = { Text("搜索", color = palette.secondary) },
        singleLine = true,
        shape = RoundedCornerShape(14.dp),
    )
}

@Composable
private fun PickerLoading(palette: ThemeColors) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = palette.accent)
    }
}

@Composable
private fun PickerMessage(message: String, palette: ThemeColors) {
    // The message is centred and padded, so a long hint wraps inside the screen.
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Text(message, color = palette.secondary, textAlign = TextAlign.Center)
    }
}

// One row: icon tile, title and subtitle, then a check box when selectable, a label, or nothing.
@Composable
private fun PickerRow(
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    title: String,
    subtitle: String?,
    selected: Boolean,
    palette: ThemeColors,
    trailing: String?,
    onClick: (() -> Unit)?,
) {
    // A row without onClick takes no taps, and further down its icon and title are drawn in the
    // secondary colour.
    Row(
        Modifier.fillMaxWidth()
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(horizontal = 18.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon tile takes an accent tint while the row is selected.
        Box(
            Modifier.size(42.dp).background(if (selected) palette.accent.copy(alpha = 0.18f) else palette.surfaceRaised, RoundedCornerShape(13.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = null, tint = if (onClick == null) palette.secondary else palette.accent)
        }
        Column(Modifier.weight(1f).padding(horizontal = 13.dp)) {
            Text(title, color = if (onClick == null) palette.secondary else palette.text, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (subtitle != null) {
                Text(subtitle, color = palette.secondary, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        // The trailing label wins over the check box, and the spacer reserves the check box's
        // width, so titles wrap at the same place whether or not a row is checked.
        if (trailing != null) {
            Text(trailing, color = palette.secondary, fontSize = 12.sp)
        } else if (selected) {
            Box(
                Modifier.size(24.dp).border(1.5.dp, palette.accent, RoundedCornerShape(8.dp)).background(palette.accent, RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Rounded.Check, contentDescription = null, modifier = Modifier.size(17.dp), tint = palette.onAccent)
            }
        } else {
            Spacer(Modifier.width(24.dp))
        }
    }
}
