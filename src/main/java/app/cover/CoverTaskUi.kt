/*
 * Immutable per-game cover task snapshot for display, with status, download bytes, candidate
 * count, score and error.
 */
package app.cover

import app.match.CoverSource

data class CoverTaskUi(
    val gameId: Long,
    val title: String,
    val source: CoverSource,
    val status: TaskStatus,
    val bytesRead: Long,
    val totalBytes: Long?,
    val candidateCount: Int,
    val matchScore: Double?,
    val error: String?
)
