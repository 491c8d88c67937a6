package app.ui

import com.norralix.yukihub.model.Game

/** Helpers over the library's categories (favorites and regular games). */
object CategoryUtils {
    /**
     * The games whose ids were picked come first, in the picked order; the rest keep their order
     * after them. Ids of games not in the list are ignored.
     */
    fun applyOrder(games: List<Game>, ids: List<Long>): List<Game> {
        val byId = games.associateBy { it.id }
        val picked = ids.mapNotNull { byId[it] }
        val pickedIds = picked.mapTo(HashSet()) { it.id }
        return picked + games.filterNot { it.id in pickedIds }
    }
}
