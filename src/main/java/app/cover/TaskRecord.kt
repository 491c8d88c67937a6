/*
 * Mutable queue entry guarded by the manager's lock. Generation marks which run's results still
 * count, and bindingMutex keeps one game's bind calls from running at once.
 */
package app.cover

import app.match.RankedCoverCandidate
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.sync.Mutex

data class TaskRecord(
    val request: CoverTaskRequest,
    var status: TaskStatus = TaskStatus.QUEUED,
    var stage: TaskStage = TaskStage.SEARCH,
    var candidates: List<RankedCoverCandidate> = emptyList(),
    var bytesRead: Long = 0,
    var totalBytes: Long? = null,
    var error: String? = null,
    var generation: Long = 0,
    var job: CompletableJob? = null,
    val bindingMutex: Mutex = Mutex(),
)
