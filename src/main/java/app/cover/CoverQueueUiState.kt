/*
 * Pairs the cover task list with the queue manager's current state.
 */
package app.cover

data class CoverQueueUiState(
    val tasks: List<CoverTaskUi>,
    val queueStatus: ManagerState
) {
    companion object {
        private val activeStatuses = setOf(TaskStatus.QUEUED, TaskStatus.SEARCHING, TaskStatus.DOWNLOADING)
    }
}
