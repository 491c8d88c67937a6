package app.ui

import android.content.Context
import android.os.Build
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDownward
import androidx.compose.material.icons.rounded.ArrowUpward
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.documentfile.provider.DocumentFile
import app.dashboard.DisplayMode
import app.dashboard.OrientationMode
import app.match.CoverSource
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import permissions.StorageAccess

// The parts LibraryPanels draws its panels with.

/** The home folder: up to five picked games shown first, in order. */
data class HomeFolder(val source: String, val gameIds: List<Long>, val sort: String, val style: String, val columns: Int) {
    /** Only positive ids, each once, at most five. */
    fun normalized(): HomeFolder = copy(gameIds = gameIds.filter { it > 0L }.distinct().take(5))

    /** Adds the game at the end, or takes it out when picked already. */
    fun toggle(id: Long): HomeFolder = copy(gameIds = if (id in gameIds) gameIds - id else gameIds + id).normalized()

    /** Moves the picked game at [index] by [offset] places, kept inside the list; a game not picked stays put. */
    fun move(index: Int, offset: Int): HomeFolder {
        if (index !in gameIds.indices) return this
        val target = (index + offset).coerceIn(0, gameIds.lastIndex)
        val ids = gameIds.toMutableList()
        ids.add(target, ids.removeAt(index))
        return copy(gameIds = ids)
    }
}

/** The immersive play-time row's measures. */
data class ImmersiveMetrics(val spacing: Dp, val iconSize: Dp, val horizontalPadding: Dp, val verticalPadding: Dp, val fontSize: Float, val lineHeight: Float)

/** A choice row's selection: whether it is chosen, its spoken state, its alpha and whether it can be used. */
data class SelectionState(val selected: Boolean, val stateText: String, val alpha: Float, val available: Boolean)

/** What the re-grant rows list: KRKR file access (StorageAccess.permission), then scan folders whose access was lost. */
data class PermissionStatus(val missing: List<String>)

/** Every source is searched without signing in. */
fun CoverSource.isAvailable(): Boolean = true

val DisplayMode.label: String get() = if (this == DisplayMode.IMMERSIVE) "沉浸画廊" else "组件首页"

val OrientationMode.label: String get() = when (this) {
    OrientationMode.AUTO -> "自动"
    OrientationMode.PORTRAIT -> "竖屏"
    OrientationMode.LANDSCAPE -> "横屏"
}

/** The played time spoken for the immersive play-time label. */
fun playTimeDescription(game: Game, playTime: String): String = "${game.title}，$playTime"

/** A re-grant row's title: the KRKR dialog's name for file access, a folder's name, or the URI if unreadable. */
fun permissionLabel(context: Context, permission: String): String =
    if (permission == StorageAccess.permission) (if (Build.VERSION.SDK_INT >= 30) "所有文件访问" else "存储")
    else runCatching { DocumentFile.fromTreeUri(context, Uri.parse(permission))?.name }.getOrNull() ?: permission

/** A game's cover drawn for [style] with square corners. */
@Composable
fun GameCover(game: Game, modifier: Modifier, contentScale: ContentScale, style: CardStyle) =
    GameThumbnail(game, modifier, contentScale, 0f, style, false)

/** A sheet row; the same row as the game sheet's. */
@Composable
fun ActionSheetItem(icon: ImageVector, title: String, subtitle: String?, colors: ThemeColors, destructive: Boolean = false, onClick: () -> Unit) =
    SheetAction(icon, title, subtitle, colors, destructive = destructive, onClick = onClick)

/** A round play button of [size]. */
@Composable
fun LaunchButton(colors: ThemeColors, description: String, size: Dp, onLaunch: () -> Unit) {
    IconButton(onClick = onLaunch, modifier = Modifier.size(size).background(colors.accent, CircleShape)) {
        Icon(Icons.Rounded.PlayArrow, description, tint = colors.onAccent)
    }
}

/** A toolbar icon that ticks before it acts. */
@Composable
fun ToolbarIconButton(icon: ImageVector, description: String, colors: ThemeColors, feedback: HapticFeedback, onClick: () -> Unit) {
    IconButton(onClick = { feedback.performHapticFeedback(HapticFeedbackType.TextHandleMove); onClick() }) {
        Icon(icon, description, tint = colors.text)
    }
}

/** A game in the folder order list: its place when picked, and up and down while picked. */
@Composable
fun FolderGameRow(game: Game, index: Int, count: Int, colors: ThemeColors, onToggle: () -> Unit, onMove: (Int) -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(horizontal = 24.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(if (index >= 0) (index + 1).toString() else "", Modifier.size(28.dp), color = colors.accent)
        Text(game.title, Modifier.weight(1f), color = colors.text, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (index >= 0) {
            IconButton(onClick = { onMove(-1) }, enabled = index > 0) { Icon(Icons.Rounded.ArrowUpward, "上移", tint = colors.secondary) }
            IconButton(onClick = { onMove(1) }, enabled = index < count - 1) { Icon(Icons.Rounded.ArrowDownward, "下移", tint = colors.secondary) }
        }
    }
}

/** The folder's order sheet (LibraryPanels kind 0). */
@Composable
fun FolderOrderSheet(folder: HomeFolder, games: List<Game>, colors: ThemeColors, onFolderChange: (HomeFolder) -> Unit) {
    LibraryPanels(colors, games, folder, onFolderChange, 0)(null)
}

/** An engine filter entry; null stands for all engines. The chosen one is marked. */
@Composable
fun EngineOptionText(engine: EngineType?, selected: MutableState<EngineType?>) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(engine?.displayName ?: "全部")
        if (selected.value == engine) Icon(Icons.Rounded.Check, "已选择", Modifier.padding(start = 8.dp))
    }
}

@Composable
fun SortModeText(mode: String, colors: ThemeColors) = Text(LibraryComponents.sortModeLabel(mode), color = colors.text)

@Composable
fun SortModeCheck(currentSort: String, mode: String, colors: ThemeColors) {
    if (currentSort == mode) Icon(Icons.Rounded.Check, "已选择", tint = colors.accent)
}

@Composable
fun StorageAccessButtonLabel() = Text("授予存储权限")

@Composable
fun CancelLabel(colors: ThemeColors) = Text("取消", color = colors.secondary)
