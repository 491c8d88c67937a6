package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dashboard.DisplayMode
import app.dashboard.GameCategory
import app.dashboard.WidgetType
import com.norralix.yukihub.model.Game
import gallery.GalleryState
import haze.HazeState

/**
 * The tab switch under the main layer's Crossfade: the games tab shows the library, the home tab
 * the immersive home or the widget dashboard by the stored presentation mode, the settings tab
 * the settings pages.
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
    val state = uiState.value
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val px = LocalDensity.current
        val layoutDirection = LocalLayoutDirection.current
        // The home keeps clear of the safe insets and, at the bottom, of the bar.
        val left = with(px) { safePadding.calculateLeftPadding(layoutDirection).toPx() }
        val top = with(px) { safePadding.calculateTopPadding().toPx() }
        val right = with(px) { safePadding.calculateRightPadding(layoutDirection).toPx() }
        val bottom = with(px) { bottomClearance.toPx() }
        val width = with(px) { maxWidth.toPx() }
        val height = with(px) { maxHeight.toPx() }
        // A square or fully padded box (usable width equals height) counts as portrait.
        val landscape = (width - left - right).coerceAtLeast(0f) > (height - top - bottom).coerceAtLeast(0f)
        val displayMode = state.settings?.homeStyle
        // A missing display mode counts as immersive.
        if (displayMode == null || displayMode == DisplayMode.IMMERSIVE) {
            // The latest played first; the sort is stable, so equal times keep the library order.
            val games = remember(state.games) { state.games.sortedByDescending { it.lastPlayedAt } }
            val galleryState = remember { GalleryState() }
            ImmersiveHomeContent(
                games,
                palette,
                actions,
                state.immersiveGalleryMode,
                state.immersiveGalleryIds,
                state.immersiveGallerySource,
                state.immersiveGalleryStrategy,
                state.immersiveGalleryCount,
                remember(viewModel) { viewModel::setImmersiveGalleryMode },
                remember(viewModel) { viewModel::setImmersiveGalleryIds },
                remember(viewModel) { viewModel::setImmersiveGallerySource },
                remember(viewModel) { viewModel::setImmersiveGalleryStrategy },
                remember(viewModel) { viewModel::setImmersiveGalleryCount },
                if (landscape) ComponentsLayout.IMMERSIVE_LANDSCAPE else ComponentsLayout.IMMERSIVE_PORTRAIT,
                // Edge positions in px from the box origin, not insets.
                ImmersiveSafeBounds(left, top, width - right, height - bottom),
                state.settings?.reducedMotion == true,
                false,
                { viewModel.setScreen(Screen.GAMES) },
                state.settings?.immersivePlayTimeVisible ?: true,
                ImmersiveHomeOptions(),
                galleryState,
            )
            return@BoxWithConstraints
        }
        // The widget dashboard; its menu's edit entry opens the layout editor for the profile
        // shown (pickerState, which the main layer shows in place of the tabs).
        val menuVisible = remember { mutableStateOf(false) }
        HomeBoxWithConstraintsContent(
            windowSizeClass,
            deviceType,
            viewModel,
            safePadding,
            contentInset.value,
            palette,
            hazeState,
            bottomClearance.value,
            state.games,
            // The recent games' "查看全部" opens the navigation sheet (the root panel's opener),
            // whose games open their pages.
            onSettings,
            actions,
            { profile -> pickerState.value = profile as GameCategory },
            menuVisible,
        )(this)
    }
}
