package app.ui

import com.norralix.yukihub.model.Game

/**
 * Pairs one game with its candidate games, a loading flag and optional error text.
 */
data class Xp3PickerUi(
    val game: Game,
    val candidates: List<Game>,
    val loading: Boolean,
    val error: String?,
)
