package app.match

/** Ranked candidates, the keywords actually searched, and whether the best one is clear enough to take. */
data class SearchResult(
    val candidates: List<RankedCoverCandidate>,
    val keywords: List<String>,
    val shouldAutoSelect: Boolean,
) {
    val autoAccept: Boolean get() = shouldAutoSelect
    val items: List<RankedCoverCandidate> get() = candidates
}
