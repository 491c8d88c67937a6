/*
 * Holds the home screen content choices and can return a normalized copy of them.
 */
package app.ui

import app.dashboard.FilterChange
import app.dashboard.GameFilter
import app.dashboard.SelectionMode

data class HomeContentSettings(
    val mode: SelectionMode,
    val manualGameIds: List<Long>,
    val source: GameFilter,
    val strategy: FilterChange,
    val count: Int,
) {
    /**
     * Drops ids of 0 or less and repeated ids, then keeps the first five; turns FIXED into RECENT;
     * clamps count, so 0 becomes 1 and 9 becomes 5.
     */
    fun withValidIds(): HomeContentSettings = copy(
        manualGameIds = manualGameIds
            .filter { it > 0 }
            .distinct()
            .take(5),
        source = source.takeIf { it != GameFilter.FIXED } ?: GameFilter.RECENT,
        count = count.coerceIn(1, 5),
    )
}
