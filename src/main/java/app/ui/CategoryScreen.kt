@file:JvmName("CategoryScreen")

package app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dashboard.GameCategory
import com.norralix.yukihub.model.Game
import haze.HazeState

/**
 * The recent games in full, opened from the dashboard of one layout profile: the played games,
 * the latest first. A game opens its page; back closes the screen.
 */
@Composable
fun CategoryScreen(
    category: GameCategory,
    state: UiState,
    palette: ThemeColors,
    hazeState: HazeState?,
    viewModel: LibraryViewModel,
    onBack: () -> Unit,
) {
    val games = remember(state.games) { state.games.filter { it.lastPlayedAt > 0L }.sortedByDescending { it.lastPlayedAt } }
    BackHandler(onBack = onBack)
    CategorySection(category, games, palette, hazeState, onBack, viewModel::applyNavigationTarget)
}

/** The games in a grid as wide as the profile's dashboard. */
@Composable
fun CategorySection(
    category: GameCategory,
    games: List<Game>,
    colors: ThemeColors,
    hazeState: HazeState?,
    onBack: () -> Unit,
    onSelect: (Game) -> Unit,
) {
    Column(Modifier.fillMaxSize().background(colors.background).safeDrawingPadding()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                LabelText(Icons.AutoMirrored.Rounded.ArrowBack, "返回", colors)()
            }
            Text("最近游玩", color = colors.text, fontSize = 22.sp)
            Text("${games.size} 部", Modifier.padding(start = 10.dp), color = colors.secondary, fontSize = 14.sp)
        }
        if (games.isEmpty()) {
            Text("还没有玩过的游戏", Modifier.padding(24.dp), color = colors.secondary, fontSize = 14.sp)
            return@Column
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(category.maxColumns),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(games, key = { it.id }) { game ->
                HomeUi.GlassCard(colors, hazeState, Modifier.aspectRatio(1.4f).clickable { onSelect(game) }) {
                    Column(Modifier.fillMaxSize().padding(14.dp), verticalArrangement = Arrangement.Bottom) {
                        Text(game.title, color = colors.text, maxLines = 2, overflow = TextOverflow.Ellipsis, fontSize = 16.sp)
                        Text("${game.totalPlayTime / 60_000L} 分钟", color = colors.secondary, fontSize = 12.sp)
                    }
                }
            }
        }
    }
}
