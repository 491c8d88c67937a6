package app.dashboard

import com.norralix.yukihub.model.Game

/**
 * Sort key of a seeded order: the game id mixed with the time stamp and the widget's seed, so the
 * order stays the same until the time stamp changes.
 */
class RecencyFilter(private val timeMs: Long, private val seed: String) : (Game) -> Long {
    override fun invoke(game: Game): Long = mix64(game.id xor timeMs xor seed.hashCode().toLong())
}
