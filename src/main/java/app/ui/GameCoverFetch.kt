/*
 * Runs one cover metadata search for a game and hands the outcome back to the owning view model.
 * The search holds the owner's searchMutex, so concurrent fetches run one at a time. Any thrown
 * error is captured as a failed Result instead of being propagated. Results are delivered on the
 * main dispatcher through onCoverSearchFinished.
 */
package app.ui

import app.cover.CoverRetry.isTimeout
import app.match.CoverSource
import app.match.SearchResult
import com.norralix.yukihub.model.Game
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class GameCoverFetch(
    private val owner: LibraryViewModel,
    private val source: CoverSource,
    private val query: String,
    private val game: Game,
    private val trigger: CoverSearchTrigger,
    private val pendingKey: String,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke() {
        val attempt = runCatching {
            owner.searchMutex.withLock {
                owner.metadataSearch.search(source, query)
            }
        }
        val result = attempt.fold(
            onSuccess = { Result.success(it) },
            onFailure = { error ->
                // A timeout is reported with a clearer message; the original error stays as the cause.
                val reported = if (isTimeout(error)) {
                    SocketTimeoutException("连接超时，已自动尝试 3 次").apply { initCause(error) }
                } else {
                    error
                }
                Result.failure<SearchResult>(reported)
            }
        )
        val search = result.getOrNull()
        // On failure search is null, so the candidate list is empty, not missing; each candidate
        // keeps its score and the source it came from.
        val candidates = search?.candidates.orEmpty()
            .map { CoverCandidateUi(it.metadata, source, it.score) }
        withContext(Dispatchers.Main) {
            owner.onCoverSearchFinished(
                candidates,
                search,
                result,
                game,
                source,
                query,
                trigger,
                pendingKey,
                forceRefresh
            )
        }
    }
}
