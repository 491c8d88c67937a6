package app.match

/** A candidate with its score before ranking and the cover filter. */
data class ScoredCandidate(
    val metadata: VnMetadata,
    val score: Double,
)
