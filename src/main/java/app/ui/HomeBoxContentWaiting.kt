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
import app.ui.prompt.HiddenPromptBar
import app.ui.prompt.PromptBarState
import haze.HazeState

// What the main layer (HomeBoxContent) calls and nobody has written yet: the home
// overlay screen (being written with the pickers) and the view
// model's overlay and prompt-bar members. Each stands here, the smallest the call implies, until
// its owner's version comes in; this file goes then.

/** Nothing in the view model opens a home overlay yet. */
val UiState.overlay: Any? get() = null

@Composable
fun HomeOverlayScreen(overlay: Any, palette: ThemeColors, hazeState: HazeState?, viewModel: LibraryViewModel) {
    WaitingScreen("", palette)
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
