package app.match

/** A similarity after the episode-number rule; mismatched is true when the episodes differ. */
data class EpisodeAdjustment(
    val score: Double,
    val mismatched: Boolean,
)
