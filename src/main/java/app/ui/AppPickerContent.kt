@file:JvmName("AppPickerContent")
@file:JvmMultifileClass

package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import haze.HazeState

/**
 * A tab in the dock: the bar's tab scaled by the adaptive metrics; tapping it switches the view
 * model's tab. (SettingsContent kind 0 redraws it with its captured arguments.)
 */
@Composable
fun DockTab(
    tab: SettingsTabId,
    index: Int,
    colors: ThemeColors,
    hazeState: HazeState?,
    viewModel: LibraryViewModel,
    metrics: AdaptiveUiMetrics,
    selected: Boolean,
    modifier: Modifier,
) {
    BarTab(tab, selected, 0, colors, true, 52.dp * metrics.scale, { viewModel.setScreen(tab) }, modifier)
}
