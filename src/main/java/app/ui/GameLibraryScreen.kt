/*
 * Renders the game library. GameLibraryTab owns the screen's remembered states, narrows the view
 * model's games by engine filter and search text, picks a column count from the available width
 * and hands everything to GameLibraryScreen. GameLibraryScreen reads and writes those shared
 * MutableState holders directly, so a chip tap, a search edit or a dialog button changes state
 * that the tab reads on its next recomposition. A non-null manual-order draft swaps the toolbar
 * and sends grid taps through StateUpdater2 with the draft state instead of onSelect.
 */
package app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Android
import androidx.compose.material.icons.rounded.FilterList
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.InsertDriveFile
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.norralix.yukihub.data.GameSearchIndex
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Content of the game library screen, laid out inside a BoxWithConstraints. */
class GameLibraryScreen(
    val wideLayout: Boolean,
    val topOffset: Float,
    val useSplitPane: Boolean,
    val listState: LazyGridState,
    val uiState: UiState,
    val colors: ThemeColors,
    val viewModel: LibraryViewModel,
    val games: List<Game>,
    val selectedId: Long?,
    val columns: Int,
    val onSelect: (Game) -> Unit,
    val manualModeState: MutableState<ManualOrderSelectionDraft?>,
    val engineFilter: MutableState<EngineType?>,
    val searchExpanded: MutableState<Boolean>,
    val engines: List<EngineType>,
    val addGameVisible: MutableState<Boolean>,
    val searchQuery: MutableState<String>,
    val showBottomSheet: MutableState<Boolean>,
    val onSort: (String) -> Unit,
    val actions: KireiActions,
) {
    /**
     * Must be called inside a BoxWithConstraints content block. The column, the removal notice and
     * the dialogs are emitted as siblings in that box, so the notice, placed later, draws over the
     * grid.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val maxWidth = scope.maxWidth.value
        val maxHeight = scope.maxHeight.value
        // Outside a forced wide layout, a landscape box counts as wide only when height is at most
        // 0.6 of width. For example, 1000 by 500 gives 0.5 and is wide, while 800 by 600 gives
        // 0.75 and is not. The positive-height check together with width above height keeps the
        // divisor non-zero.
        val wide = wideLayout || (maxWidth > maxHeight && maxHeight > 0.0f && maxHeight / maxWidth <= 0.6f)
        // GameLibraryTab passes true for useSplitPane and false for wideLayout, so there the split
        // depends on the aspect-ratio test alone.
        val split = useSplitPane && wide
        val manualMode = LibraryComponents.isManualMode(manualModeState)
        val draft = manualModeState.value
        Column(Modifier.fillMaxSize().padding(top = topOffset.dp, start = 16.dp, end = 16.dp)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("\u6e38\u620f\u5e93", color = colors.text, maxLines = 1, style = MaterialTheme.typography.headlineSmall)
                // The count comes from the already filtered list, so it shrinks while a search or
                // engine filter is active.
                val countLabel = games.size.toString() + " \u90e8"
                Text(countLabel, Modifier.padding(start = 8.dp), color = colors.secondary)
                Spacer(Modifier.weight(1f))
                // Manual mode replaces the engine label and the filter, search, sort and add
                // buttons. In their place it shows the manual-source header and a dismiss button.
                if (draft != null) {
                    LibraryComponents.ManualModeHeader(
                        draft, colors,
                        DashboardTask(manualModeState, uiState, viewModel, showBottomSheet, 6),
                        { showBottomSheet.value = true },
                    )
                } else {
                    val selectedEngine = engineFilter.value
                    // A null filter shows the fixed label used for the all-engines choice.
                    val displayName = selectedEngine?.displayName ?: "\u5168\u90e8"
                    // Only the split layout puts the engine label and filter menu in the toolbar.
                    // The compact layout shows chips below the search field instead.
                    if (split) {
                        Text(displayName, Modifier.widthIn(max = 96.dp).padding(horizontal = 6.dp), color = colors.secondary, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        Box {
                            // The filter button opens the dropdown through searchExpanded, and
                            // dismissing the menu clears that same flag.
                            LibraryComponents.ToolbarButton(Icons.Rounded.FilterList, "\u7b5b\u9009\u6e38\u620f", colors, { searchExpanded.value = true }, true)
                            // This remembered flag lives only while this branch is composed.
                            // Entering manual mode or the compact layout drops it, and it restarts
                            // as false.
                            val engineEdited = remember { mutableStateOf(false) }
                            DropdownMenu(expanded = searchExpanded.value, onDismissRequest = { searchExpanded.value = false }) {
                                LibraryPanels(engineFilter, engines, searchExpanded, engineEdited, 4)(this)
                            }
                        }
                    }
                    // Falls back to "recent" while settings are still null.
                    LibraryComponents.SortMenu(uiState.settings?.sortMode ?: "recent", colors, onSort)
                    LibraryComponents.ToolbarButton(Icons.Rounded.Add, "\u6dfb\u52a0\u6e38\u620f", colors, { addGameVisible.value = true }, true)
                }
            }
            // The search field stays visible in manual mode as well. Each edit writes searchQuery,
            // which GameLibraryTab uses to refilter the games.
            OutlinedTextField(
                searchQuery.value,
                { searchQuery.value = it },
                Modifier.fillMaxWidth().padding(top = 12.dp),
                placeholder = { Text("\u641c\u7d22\u6e38\u620f") },
                leadingIcon = { Icon(Icons.Rounded.Search, null) },
                singleLine = true,
                shape = RoundedCornerShape(16.dp),
            )
            // Engine chips appear only outside manual mode, in the compact layout.
            if (!manualMode && !split) {
                Row(
                    Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(vertical = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(9.dp),
                ) {
                    // This chip is selected exactly when no engine filter is set, and tapping it
                    // clears the filter.
                    LibraryComponents.FilterChip("\u5168\u90e8", engineFilter.value == null, colors, { engineFilter.value = null })
                    // One chip per engine, in list order.
                    for (type in engines) {
                        LibraryComponents.FilterChip(type.displayName, engineFilter.value == type, colors, { engineFilter.value = type })
                    }
                }
            }
            // weight(1f) gives the grid whatever height the header, search field and chips leave.
            // The tap lambda checks draft captured at this composition, so taps switch target once
            // the draft changes and the screen recomposes.
            LibraryComponents.GameGrid(
                GridCells.Fixed(columns), listState, games, colors, draft, selectedId,
                { game -> if (draft != null) StateUpdater2(manualModeState as MutableState<Any?>, 4)(game) else onSelect(game) },
                viewModel::openGameMenu, 8f, Modifier.fillMaxWidth().weight(1f),
            )
        }
        // The notice appears only while the view model's state holds a pending removal.
        val undo = uiState.undoRemoval
        if (undo != null) {
            Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.BottomCenter) {
                // restoreRemoval blocks, so it runs on Dispatchers.IO.
                LibraryComponents.RemovalNotice(undo.game.title, colors, { viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.restoreRemoval(undo) } }, Modifier)
            }
        }
        // Leaving manual mode with unsaved picks asks first ("放弃自定义排序？").
        if (LibraryComponents.isDialogShown(showBottomSheet)) {
            // Confirming drops the whole draft by nulling manualModeState and closes the dialog.
            // Dismissing only closes it, which leaves the draft and manual mode intact.
            AlertDialog(
                onDismissRequest = { showBottomSheet.value = false },
                confirmButton = { TextButton(onClick = { manualModeState.value = null; showBottomSheet.value = false }) { Text("\u653e\u5f03\u66f4\u6539", color = colors.danger) } },
                dismissButton = { TextButton(onClick = { showBottomSheet.value = false }) { Text("\u7ee7\u7eed\u7f16\u8f91", color = colors.text) } },
                title = { Text("\u653e\u5f03\u81ea\u5b9a\u4e49\u6392\u5e8f\uff1f", color = colors.text) },
                containerColor = colors.surface,
            )
        }
        // The add-game dialog shows while addGameVisible holds true.
        if (addGameVisible.value) {
            // Each row closes the dialog before its picker starts.
            LibraryComponents.ModalDialog("\u6dfb\u52a0\u6e38\u620f", colors, { addGameVisible.value = false }) {
                LibraryPanels(colors, actions, uiState, addGameVisible, 3)(this)
            }
        }
    }
}

/**
 * The games tab: holds the library screen's states, filters the games by engine and search
 * text, and lays the screen out in a BoxWithConstraints.
 */
@Composable
fun GameLibraryTab(viewModel: LibraryViewModel, colors: ThemeColors, topOffset: Float, actions: KireiActions) {
    // Every emission of viewModel.state recomposes the tab, which refilters games and rebuilds the
    // screen.
    val uiState by viewModel.state.collectAsState()
    // These holders survive recomposition but reset when the tab leaves composition. Manual mode,
    // filter, query and dialog flags therefore all start cleared.
    val manualModeState = remember { mutableStateOf<ManualOrderSelectionDraft?>(null) }
    val engineFilter = remember { mutableStateOf<EngineType?>(null) }
    val searchExpanded = remember { mutableStateOf(false) }
    val addGameVisible = remember { mutableStateOf(false) }
    val searchQuery = remember { mutableStateOf("") }
    val showBottomSheet = remember { mutableStateOf(false) }
    val gridState = rememberLazyGridState()
    // Engines offered as filters: those of the listed games, in enum order.
    val engines = EngineType.entries.filter { type -> uiState.games.any { it.engine == type } }
    // A null engine matches every game (StateUpdater2 15); every search token must match.
    val engineMatch = StateUpdater2(engineFilter as MutableState<Any?>, 15)
    // The filter runs again on every recomposition. A game passes only if the engine check returns
    // true and its search-index entry, looked up by id, matches the current query.
    val games = uiState.games.filter { game ->
        engineMatch(game) as Boolean &&
            GameSearchIndex.matches(uiState.gameSearchIndex[game.id], searchQuery.value)
    }
    // A tap on a card selects the game and opens its page (the main layer shows detailGame).
    val openGame: (Game) -> Unit = { game -> viewModel.setSelectedGame(game); viewModel.applyNavigationTarget(game) }
    // Custom order needs the full list: no search text and no engine filter.
    val onSort = SortModeChangeHandler(searchQuery.value.isBlank() && engineFilter.value == null, viewModel, manualModeState)
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // Column count steps with the box width. For example, 500dp gives 2 columns, 700dp gives
        // 3, and 1200dp gives 5.
        val columns = when {
            maxWidth < 600.dp -> 2
            maxWidth < 900.dp -> 3
            else -> 5
        }
        // The screen instance is rebuilt on each recomposition and invoked with this box scope,
        // which supplies the constraints it measures against.
        GameLibraryScreen(
            false, topOffset, true, gridState, uiState, colors, viewModel, games, uiState.selectedGame?.id, columns,
            openGame, manualModeState, engineFilter, searchExpanded, engines, addGameVisible,
            searchQuery, showBottomSheet, { mode -> onSort(mode) }, actions,
        )(this)
    }
}
