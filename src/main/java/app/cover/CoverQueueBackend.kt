package app.cover

import app.match.CoverSource
import app.match.RankedCoverCandidate
import app.match.SearchResult

/** What the cover queue needs done: search a title, download and store a candidate, record a binding. */
interface CoverQueueBackend {
    suspend fun search(gameId: Long, title: String, source: CoverSource): SearchResult

    suspend fun download(gameId: Long, source: CoverSource, title: String, candidate: RankedCoverCandidate)

    suspend fun bind(gameId: Long, mode: String, score: Double)
}
