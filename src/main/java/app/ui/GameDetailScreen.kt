/*
 * Draws one game's page as a single scrolling column: back button, cover, title block, action
 * rows, then the game's folder listing. The game is looked up again in the shared UiState by id,
 * so edits made from the action sheet show without reopening the page. LaunchedEffect asks the
 * view model to read the folder once per game id. The listing is drawn only when the view model's
 * gameDetail belongs to this same game. Every action, back included, goes through
 * LibraryViewModel.
 */
package app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import haze.HazeState

/**
 * A game's page: title, engine and play record, then its actions. "更多操作" opens the game's
 * action sheet (launch, cover, rename, favourite, removal); a KiriKiri game also chooses its XP3
 * start file here. Back closes the page.
 */
@Composable
fun GameDetailScreen(game: Game, state: UiState, palette: ThemeColors, hazeState: HazeState?, viewModel: LibraryViewModel) {
    // The list's copy, so a rename or a new start file shows at once.
    val shown = state.games.firstOrNull { it.id == game.id } ?: game
    // The system back gesture and the top-left button both call closeGameDetail, so both leave the
    // page the same way.
    BackHandler { viewModel.closeGameDetail() }
    // safeDrawingPadding comes before verticalScroll, so the insets stay outside the scrolling
    // content and the whole page, folder listing included, scrolls as one.
    Column(Modifier.fillMaxSize().background(palette.background).safeDrawingPadding().verticalScroll(rememberScrollState())) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { viewModel.closeGameDetail() }) {
                LabelText(Icons.AutoMirrored.Rounded.ArrowBack, "返回", palette)()
            }
        }
        // The cover, as large as the hero role draws it.
        GameThumbnail(shown, Modifier.padding(horizontal = 24.dp).fillMaxWidth().height(220.dp), ContentScale.Crop, 24f, CardStyle.HERO)
        Column(Modifier.padding(horizontal = 24.dp, vertical = 12.dp)) {
            // A blank title falls back to "游戏"; longer titles stop at two lines with an ellipsis.
            Text(shown.title.ifBlank { "游戏" }, color = palette.text, fontSize = 26.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Text(shown.engine.displayName, Modifier.padding(top = 4.dp), color = palette.secondary, fontSize = 14.sp)
            // Minutes come from integer division by 60_000, so a totalPlayTime of 150_000 shows 2.
            // Which text appears depends on lastPlayedAt being positive, not on the play time.
            Text(
                if (shown.lastPlayedAt > 0L) "已游玩 ${shown.totalPlayTime / 60_000} 分钟" else "还没有玩过",
                Modifier.padding(top = 12.dp),
                color = palette.secondary,
                fontSize = 14.sp,
            )
        }
        Column(Modifier.padding(vertical = 16.dp)) {
            if (shown.engine == EngineType.KIRIKIRI) {
                // The subtitle is the launch target's last path segment, so "a/b/data.xp3" shows
                // "data.xp3". A null target, or one starting with "[", shows the automatic-choice
                // text instead.
                SheetAction(Icons.Rounded.Description, "XP3 启动文件", shown.launchTarget?.takeUnless { it.startsWith("[") }?.substringAfterLast('/') ?: "自动选择合适的 XP3", palette) {
                    viewModel.pickXp3File(shown)
                }
            }
            SheetAction(Icons.Rounded.MoreHoriz, "更多操作", null, palette, primary = true) {
                viewModel.openGameMenu(shown)
            }
        }
        // The game's folder, read once per game.
        LaunchedEffect(shown.id) { viewModel.loadGameEntries(shown) }
        // The id check drops a listing loaded for another game, and orEmpty turns a missing one
        // into an empty list. An empty list leaves the whole section out. That includes a folder
        // that failed to load, which carries only an error.
        val entries = state.gameDetail?.takeIf { it.game.id == shown.id }?.entries.orEmpty()
        if (entries.isNotEmpty()) {
            Column(Modifier.padding(horizontal = 24.dp).padding(bottom = 24.dp)) {
                Text("游戏目录", color = palette.text, fontSize = 16.sp)
                // One line per entry, cut with an ellipsis, in the order the view model stored
                // them.
                for (name in entries) {
                    Text(name, Modifier.padding(top = 4.dp), color = palette.secondary, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}
