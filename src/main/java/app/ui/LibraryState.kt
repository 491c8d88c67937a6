package app.ui

import app.dashboard.DisplayConfig
import com.norralix.yukihub.data.PlayTrendPoint
import com.norralix.yukihub.model.Game

/**
 * One library load: the visible games, the settings, the last 30 days of play and each game's
 * search text by id.
 */
data class LibraryState(
    val games: ArrayList<Game>,
    val settings: DisplayConfig,
    val trend: List<PlayTrendPoint>,
    val searchIndex: LinkedHashMap<Long, String>,
)
