package app.ui

import com.norralix.yukihub.model.Game

/**
 * A game removed from the library and the list index it had, so undo can put it back there.
 */
data class UndoRemoval(val game: Game, val index: Int)

/** A game whose removal waits for the user's confirmation. */
data class PendingGameRemoval(val game: Game)

/** A scan folder whose removal, with the games found under it, waits for confirmation. */
data class PendingFolderRemoval(val root: String, val games: List<Game>)
