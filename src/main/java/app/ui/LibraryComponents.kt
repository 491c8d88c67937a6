package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Sort
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norralix.yukihub.model.Game
import haze.GameClickHandler

/** Parts of the games tab: toolbar buttons, engine chips, sort menu, dialogs and the game grid. */
object LibraryComponents {
    /** Manual ordering is on while a draft is held. */
    fun isManualMode(draft: MutableState<ManualOrderSelectionDraft?>): Boolean = draft.value != null

    fun isDialogShown(visible: MutableState<Boolean>): Boolean = visible.value

    @Composable
    fun ToolbarButton(icon: ImageVector, description: String, colors: ThemeColors, onClick: () -> Unit, enabled: Boolean) {
        IconButton(onClick = onClick, enabled = enabled) {
            Icon(icon, description, tint = colors.text)
        }
    }

    /** A rounded engine chip; the selected chip is filled with the accent colour. */
    @Composable
    fun FilterChip(label: String, selected: Boolean, colors: ThemeColors, onClick: () -> Unit) {
        Text(
            label,
            Modifier
                .background(if (selected) colors.accent else colors.surfaceRaised, RoundedCornerShape(50))
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 7.dp),
            color = if (selected) colors.onAccent else colors.text,
            maxLines = 1,
        )
    }

    /** The sort button with its dropdown; keys are those GameLibraryOrdering reads. */
    @Composable
    fun SortMenu(currentSort: String, colors: ThemeColors, onSort: (String) -> Unit) {
        val expanded = remember { mutableStateOf(false) }
        Box {
            ToolbarButton(Icons.AutoMirrored.Rounded.Sort, "排序方式", colors, { expanded.value = true }, true)
            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                LibraryPanels(onSort, colors, expanded, currentSort)(this)
            }
        }
    }

    fun sortModeLabel(mode: String): String = when (mode) {
        "newest" -> "最近添加"
        "name" -> "名称"
        "manual" -> "自定义排序"
        else -> "最近游玩"
    }

    @Composable
    fun ModalDialog(title: String, colors: ThemeColors, onDismiss: () -> Unit, content: @Composable () -> Unit) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {},
            dismissButton = { TextButton(onClick = onDismiss) { Text("取消", color = colors.secondary) } },
            title = { Text(title, color = colors.text) },
            text = { Column { content() } },
            containerColor = colors.surface,
        )
    }

    /** Shown in place of the toolbar while cards are tapped into a new order. */
    @Composable
    fun ManualModeHeader(draft: ManualOrderSelectionDraft, colors: ThemeColors, onSave: () -> Unit, onDismiss: () -> Unit) {
        Text("已选 ${draft.favoriteIds.size + draft.regularIds.size}", color = colors.secondary, maxLines = 1)
        TextButton(onClick = onSave) { Text("保存", color = colors.accent) }
        IconButton(onClick = onDismiss) { Icon(Icons.Rounded.Close, "退出自定义排序", tint = colors.text) }
    }

    /**
     * The library grid. A tap selects the game (or, in manual mode, toggles it in the draft); a
     * long press opens its action sheet.
     */
    @Composable
    fun GameGrid(
        cells: GridCells,
        gridState: LazyGridState,
        games: List<Game>,
        colors: ThemeColors,
        draft: ManualOrderSelectionDraft?,
        selectedId: Long?,
        onSelect: (Game) -> Unit,
        onMenu: (Game) -> Unit,
        topPadding: Float,
        modifier: Modifier,
    ) {
        LazyVerticalGrid(
            columns = cells,
            modifier = modifier,
            state = gridState,
            contentPadding = PaddingValues(top = topPadding.dp, bottom = 96.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Favorites and the other games get their own headers while a custom order is picked.
            FavoriteGridContent(
                true, true, false, draft, games, colors, false, selectedId, true, false,
                if (draft != null) SelectionMode.MANUAL_ORDER else SelectionMode.BROWSE, emptyMap(), onSelect, onMenu, onMenu,
            )
        }
    }

    /** The undo bar after a removal ("已移出 X"). */
    @Composable
    fun RemovalNotice(gameName: String, colors: ThemeColors, onUndo: () -> Unit, modifier: Modifier) {
        Row(
            modifier.fillMaxWidth().background(colors.surfaceRaised, RoundedCornerShape(16.dp)).padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("已移出 $gameName", Modifier.weight(1f), color = colors.text, maxLines = 1, overflow = TextOverflow.Ellipsis)
            TextButton(onClick = onUndo) { Text("撤销", color = colors.accent) }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GameGridCard(
    game: Game,
    colors: ThemeColors,
    isLoading: Boolean,
    showGameGrid: Boolean,
    selectedId: Long?,
    showDetails: Boolean,
    cardLayout: Boolean,
    mode: SelectionMode,
    labels: Map<String, Int>,
    draft: ManualOrderSelectionDraft?,
    onClick: (Game) -> Unit,
    onLongClick: (Game) -> Unit,
    onRemove: (Game) -> Unit,
) {
    // The card reads the selection, the details flag and the manual-order draft; a tap and a
    // long press pass the game on.
    val selected = game.id == selectedId
    val order = draft?.let { (if (game.favorite) it.favoriteIds else it.regularIds).indexOf(game.id) } ?: -1
    val shape = RoundedCornerShape(18.dp)
    Box(Modifier.fillMaxWidth().border(if (selected) 2.dp else 0.dp, if (selected) colors.accent else Color.Transparent, shape)) {
        GameListRow(game, Modifier.fillMaxWidth(), showDetails, "选择游戏", colors, GameClickHandler { onClick(it) }, onLongClick, onRemove)
        // Manual mode numbers the picked cards from 1.
        if (order >= 0) {
            Text(
                (order + 1).toString(),
                Modifier.align(Alignment.TopEnd).padding(16.dp).background(colors.accent, RoundedCornerShape(50)).padding(horizontal = 8.dp),
                color = colors.onAccent,
            )
        }
    }
}

/** How the library grid is being used: browsing, or picking a custom order. */
enum class SelectionMode { BROWSE, MANUAL_ORDER }

/** The custom-order hint shown over the grid while cards are picked. */
@Composable
fun FavoriteNoticeItem(colors: ThemeColors) {
    Text("依次点按卡片，设置 1、2、3… 顺序", color = colors.accent, style = MaterialTheme.typography.bodySmall)
}

/** How many of the draft's picks are favorites (or, with favorite false, other games) among games. */
fun ScreenLayouts.countSelected(draft: ManualOrderSelectionDraft?, favorite: Boolean, games: List<Game>): Int {
    if (draft == null) return 0
    val ids = games.filter { it.favorite == favorite }.mapTo(HashSet()) { it.id }
    return (if (favorite) draft.favoriteIds else draft.regularIds).count { it in ids }
}
