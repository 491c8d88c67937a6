/*
 * Parses and normalizes stored widget settings and picks the games a spotlight widget shows. The
 * parsers turn loose strings into id lists or enum values, with fallbacks for bad input.
 * selectWidgetGames reads a DashboardWidgetSpec and a game list and returns at most five games:
 * either the manually chosen ones or a filtered, sorted pick.
 */
package app.dashboard

import com.norralix.yukihub.model.Game
import java.util.Locale

/**
 * Scrambles a 64-bit value with alternating xor-shifts and multiplications; the multiplications
 * wrap on overflow, so negative inputs work as well.
 */
internal fun mix64(value: Long): Long {
    var result = value
    result = (result xor (result ushr 30)) * -4658895280553007687L
    result = (result xor (result ushr 27)) * -7723592293110705685L
    result = result xor (result ushr 31)
    return result
}

/**
 * Example: " 3, x,3,0,7" gives [3, 7]. Unparseable, zero, negative and repeated tokens drop out,
 * order of first appearance is kept, and only the first five survivors are returned.
 */
internal fun String?.parseGameIds(): List<Long> {
    if (isNullOrBlank()) return emptyList()
    return split(',')
        .mapNotNull { token -> token.trim().toLongOrNull() }
        .filter { it > 0 }
        .distinct()
        .take(5)
}

/**
 * Applies the same rules as parseGameIds to numbers; values are truncated to Long, so 2.9 becomes
 * 2.
 */
internal fun Iterable<Number>.distinctGameIds(): List<Long> {
    return asSequence()
        .map { it.toLong() }
        .filter { it > 0 }
        .distinct()
        .take(5)
        .toList()
}

/**
 * Joining applies the same filtering, so the resulting string parses back to the same list through
 * parseGameIds.
 */
internal fun joinGameIds(ids: List<Long>): String = ids.distinctGameIds().joinToString(",")

/**
 * Matches the trimmed text against enum names, ignoring case; null, blank or unknown text gives
 * AUTOMATIC.
 */
internal fun String?.parseSelectionMode(): SelectionMode {
    return SelectionMode.entries.firstOrNull { it.name.equals(this?.trim(), ignoreCase = true) }
        ?: SelectionMode.AUTOMATIC
}

// Every source other than favorites and all falls back to recent.
internal fun GameFilter.normalizeSource(): GameFilter = when (this) {
    GameFilter.FAVORITES -> GameFilter.FAVORITES
    GameFilter.ALL -> GameFilter.ALL
    else -> GameFilter.RECENT
}

/**
 * Lowercases before trimming, so " Components " maps to COMPONENTS; null and every other value
 * give IMMERSIVE.
 */
internal fun String?.parseWidgetStyle(): DisplayMode {
    return when (this?.lowercase(Locale.ROOT)?.trim()) {
        "components" -> DisplayMode.COMPONENTS
        else -> DisplayMode.IMMERSIVE
    }
}

internal fun Int?.clampSteps(): Int = this!!.coerceIn(1, 5)

internal fun selectWidgetGames(
    spec: DashboardWidgetSpec,
    games: List<Game>,
    favoriteUpdatedAtMs: Long,
    lastPlayedUpdatedAtMs: Long,
): List<Game> {
    val recencySeed = spec.instanceId

    // Manual mode skips filtering and sorting: ids are looked up in their stored order, ids with
    // no matching game are dropped, and the page limit still applies.
    if (spec.spotlightSelectionMode == SelectionMode.MANUAL) {
        val byId = games.associateBy { it.id }
        val manualOrdered = spec.spotlightGameIds.mapNotNull { id -> byId[id] }
        return manualOrdered.take(spec.spotlightMaxPages.coerceIn(1, 5))
    }

    val defaultOrder = DefaultGameOrder()
    val baseComparator = compareBy<Game> { defaultOrder(it) }
    // Ties in the default order are broken by id, so the base order is deterministic.
    val sortedGames = games.sortedWith(baseComparator.thenBy { it.id })

    val filtered = when (spec.spotlightSource) {
        GameFilter.RECENT -> sortedGames.filter { game ->
            game.lastPlayedAt > 0L
        }
        GameFilter.FAVORITES -> sortedGames.filter { game -> game.favorite }
        GameFilter.ALL -> sortedGames
        // Single-game source: only the game the widget points at.
        else -> sortedGames.filter { game -> game.id == spec.gameId }
    }

    if (filtered.isEmpty()) return emptyList()

    // Prefers games with a non-blank cover; if none has one, the uncovered list is kept rather
    // than returning nothing.
    val withCover = filtered.filter { !it.coverUri.isNullOrBlank() }.ifEmpty { filtered }

    // sortedWith is stable, so games with equal recency keys keep their base order. NEWER keys on
    // the favorites timestamp and OLDER on the last-played timestamp, both seeded with the
    // instance id.
    val result = when (spec.spotlightStrategy) {
        FilterChange.FIRST -> withCover
        FilterChange.NEWER -> {
            val recency = RecencyFilter(favoriteUpdatedAtMs, recencySeed)
            withCover.sortedWith(compareBy<Game> { recency(it) })
        }
        FilterChange.OLDER -> {
            val recency = RecencyFilter(lastPlayedUpdatedAtMs, recencySeed)
            withCover.sortedWith(compareBy<Game> { recency(it) })
        }
    }

    // Out-of-range page counts are clamped: 0 gives one game, and 9 gives five.
    val pages = spec.spotlightMaxPages.coerceIn(1, 5)
    return result.take(pages)
}
