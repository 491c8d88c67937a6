/*
 * Renders one item of a lazy list of games. invoke takes the item index, picks that game and draws
 * it as a GameListRow that is cardWidth dp wide and fills the row height. The title, sort and
 * style settings and both callbacks are passed straight through.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norralix.yukihub.model.Game
import haze.GameClickHandler

class GameCardItem(
    private val games: List<Game>,
    private val cardWidth: Float,
    private val showTitle: Boolean,
    private val sortKey: String,
    private val style: ThemeColors,
    private val listState: GameClickHandler,
    private val onSelect: (Game) -> Unit,
    private val onLongPress: (Game) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val intValue = index
        // index must lie in 0 until games.size.
        val game = games[intValue]
        val modifier = Modifier.width(cardWidth.dp).fillMaxHeight(1.0F)
        GameListRow(game, modifier, showTitle, sortKey, style, listState, onSelect, onLongPress)
    }
}
