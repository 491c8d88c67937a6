/*
 * Adapts a dashboard widget spec into one GameListSection call, wiring in state and callbacks
 * captured at construction. It passes both the full game list from uiState and the caller's
 * visible subset, and routes long-press, selection, play, install and back actions to the view
 * model, the navigation actions and onBack.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.engine.MappingFunction
import app.dashboard.DashboardWidgetSpec
import app.dashboard.GameCategory
import app.ui.compose.Task
import com.norralix.yukihub.model.Game
import haze.ScreenState
import u5.ActionRef
import u5.Consumer2
import java.util.ArrayList

class GameSectionContent(
    private val category: GameCategory,
    private val uiState: UiState,
    private val games: ArrayList<Game>,
    private val palette: ThemeColors,
    private val scaffoldState: ScreenState,
    private val onGameClick: ActionRef,
    private val selection: LibraryViewModel,
    private val navActions: KireiActions,
    private val onBack: Consumer2,
    private val query: String,
    private val highlightColor: Int,
    private val emptyContent: Consumer2,
) : @Composable (DashboardWidgetSpec) -> Unit {
    @Composable
    override operator fun invoke(
        spec: DashboardWidgetSpec,
    ) {
        // Only the widget whose instanceId equals query receives highlightColor and the caller's
        // emptyContent; every other widget gets 0 and a MappingFunction(23) that remember keeps
        // across recompositions.
        val instanceId = spec.instanceId
        GameListSection(
            spec = spec,
            category = category,
            games = uiState.games,
            visibleGames = games,
            playTrend = uiState.playTrend,
            palette = palette,
            scaffoldState = scaffoldState,
            onGameClick = onGameClick,
            onLongPress = NavigationAction(selection, 1),
            onSelectionChange = selection::selectedGame,
            onPlayClick = navActions.launchGame,
            onInstallClick = navActions.chooseDirectory,
            onBackSelectionChange = Task(9, onBack, category),
            highlightColor = if (instanceId == query) highlightColor else 0,
            emptyContent = if (instanceId == query) emptyContent else remember { MappingFunction(23) },
        )
    }
}
