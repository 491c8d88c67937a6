/*
 * Lays out one row of game cards sized to the width of a BoxWithConstraints. invoke picks a
 * starting column count and lowers it until the cards fit, then shows only that many games from
 * the front of the list. Stacked mode splits the width evenly in a fixed Row, and the other mode
 * uses a LazyRow with a computed card width. GameListRow draws every card with the same settings
 * and callbacks.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norralix.yukihub.model.Game
import haze.GameClickHandler

class GameGrid(
    val compact: Boolean,
    val stacked: Boolean,
    val games: List<Game>,
    val showDetails: Boolean,
    val title: String,
    val palette: ThemeColors,
    val onGameClick: GameClickHandler,
    val onPrimaryAction: (Game) -> Unit,
    val onSecondaryAction: (Game) -> Unit,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Start from three columns unless the grid is stacked and not compact, in which case use
        // two.
        val columnChoice = when {
            compact || !stacked -> 3
            else -> 2
        }
        // maxWidth.value is the available width in dp as a plain float, so all sums below are in
        // dp.
        val safeWidthDp = scope.maxWidth.value
        // Drop columns until every card gets at least 180dp plus 12dp gaps.
        val columns = columnChoice.toInt()
            .coerceIn(1, 4)
            .let { candidate ->
                var current = candidate
                // Example: at 500dp, 3 columns need 3*180+2*12 = 564, which is too wide, and 2
                // columns need 372, so the loop stops at 2. One column is accepted without a width
                // check.
                while (current > 1) {
                    val minWidthDp = current.coerceAtLeast(1)
                    val requiredWidth = when (minWidthDp) {
                        1 -> 48f
                        else -> (minWidthDp * 180f) + ((minWidthDp - 1) * 12f)
                    }
                    if (safeWidthDp >= requiredWidth) break
                    current--
                }
                current.coerceAtLeast(1)
            }
        val usableGames = games
        // Only the first `columns` games are drawn, and an empty list gives an empty row.
        val visibleGames = usableGames.take(columns)
        // Splits the width minus the 12dp gaps among the columns, with a floor of 180dp. For
        // example, 500dp over 2 columns gives (500-12)/2 = 244dp. Only the LazyRow branch uses
        // this width.
        val cardWidth = scope.maxWidth.value.let { width ->
            if (columns == 1) {
                width.coerceAtLeast(0f)
            } else {
                ((width - (columns - 1) * 12f) / columns).coerceAtLeast(180f)
            }
        }
        if (stacked) {
            Row(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Each card takes an equal weighted share of the row, so cardWidth is not used
                // here.
                visibleGames.forEach { game ->
                    Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                        GameListRow(
                            game,
                            Modifier.fillMaxSize(),
                            showDetails,
                            title,
                            palette,
                            onGameClick,
                            onPrimaryAction,
                            onSecondaryAction,
                        )
                    }
                }
            }
        } else {
            // Cards get the fixed cardWidth, and non-compact mode adds 24dp of trailing padding
            // after the last card.
            LazyRow(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(end = if (compact) 0.dp else 24.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                userScrollEnabled = true,
            ) {
                items(visibleGames) { game ->
                    GameListRow(
                        game,
                        Modifier.width(cardWidth.dp),
                        showDetails,
                        title,
                        palette,
                        onGameClick,
                        onPrimaryAction,
                        onSecondaryAction,
                    )
                }
            }
        }
    }
}
