/*
 * Shows a dashboard widget as a full-screen page over the home. HomeOverlayScreen collects the
 * view model's UI state and hands the widget to ScreenLambda, with closeOverlay as its close
 * action. DashboardWidget builds the widget's content for the wide category from the state's games
 * and play trend, and draws it under a back button.
 */
@file:JvmName("AppPickerContent")
@file:JvmMultifileClass

package app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dashboard.DashboardWidgetSpec
import app.dashboard.GameCategory
import haze.HazeState

/** A dashboard widget opened over the home, full screen; back closes it. */
@Composable
fun HomeOverlayScreen(overlay: DashboardWidgetSpec, palette: ThemeColors, hazeState: HazeState?, viewModel: LibraryViewModel) {
    // collectAsState recomposes the overlay each time the view model's state changes, so the
    // widget always works with the current games.
    val state = viewModel.uiState.collectAsState()
    // Back and the widget's own close action both go to closeOverlay.
    BackHandler { viewModel.closeOverlay() }
    // The widget full screen is ScreenLambda's mode 2 (DashboardWidget below).
    ScreenLambda(overlay, state.value, palette, hazeState, viewModel, { viewModel.closeOverlay() }, 0).invoke(currentComposer, 0)
}

/** The widget drawn at the full width of a wide dashboard; its games open their pages. */
@Composable
fun DashboardWidget(
    widget: DashboardWidgetSpec,
    state: UiState,
    colors: ThemeColors,
    hazeState: HazeState?,
    viewModel: LibraryViewModel,
    onClose: () -> Unit,
) {
    // The first lambda switches to the games tab and then closes the overlay. The two method
    // references send the widget's navigation targets and game menus to the view model.
    val content = DashboardWidgetContent(
        GameCategory.WIDE, state.games, state.playTrend, colors, hazeState,
        { viewModel.setScreen(Screen.GAMES); onClose() }, viewModel::applyNavigationTarget, viewModel::openGameMenu,
    )
    Column(Modifier.fillMaxSize().background(colors.background).safeDrawingPadding()) {
        // The back button calls the same onClose the caller passed in.
        IconButton(onClick = onClose, modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp)) {
            LabelText(Icons.AutoMirrored.Rounded.ArrowBack, "返回", colors)()
        }
        // weight(1f) gives the widget all the height left below the back button.
        Box(Modifier.fillMaxWidth().weight(1f).padding(16.dp)) {
            content(widget)
        }
    }
}
