/*
 * Draws one dashboard tile by switching on the spec's widget type and passing each card counts or
 * lists taken from the game list. The instance holds the games, trend points, colors, backdrop and
 * callbacks, and invoke is called once per spec, so every tile reads the same data. All types but
 * the library overview sit in a glass card that fills the slot. Taps reach onOpenGame or
 * onEditGame, while onViewAll only goes to the recent-games section.
 */
package app.ui

import haze.HazeState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.dashboard.DashboardWidgetSpec
import app.dashboard.GameCategory
import app.dashboard.WidgetType
import app.dashboard.selectWidgetGames
import com.norralix.yukihub.data.PlayTrendPoint
import com.norralix.yukihub.model.Game
import ui.apple.AppleTextStylesKt

/**
 * One dashboard tile, drawn by its widget type from the library's games and the daily play
 * points. A one-column widget takes the compact form of its card.
 */
class DashboardWidgetContent(
    val profile: GameCategory,
    val games: List<Game>,
    val playTrend: List<PlayTrendPoint>,
    val colors: ThemeColors,
    val backdrop: HazeState?,
    val onViewAll: () -> Unit,
    val onOpenGame: (Game) -> Unit,
    val onEditGame: (Game) -> Unit,
) {
    @Composable
    operator fun invoke(spec: DashboardWidgetSpec) {
        // A spec one column wide gives true and a wider one false; compact caps the favourites
        // listed and is passed on to the overview and recent cards.
        val compact = spec.size.columns == 1
        val fill = Modifier.fillMaxSize()
        when (spec.type) {
            // Totals over the whole list: game count, favourite count and summed play time, all
            // zero for an empty library; this card is not wrapped in a glass card or given the
            // fill modifier.
            WidgetType.LIBRARY_OVERVIEW ->
                OverviewCardContent(
                    spec.styleKey,
                    colors,
                    compact,
                    games.size,
                    games.count { it.favorite },
                    games.sumOf { it.totalPlayTime },
                )
            WidgetType.RECENT_GAMES ->
                HomeUi.GlassCard(colors, backdrop, fill) {
                    // Played games only, the latest first.
                    val recent = games.filter { it.lastPlayedAt > 0L }.sortedByDescending { it.lastPlayedAt }.take(12)
                    // At most twelve games reach the section, and only a positive lastPlayedAt
                    // counts as played.
                    RecentSectionContent(compact, recent, colors, backdrop, onViewAll, false, false, "", onOpenGame, onEditGame)
                }
            WidgetType.LIBRARY_ICON ->
                HomeUi.GlassCard(colors, backdrop, fill) {
                    // Played count against library size, for example 3 of 10 when three games have
                    // a positive lastPlayedAt.
                    ProgressHeader(games.count { it.lastPlayedAt > 0L }, games.size, spec.styleKey, colors)
                }
            WidgetType.FAVORITES ->
                HomeUi.GlassCard(colors, backdrop, fill) {
                    val favorites = games.filter { it.favorite }
                    Column(Modifier.fillMaxSize().padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("收藏", color = colors.accent, style = AppleTextStylesKt.titleSmallStyle)
                        Text("${favorites.size} 部收藏", color = colors.secondary, style = AppleTextStylesKt.bodySmallStyle)
                        // Favourites after the count only where the style lists them.
                        if (spec.styleKey != "favorites_count") {
                            // With five favourites, a one-column tile lists two titles and a wider
                            // one four; each title opens its game on tap.
                            favorites.take(if (compact) 2 else 4).forEach { game ->
                                Text(
                                    game.title,
                                    Modifier.clickable { onOpenGame(game) },
                                    color = colors.text,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    style = AppleTextStylesKt.bodyStyle,
                                )
                            }
                        }
                    }
                }
            WidgetType.GAME_SPOTLIGHT ->
                HomeUi.GlassCard(colors, backdrop, fill) {
                    // Only the first game the spec selects is shown, and an empty selection falls
                    // through to the placeholder text.
                    val game = selectWidgetGames(spec, games, 0L, 0L).firstOrNull()
                    if (game == null) {
                        Text("还没有游戏", Modifier.align(Alignment.BottomStart).padding(16.dp), color = colors.secondary, style = AppleTextStylesKt.bodyStyle)
                    } else {
                        // The game header in the widget's style (a poster shows the whole cover, the
                        // others fill the card); a tap opens the game's actions, its button launches it.
                        BoxWithConstraints(Modifier.fillMaxSize().clickable { onEditGame(game) }) {
                            // LibraryPanels returns a function that is run in this constraints
                            // scope, so the header can size itself to the card.
                            LibraryPanels(game, spec.styleKey, colors) { onOpenGame(game) }(this)
                        }
                    }
                }
            WidgetType.PLAY_TREND ->
                HomeUi.GlassCard(colors, backdrop, fill) {
                    // Passing true turns on tap and drag selection with a tooltip, which the
                    // settings preview leaves off.
                    DashboardWidgetChart(games, spec, colors, playTrend, true)
                }
        }
    }
}
