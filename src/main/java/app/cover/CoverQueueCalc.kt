/*
 * Derives the task button's display state from a list of cover tasks. buildUiState combines
 * summarize's attention count and failure flag with computeProgress, which it feeds through a
 * CoverQueueUiState whose queue status is fixed to RUNNING. The status sets decide which tasks
 * count as needing attention and which as finished.
 */
package app.cover

object CoverQueueCalc {
    private val attentionStatuses = setOf(TaskStatus.NEEDS_REVIEW, TaskStatus.FAILED)
    private val activeStatuses = setOf(TaskStatus.QUEUED, TaskStatus.SEARCHING, TaskStatus.DOWNLOADING)
    private val finishedStatuses = setOf(TaskStatus.COMPLETED, TaskStatus.CANCELLED)

    /**
     * Averages a per-task fraction: waiting tasks count 0, reviewed, failed or finished tasks 1,
     * and downloads their byte ratio clamped to 0..1, or 0 when the total is unknown. Example: one
     * completed task plus a download at 50 of 200 bytes gives (1 + 0.25) / 2 = 0.625.
     */
    fun computeProgress(state: CoverQueueUiState): Float {
        if (state.tasks.isEmpty()) return 0f
        return state.tasks.sumOf { task ->
            when (task.status) {
                TaskStatus.QUEUED, TaskStatus.SEARCHING -> 0.0
                TaskStatus.DOWNLOADING -> task.totalBytes
                    ?.takeIf { it > 0 }
                    ?.let { (task.bytesRead.toDouble() / it).coerceIn(0.0, 1.0) }
                    ?: 0.0
                TaskStatus.NEEDS_REVIEW, TaskStatus.FAILED, TaskStatus.COMPLETED, TaskStatus.CANCELLED -> 1.0
            }
        }.div(state.tasks.size).toFloat()
    }

    fun summarize(list: List<CoverTaskUi>): CoverTaskBadge {
        val pending = list.count { it.status in attentionStatuses }
        val failure = list.isNotEmpty() && list.any { it.status == TaskStatus.FAILED }
        return CoverTaskBadge(pending, failure)
    }

    fun buildUiState(list: List<CoverTaskUi>): TaskButtonState {
        val badge = summarize(list)
        val completed = list.count { it.status == TaskStatus.COMPLETED }
        val total = list.size
        val visible = list.isNotEmpty()
        val progress = computeProgress(CoverQueueUiState(list, ManagerState.RUNNING))
        val failure = badge.hasFailure
        // The check appears only when every task is completed or cancelled, so one failed or
        // review task hides it.
        val showCheck = list.isNotEmpty() && list.all { it.status in finishedStatuses }
        val desc = "封面任务，已完成 $completed / $total，待处理 ${badge.pendingCount}"
        return TaskButtonState(visible, progress, completed, total, badge.pendingCount, failure, showCheck, desc)
    }
}
