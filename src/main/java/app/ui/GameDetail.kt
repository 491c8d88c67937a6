package app.ui

import com.norralix.yukihub.model.Game

/** The open game page's folder listing: the entry names under its root, or why they can't be read. */
data class GameDetail(val game: Game, val entries: List<String> = emptyList(), val error: String? = null)
