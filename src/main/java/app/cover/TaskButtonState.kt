/*
 * Display values for the cover task button, as built by CoverQueueCalc.buildUiState.
 */
package app.cover

data class TaskButtonState(
    val visible: Boolean,
    val aggregateProgress: Float,
    val completedCount: Int,
    val totalCount: Int,
    val pendingCount: Int,
    val hasFailure: Boolean,
    val showCompletionCheck: Boolean,
    val contentDescription: String
)
