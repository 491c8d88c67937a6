/*
 * Describes one cover job; gameId also keys the manager's queue.
 */
package app.cover

import app.match.CoverSource

data class CoverTaskRequest(
    val gameId: Long,
    val title: String,
    val source: CoverSource,
    val forceReview: Boolean,
)
