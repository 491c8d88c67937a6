/*
 * Reads games through YukiCoreFacade, keeps the visible ones of five engine types, indexes each
 * for search and returns them with the settings and the 30-day play trend.
 */
package app.ui

import android.content.Context
import com.norralix.yukihub.data.GameSearchIndex
import com.norralix.yukihub.data.YukiCoreFacade
import com.norralix.yukihub.model.EngineType

/**
 * Reads the library for the home and library screens. Blocking; call it off the main thread.
 */
class GameListLoader(context: Context) {
    private val facade = YukiCoreFacade(context)

    fun load(): LibraryState {
        // Hidden games and any other engine are dropped; listGames order is kept.
        val games = facade.listGames().filterTo(ArrayList()) { game ->
            !game.hidden && game.engine in listOf(
                EngineType.KIRIKIRI,
                EngineType.ONS,
                EngineType.DRARILIN,
                EngineType.ARTEMIS,
                EngineType.ANDROID_APP,
            )
        }
        // The LinkedHashMap keeps list order; a repeated id keeps the later game's index.
        val searchIndex = games.associateTo(LinkedHashMap()) { game -> game.id to GameSearchIndex.build(game, emptyList()) }
        return LibraryState(games, facade.settings.loadSettings(), facade.games.dailyPlayTrend(30), searchIndex)
    }
}
