/*
 * Adds game cards to a lazy grid. A full-width notice can come first, and the cards can be split
 * into a favorites section and a section for the remaining games, each under a full-width header.
 * The split flag decides whether the headers appear and whether the first block of cards holds
 * every filtered game or only the favorites. The two headers get the same arguments except the
 * last one: 0 for the favorites header and 1 for the other. Every card gets the same display flags
 * and select, edit and delete callbacks.
 */
package app.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import app.ui.ManualOrderSelectionDraft
import com.norralix.yukihub.model.Game

fun LazyGridScope.FavoriteGridContent(
    showGameGrid: Boolean,
    canShowFavorites: Boolean,
    hasActiveSearch: Boolean,
    favoriteNotice: ManualOrderSelectionDraft?,
    filteredGames: List<Game>,
    cards: ThemeColors,
    isLoading: Boolean,
    iconOffsetScale: Long?,
    styles: Boolean,
    cardLayout: Boolean,
    driveShelf: SelectionMode,
    playedGameIds: Map<String, Int>,
    selectGame: (Game) -> Unit,
    editGame: (Game) -> Unit,
    deleteGame: (Game) -> Unit,
) {
    // Favorites and the other games get separate sections only in this case.
    val splitFavorites = showGameGrid && canShowFavorites && (hasActiveSearch || favoriteNotice != null)
    // The notice depends only on favoriteNotice being non-null, so it can show even when the games
    // are not split.
    if (favoriteNotice != null) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            FavoriteNoticeItem(cards)
        }
    }
    // If no filtered game is a favorite, the favorites header is left out and the first block
    // below is empty.
    if (splitFavorites && filteredGames.any { it.favorite }) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            FavoriteHeaderItem(filteredGames, favoriteNotice, cards, 0)(this)
        }
    }
    // When split, the first block holds only favorites. When not split, every filtered game goes
    // here and the later block is skipped.
    val shownGames = if (splitFavorites) {
        filteredGames.filter { it.favorite }
    } else {
        filteredGames
    }
    items(shownGames, key = { it.id }) { game ->
        GameGridCard(game, cards, isLoading, showGameGrid, iconOffsetScale, styles, cardLayout, driveShelf, playedGameIds, favoriteNotice, selectGame, editGame, deleteGame)
    }
    // Example: split with three games, two of them favorites, gives header 0, two cards, header 1,
    // then one card.
    if (splitFavorites && filteredGames.any { !it.favorite }) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            FavoriteHeaderItem(filteredGames, favoriteNotice, cards, 1)(this)
        }
        val otherGames = filteredGames.filter { !it.favorite }
        items(otherGames, key = { it.id }) { game ->
            GameGridCard(game, cards, isLoading, showGameGrid, iconOffsetScale, styles, cardLayout, driveShelf, playedGameIds, favoriteNotice, selectGame, editGame, deleteGame)
        }
    }
}
