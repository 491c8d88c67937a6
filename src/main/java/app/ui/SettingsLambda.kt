/*
 * Lays out two pieces of UI: the settings screen body and the game sort sheet. The settings body
 * fits a box to the width between the safe-frame insets and places it below the system bars.
 * Inside it sits a centered, width-capped column that scrolls. The sort sheet keeps no state of
 * its own. Its chips only report a chosen order through onSortOrderChange, and the caller passes
 * the new order back as sortOrder. Under the chips it shows the game list or a placeholder, both
 * at listHeight.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.LibraryComponents.FilterChip as SortOptionChip
import app.ui.LibraryViewModel
import app.ui.UiState
import theme.AppTextStyles as AppTypography

/**
 * Settings screen body, laid out inside the safe frame and capped at [contentMaxWidth].
 */
@Composable
fun BoxWithConstraintsScope.SettingsContent(
    metrics: AdaptiveUiMetrics,
    contentMaxWidth: Dp,
    colors: ThemeColors,
    state: UiState,
    vm: LibraryViewModel,
    scrollStates: Map<*, *>,
    onSelect: (Any?) -> Unit,
) {
    val safeFrame = metrics.safeFrame
    // The start padding comes before width, so the box begins at safeFrame.left and spans maxWidth
    // minus both side insets. For example, maxWidth 400dp with left 24dp and right 16dp gives a
    // 360dp box starting 24dp in. Top padding keeps content below the system bar inset.
    Box(
        modifier = Modifier.padding(start = safeFrame.left).fillMaxHeight().width(
            maxWidth - safeFrame.left - safeFrame.right,
        ).padding(top = metrics.systemBarInsets.top),
    ) {
        // widthIn comes before fillMaxSize, so the column fills the box only up to
        // contentMaxWidth, and TopCenter centers it when it is narrower. The padding comes after
        // verticalScroll, so the top and bottom gaps scroll with the content. With sectionSpacing
        // 24dp the top gap is 8dp.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .widthIn(max = contentMaxWidth)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = metrics.sectionSpacing / 3f, bottom = metrics.bottomPadding),
        ) {
            Text(text = "设置", color = colors.text, style = AppTypography.title)
            SettingsSection("设置选项", colors) {
                // scrollStates and onSelect are passed through unchanged; this function does not
                // read them itself.
                SettingsOptions(state, colors, metrics, vm, scrollStates, onSelect)
            }
            // This 20dp gap adds to the column's bottomPadding after the last section.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Game library sheet: sort options on top, then the game list or an empty placeholder.
 */
@Composable
fun ColumnScope.GameSortSheetContent(
    games: List<*>,
    listHeight: Dp,
    listState: LazyListState,
    onGameClick: (Any?) -> Unit,
    colors: ThemeColors,
    sortOrder: GameSortOrder,
    onSortOrderChange: (GameSortOrder) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A chip shows as selected only when sortOrder matches its order. Clicking calls
        // onSortOrderChange even if that chip is already selected.
        SortOptionChip("最近游玩", sortOrder == GameSortOrder.RECENT, colors) {
            onSortOrderChange(GameSortOrder.RECENT)
        }
        SortOptionChip("游玩时长", sortOrder == GameSortOrder.PLAY_TIME, colors) {
            onSortOrderChange(GameSortOrder.PLAY_TIME)
        }
    }
    // The placeholder takes the same listHeight as the list, so the sheet keeps its height when
    // the library is empty.
    if (games.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(listHeight)
                .background(Color.Transparent, RectangleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = "游戏库还没有内容", color = colors.secondary, style = AppTypography.body)
        }
    } else {
        // The caller's listState is used, so the scroll position outlives this content. Arguments
        // are positional: modifier, state, contentPadding.
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .height(listHeight),
            listState,
            PaddingValues(horizontal = 24.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            gameListItems(games, onGameClick, colors)
        }
    }
}
