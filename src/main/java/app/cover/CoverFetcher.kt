/*
 * Adapts metadata search and cover import to the queue backend interface, running every call on
 * the IO dispatcher. The interface overrides wrap their plain arguments in a JobHolder and
 * CoverTaskRequest, then delegate to the holder-based search and fetchCandidate, which run their
 * work inside CoverRetry.retry. bind skips retry and writes straight to the repository.
 */
package app.cover

import app.match.CoverSource
import app.match.MetadataSearch
import app.match.RankedCoverCandidate
import app.match.SearchResult
import app.util.Consumer2
import com.norralix.yukihub.data.GameRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CoverFetcher(
    private val metadata: MetadataSearch,
    private val coverStore: CoverStore,
    private val repository: GameRepository
) : CoverQueueBackend {
    /**
     * The search is wrapped in runCatching so the retry sees failures as values; getOrThrow then
     * rethrows the final failure to the caller.
     */
    suspend fun search(holder: JobHolder) =
        withContext(Dispatchers.IO) { CoverRetry.retry({}) { runCatching { metadata.search(holder.request.source, holder.request.title) } }.getOrThrow() }
    /**
     * The Result returned by importCover is passed back without unwrapping, so callers such as
     * download call getOrThrow themselves.
     */
    suspend fun fetchCandidate(holder: JobHolder, candidate: RankedCoverCandidate, shortcut: Consumer2) =
        withContext(Dispatchers.IO) { CoverRetry.retry({}) { coverStore.importCover(holder.request.gameId, holder.request.source, candidate.metadata, "AUTO", candidate.score, shortcut) } }

    override suspend fun search(gameId: Long, title: String, source: CoverSource): SearchResult =
        search(JobHolder(CoverTaskRequest(gameId, title, source, false)))

    // The queue shows no byte progress for its downloads, so progress is not passed on.
    override suspend fun download(gameId: Long, source: CoverSource, title: String, candidate: RankedCoverCandidate) {
        fetchCandidate(JobHolder(CoverTaskRequest(gameId, title, source, false)), candidate) { null }.getOrThrow()
    }

    /** Records a review, retry or disabled binding only while the game has no configured cover. */
    override suspend fun bind(gameId: Long, mode: String, score: Double) {
        withContext(Dispatchers.IO) { repository.updateCoverBindingIfUnconfigured(gameId, mode, score) }
    }
}
