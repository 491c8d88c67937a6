package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dashboard.GameCategory
import com.norralix.yukihub.model.Game
import haze.HazeState

/**
 * The tab switch under the main layer's Crossfade: the games tab shows the library, the home tab
 * the immersive home or the widget dashboard by the stored presentation mode, the settings tab
 * the settings pages.
 *
 * The home screen is not in the build yet (SpotlightBoxContent, the home body, waits in
 * src/pending/java); until it comes in, the home tab shows the tab's title in the content frame.
 */
@Composable
fun HomeTabContent(
    tab: SettingsTabId,
    palette: ThemeColors,
    hazeState: HazeState?,
    viewModel: LibraryViewModel,
    actions: KireiActions,
    windowSizeClass: WindowSizeClass,
    safePadding: PaddingValues,
    contentInset: Dp,
    density: Float,
    statusBarTop: Dp,
    cutoutRect: HeaderRectDp?,
    windowLayout: WindowLayout,
    deviceType: DeviceType,
    onSettings: () -> Unit,
    bottomClearance: Dp,
    uiState: State<UiState>,
    topBarState: State<Int>,
    pickerState: MutableState<GameCategory?>,
    pagerState: MutableState<Boolean>,
    selectedGameState: MutableState<Game?>,
) {
    if (tab == SettingsTabId.GAMES) {
        // The library keeps clear of the status bar at the top and of the bar at the bottom.
        Box(Modifier.fillMaxSize().padding(bottom = bottomClearance)) {
            GameLibraryTab(viewModel, palette, statusBarTop.value + 16f, actions)
        }
        return
    }
    if (tab == SettingsTabId.SETTINGS) {
        settingsNavigation(uiState.value, palette, hazeState, viewModel, actions, Modifier.fillMaxSize().padding(bottom = bottomClearance))
        return
    }
    val title = tabLabel(tab)
    Box(
        Modifier.fillMaxSize()
            .padding(start = contentInset, end = contentInset, top = statusBarTop + 16.dp, bottom = bottomClearance)
    ) {
        Text(title, color = palette.text, fontSize = 28.sp, fontWeight = FontWeight.Bold)
    }
}
