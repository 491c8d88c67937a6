package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norralix.yukihub.model.Game

/**
 * The games by recent play or by play time, in a bottom sheet. The chips only change the
 * highlighted target (a null target shows RECENT), or scroll back to the top when already chosen;
 * a tap on a game hands it on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavigationTargetSheet(
    games: List<Game>,
    target: NavigationTarget?,
    palette: ThemeColors,
    onTargetChange: (NavigationTarget) -> Unit,
    onDismiss: () -> Unit,
    onGameClick: (Game) -> Unit,
) {
    val order = target ?: NavigationTarget.RECENT
    val sorted = when (order) {
        // Played games first, the library order kept within each group.
        NavigationTarget.RECENT -> games.sortedWith(GameSortComparator(3))
        NavigationTarget.PLAY_TIME -> games.sortedWith(GameSortComparator(4))
    }
    val listState = rememberLazyListState()
    // A chip picks its order (DispatchLambda2 kind 3); the chosen chip again scrolls the list to the top.
    val choose = DispatchLambda2(order, rememberCoroutineScope(), onTargetChange, listState, 3)
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = palette.surfaceRaised) {
        Column {
            Row(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                FilterChip(order == NavigationTarget.RECENT, { choose(NavigationTarget.RECENT) }, { Text("最近游玩") })
                FilterChip(order == NavigationTarget.PLAY_TIME, { choose(NavigationTarget.PLAY_TIME) }, { Text("游玩时长") })
            }
            if (sorted.isEmpty()) {
                Box(Modifier.fillMaxWidth().height(360.dp), contentAlignment = Alignment.Center) {
                    Text("游戏库还没有内容", color = palette.secondary)
                }
            } else {
                LazyColumn(
                    Modifier.fillMaxWidth().height(360.dp),
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    items(sorted, key = { it.id }) { game ->
                        Row(Modifier.fillMaxWidth().clickable { onGameClick(game) }.padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(game.title, Modifier.weight(1f), color = palette.text, maxLines = 1, overflow = TextOverflow.Ellipsis)
                            Text(
                                if (order == NavigationTarget.PLAY_TIME) "${game.totalPlayTime / 60_000} 分钟" else if (game.lastPlayedAt > 0L) "玩过" else "未玩",
                                color = palette.secondary,
                                fontSize = 13.sp,
                            )
                        }
                    }
                }
            }
        }
    }
}
