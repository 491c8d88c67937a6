/*
 * Queue command carrying a task record, its generation, the chosen candidate and a job.
 */
package app.cover

import app.match.RankedCoverCandidate
import kotlinx.coroutines.CompletableJob

data class Download(
    val task: TaskRecord,
    val generation: Long,
    val candidate: RankedCoverCandidate,
    val job: CompletableJob
) : Command
