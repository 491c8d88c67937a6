package app.dashboard

import com.norralix.yukihub.model.Game

/**
 * Sort key of the spotlight's base order: the most recently played game first.
 */
class DefaultGameOrder : (Game) -> Long {
    override fun invoke(game: Game): Long = -game.lastPlayedAt
}
