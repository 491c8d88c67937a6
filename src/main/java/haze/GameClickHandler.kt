package haze

import com.norralix.yukihub.model.Game

/** What a tap on a game card does. */
fun interface GameClickHandler {
    fun onGameClick(game: Game)
}
