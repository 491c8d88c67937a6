package app.cover

import app.match.MetadataSearch
import app.match.RankedCoverCandidate
import app.search.SearchCoroutine
import app.game.UpdateDownloadCoroutine
import com.obretec.external.shortcut.ShortcutLambda
import com.norralix.yukihub.data.GameRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CoverFetcher(
    private val metadata: MetadataSearch,
    private val coverStore: CoverStore,
    private val repository: GameRepository
) {
    /**
     * Both calls switch to Dispatchers.IO, so callers may invoke them from the main thread.
     */
    suspend fun search(holder: JobHolder) =
        withContext(Dispatchers.IO) { UpdateDownloadCoroutine.run(this@CoverFetcher, holder) }
    suspend fun fetchCandidate(holder: JobHolder, candidate: RankedCoverCandidate, shortcut: ShortcutLambda) =
        withContext(Dispatchers.IO) { SearchCoroutine.run(this@CoverFetcher, holder, candidate, shortcut) }
}
