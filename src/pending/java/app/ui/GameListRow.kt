package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

/**
 * Items are keyed by id, so ids must be unique within entries, or the lazy list rejects the
 * duplicate keys.
 */
fun GameListRow(entries: List<GameEntry>, gridSpec: Float, itemLayout: Boolean, gameStatus: String, palette: KireiColors, cardHeight: LibraryController, cardArt: (Any?) -> Unit, onCardClick: (GameEntry) -> Unit): LazyListScope.() -> Unit = {
    items(entries, key = { it.id }) { entry ->
        GameCardItem(
            entry = entry,
            gridSpec = gridSpec,
            itemLayout = itemLayout,
            gameStatus = gameStatus,
            palette = palette,
            cardHeight = cardHeight,
            cardArt = cardArt,
            onCardClick = onCardClick
        )
    }
}
