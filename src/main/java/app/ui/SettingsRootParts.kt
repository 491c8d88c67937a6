package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norralix.yukihub.model.Game

// What the settings root list (SettingsLambda's SettingsContent) and the sort sheet read.

// The safe insets as Dp.
val AdaptiveSafeFrame.left: Dp get() = leftDp.dp
val AdaptiveSafeFrame.top: Dp get() = topDp.dp
val AdaptiveSafeFrame.right: Dp get() = rightDp.dp

// The insets the system bars take: the safe frame.
val AdaptiveUiMetrics.systemBarInsets: AdaptiveSafeFrame get() = safeFrame

// The header height; a third of it pads the top of a settings column (as SettingsDetailContent does).
val AdaptiveUiMetrics.sectionSpacing: Dp get() = headerHeightDp.dp

val AdaptiveUiMetrics.bottomPadding: Dp get() = bottomContentPaddingDp.dp

/** The settings rows; the layout metrics and the pages' scroll states are not read by the rows. */
@Composable
fun SettingsOptions(
    state: UiState,
    colors: ThemeColors,
    metrics: AdaptiveUiMetrics,
    vm: LibraryViewModel,
    scrollStates: Map<*, *>,
    onSelect: (Any?) -> Unit,
) = SettingsOptions(state, colors, vm) { onSelect(it) }

/** The sort sheet's rows: title and time played; a tap hands the game on. */
fun LazyListScope.gameListItems(games: List<*>, onGameClick: (Any?) -> Unit, colors: ThemeColors) {
    items(games, key = { (it as Game).id }) { item ->
        val game = item as Game
        Row(Modifier.fillMaxWidth().clickable { onGameClick(game) }.padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(game.title, Modifier.weight(1f), color = colors.text, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(
                if (game.totalPlayTime > 0L) "${game.totalPlayTime / 60_000} 分钟" else if (game.lastPlayedAt > 0L) "玩过" else "未玩",
                color = colors.secondary,
                fontSize = 13.sp,
            )
        }
    }
}
