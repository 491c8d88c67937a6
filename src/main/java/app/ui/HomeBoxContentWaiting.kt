package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dashboard.GameCategory
import app.ui.prompt.HiddenPromptBar
import app.ui.prompt.PromptBarState
import com.norralix.yukihub.model.Game
import haze.HazeState

// What the main layer (HomeBoxContent) calls and nobody has written yet: the game detail, home
// overlay and category screens (being written with the pickers) and the view
// model's overlay and prompt-bar members. Each stands here, the smallest the call implies, until
// its owner's version comes in; this file goes then.

/** The detail page: the game's title until the detail screen comes in. */
@Composable
fun GameDetailScreen(game: Game, state: UiState, palette: ThemeColors, hazeState: HazeState?, viewModel: LibraryViewModel) {
    WaitingScreen(game.title ?: "", palette)
}

/** Nothing in the view model opens a home overlay yet. */
val UiState.overlay: Any? get() = null

@Composable
fun HomeOverlayScreen(overlay: Any, palette: ThemeColors, hazeState: HazeState?, viewModel: LibraryViewModel) {
    WaitingScreen("", palette)
}

/** A category's games: the category's title until the category screen comes in. */
@Composable
fun CategoryScreen(
    category: GameCategory,
    state: UiState,
    palette: ThemeColors,
    hazeState: HazeState?,
    viewModel: LibraryViewModel,
    onBack: () -> Unit,
) {
    WaitingScreen(category.toString(), palette)
}

/** Nothing in the view model puts a message on the prompt bar yet, so it stays hidden. */
val UiState.promptBar: PromptBarState get() = HiddenPromptBar

fun LibraryViewModel.dismissPromptBar() {}

fun LibraryViewModel.confirmPromptBar() {}

fun LibraryViewModel.retryPromptBar() {}

fun LibraryViewModel.cancelPromptBar() {}

@Composable
private fun WaitingScreen(title: String, palette: ThemeColors) {
    Box(Modifier.fillMaxSize().background(palette.background).statusBarsPadding().padding(24.dp)) {
        Text(title, color = palette.text, fontSize = 24.sp)
    }
}
