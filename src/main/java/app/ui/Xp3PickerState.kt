package app.ui

import com.norralix.yukihub.model.Game

/**
 * Pairs one game with the names of its candidate XP3 archives, a loading flag and optional error text.
 */
data class Xp3PickerUi(
    val game: Game,
    val candidates: List<String>,
    val loading: Boolean,
    val error: String?,
)
