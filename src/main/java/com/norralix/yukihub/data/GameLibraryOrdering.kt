/*
 * Defines the library sort modes twice: as SQL ORDER BY text for database queries and as in-memory
 * comparators, and the two must stay in step. Every mode puts favorites first and ends on id
 * ascending, so ties always resolve the same way. An unknown mode falls back to most recently
 * played.
 */
package com.norralix.yukihub.data

import com.norralix.yukihub.model.Game

object GameLibraryOrdering {
    const val NEWEST_SORT = "newest"
    const val NAME_SORT = "name"
    const val MANUAL_SORT = "manual"

    /**
     * Returns the ordering fragment without the ORDER BY keyword. Any string that is not one of
     * the constants gets the recently-played order.
     */
    fun orderByClause(sortMode: String): String {
        return when (sortMode) {
            NEWEST_SORT -> "$FAVORITE_ORDER, $CREATED_ORDER, $TITLE_ORDER, id ASC"
            NAME_SORT -> "$FAVORITE_ORDER, $TITLE_ORDER, id ASC"
            MANUAL_SORT -> "$FAVORITE_ORDER, manual_order ASC, id ASC"
            else -> "$FAVORITE_ORDER, last_played_at DESC, created_at DESC, $TITLE_ORDER, id ASC"
        }
    }

    fun sorted(games: List<Game>, sortMode: String): List<Game> {
        // Descending order on a Boolean puts true, a favorite, before false.
        val favoritesFirst = compareByDescending<Game> { it.favorite }
        val caseInsensitiveTitle = String.CASE_INSENSITIVE_ORDER

        return when (sortMode) {
            NEWEST_SORT -> games.sortedWith(
                favoritesFirst
                    .thenByDescending { it.createdAt }
                    .thenBy(caseInsensitiveTitle) { it.title.orEmpty() }
                    .thenBy { it.id }
            )

            NAME_SORT -> games.sortedWith(
                favoritesFirst
                    .thenBy(caseInsensitiveTitle) { it.title.orEmpty() }
                    .thenBy { it.id }
            )

            // Games with equal manualOrder values fall back to id order.
            MANUAL_SORT -> games.sortedWith(
                favoritesFirst
                    .thenBy { it.manualOrder }
                    .thenBy { it.id }
            )

            else -> games.sortedWith(
                favoritesFirst
                    .thenByDescending { it.lastPlayedAt }
                    .thenByDescending { it.createdAt }
                    .thenBy(caseInsensitiveTitle) { it.title.orEmpty() }
                    .thenBy { it.id }
            )
        }
    }

    private const val FAVORITE_ORDER = "favorite DESC"
    private const val CREATED_ORDER = "created_at DESC"
    private const val TITLE_ORDER = "title COLLATE NOCASE ASC"
}
