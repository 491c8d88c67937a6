/*
 * Bundles a game list, a display config, a trend list and a string-keyed search index into one
 * value.
 */
package app.ui

import com.norralix.yukihub.model.Game
import app.dashboard.DisplayConfig

data class ReloadPayload(
    val games: ArrayList<Game>,
    val snapshot: DisplayConfig,
    val trend: List<*>,
    val searchIndex: LinkedHashMap<String, *>
)
