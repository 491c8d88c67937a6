package app.ui

import app.dashboard.FilterChange
import app.dashboard.GameFilter
import app.dashboard.SelectionMode

/**
 * The immersive home's featured games as the content settings edit them (CoverTaskDispatcher
 * kind 0 toggles one game in ids); toConfig gives the settings that are stored.
 */
data class FeaturedGamesSelection(
    val mode: SelectionMode,
    val ids: List<Long>,
    val source: GameFilter,
    val strategy: FilterChange,
    val count: Int,
) {
    fun toConfig(): HomeContentSettings = HomeContentSettings(mode, ids, source, strategy, count)
}
