package app.match

/** Metadata paired with its match score. */
data class Match(
    val metadata: VnMetadata,
    val score: Double,
)
