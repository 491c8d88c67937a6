/*
 * Checks how selectWidgetGames picks the games a spotlight widget shows, either from a manual id
 * list or from a source filter plus an ordering strategy, against one fixed set of eight games.
 * The helpers build a widget spec with defaults and run the selection on a seeded shuffle of that
 * set. This way no result can depend on the order the games arrive in, and every run sees the same
 * order.
 */
package app.dashboard

import com.norralix.yukihub.model.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SpotlightSelectionTest {
    // Ids 1..8; odd ids are favorites, ids 1..6 have been played (6 most recently), id 5 has no cover.
    private val games = (1L..8L).map { id ->
        Game(id = id, favorite = id % 2 == 1L, lastPlayedAt = if (id <= 6) id * 1000 else 0L, coverUri = if (id == 5L) null else "cover$id")
    }

    /**
     * By default the source is RECENT, the order is FIRST and the limit is five pages; gameId 2 is
     * the game the FIXED source shows.
     */
    private fun spec(source: GameFilter = GameFilter.RECENT, order: FilterChange = FilterChange.FIRST, pages: Int = 5) =
        DashboardWidgetSpec("w1", WidgetType.GAME_SPOTLIGHT, ItemSpan(2, 2), gameId = 2, spotlightSource = source, spotlightStrategy = order, spotlightMaxPages = pages)

    /**
     * Random(1) scrambles the input the same way each run. favoriteMs and playedMs are the time
     * stamps handed to the selection, and only the seeded-order test changes them.
     */
    private fun ids(spec: DashboardWidgetSpec, favoriteMs: Long = 10L, playedMs: Long = 20L) =
        selectWidgetGames(spec, games.shuffled(java.util.Random(1)), favoriteMs, playedMs).map { it.id }

    @Test
    fun manualIdsKeepTheirOrderSkipMissingGamesAndStopAtFive() {
        // Id 99 matches no game and is skipped. The list is cut at five even though
        // spotlightMaxPages is 9, so id 4 is dropped. Game 5 has no cover yet keeps its first
        // place.
        val manual = spec().copy(spotlightSelectionMode = SelectionMode.MANUAL, spotlightGameIds = listOf(5, 99, 1, 8, 2, 3, 4), spotlightMaxPages = 9)
        assertEquals(listOf(5L, 1L, 8L, 2L, 3L), ids(manual))
    }

    @Test
    fun eachSourceTakesItsGamesInRecentOrderPreferringCovers() {
        // Played games in recent order are 6, 5, 4, 3, 2, 1. Game 5 lacks a cover and the other
        // five fill the five pages, so it is left out.
        assertEquals(listOf(6L, 4L, 3L, 2L, 1L), ids(spec(GameFilter.RECENT)))
        // The favorites with covers in recent order are 3, 1 and then the unplayed 7; a limit of
        // two keeps 3 and 1.
        assertEquals(listOf(3L, 1L), ids(spec(GameFilter.FAVORITES, pages = 2)))
        // ALL gives the same list as RECENT, because the five most recent covered games fill every
        // page before 7 or 8 are reached.
        assertEquals(listOf(6L, 4L, 3L, 2L, 1L), ids(spec(GameFilter.ALL)))
        // FIXED shows only the spec's gameId.
        assertEquals(listOf(2L), ids(spec(GameFilter.FIXED)))
        // A source whose only game has no cover still shows it.
        assertEquals(listOf(5L), ids(spec(GameFilter.FIXED).copy(gameId = 5)))
    }

    @Test
    fun seededOrdersAreStableAndChangeWithTheirTimeStamp() {
        val newer = ids(spec(GameFilter.ALL, FilterChange.NEWER))
        assertEquals(newer, ids(spec(GameFilter.ALL, FilterChange.NEWER)))
        assertTrue(games.filter { it.coverUri != null }.map { it.id }.containsAll(newer))
        assertEquals(5, newer.toSet().size)
        // Changing favoriteMs from 10 to 11 changes the NEWER order, so that order depends on the
        // favorite stamp.
        assertNotEquals(newer, ids(spec(GameFilter.ALL, FilterChange.NEWER), favoriteMs = 11L))
        // OLDER follows the last-played time stamp, not the favorite one.
        assertEquals(ids(spec(GameFilter.ALL, FilterChange.OLDER)), ids(spec(GameFilter.ALL, FilterChange.OLDER), favoriteMs = 11L))
        // Changing playedMs from 20 to 21 changes the OLDER order.
        assertNotEquals(ids(spec(GameFilter.ALL, FilterChange.OLDER)), ids(spec(GameFilter.ALL, FilterChange.OLDER), playedMs = 21L))
    }
}
