package app.match

/** Cover candidate with its ranking score. */
data class RankedCoverCandidate(
    val metadata: VnMetadata,
    val score: Double,
)
