/*
 * Builds a LazyListScope block that adds one list item per game, with each item drawn by
 * GameCardItem from the full list and that item's index.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import com.norralix.yukihub.model.Game
import haze.GameClickHandler

/**
 * Item keys come from entry.id, which Compose requires to be unique within the list.
 */
fun GameListRow(entries: List<Game>, gridSpec: Float, itemLayout: Boolean, gameStatus: String, palette: ThemeColors, cardHeight: GameClickHandler, cardArt: (Game) -> Unit, onCardClick: (Game) -> Unit): LazyListScope.() -> Unit = {
    itemsIndexed(entries, key = { _, entry -> entry.id }) { index, _ ->
        GameCardItem(
            entries,
            gridSpec,
            itemLayout,
            gameStatus,
            palette,
            cardHeight,
            cardArt,
            onCardClick
        )(this, index)
    }
}
