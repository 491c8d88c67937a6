package app.cover

import app.match.RankedCoverCandidate
import app.search.ShortcutJob

/**
 * Command pairing a task record and generation with a candidate and job.
 */
private data class Download(
    val record: TaskRecord,
    val generation: Long,
    val candidate: RankedCoverCandidate,
    val job: ShortcutJob
) : Command
