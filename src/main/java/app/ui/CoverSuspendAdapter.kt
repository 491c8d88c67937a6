/*
 * Collects values from a flow and passes each one to LibraryViewModel according to kind. Kind 0
 * reads the value as the cover queue state and rewrites the screen state from it. Any other kind
 * reads it as a binding completion and either reloads one game or restarts the library load.
 * equals and hashCode go through getFunctionDelegate, so adapters for the same view model and kind
 * compare equal.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.cover.CoverBindingCompletion
import app.cover.CoverQueueCalc
import app.cover.CoverQueueUiState
import app.cover.CoverTaskManager
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** 把流中收到的值交给 [LibraryViewModel] 的对应处理：0 为封面队列状态，其余为绑定完成事件。 */
class CoverSuspendAdapter(
    val viewModel: LibraryViewModel,
    val kind: Int,
) : FlowCollector<Any?>, FunctionAdapter {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The cast depends only on kind, so a value of any other type throws
                // ClassCastException here.
                val queue = value as CoverQueueUiState
                val current = viewModel.state.value
                // coverTaskGameIds keeps the game ids of active tasks, in task order with repeats
                // merged. For example, tasks for games 5, 5 and 7 where only the two for game 5
                // are active give {5}.
                viewModel.state.value = current.copy(
                    coverQueue = queue,
                    coverTaskGameIds = queue.tasks.filter { it.status in LibraryViewModel.activeStatuses }.mapTo(LinkedHashSet()) { it.gameId },
                    pendingCoverCount = CoverQueueCalc.summarize(queue.tasks).pendingCount,
                    pendingCoverReviewCount = LibraryViewModel.collectReviewIds(current.games, queue)
                )
                // Once no task waits or runs, the completed and cancelled ones leave the queue (a
                // sweep publishes the queue again, so it starts only while there is one to remove).
                val sweep = queue.tasks.none { it.status in LibraryViewModel.activeStatuses } && queue.tasks.any { it.status in CoverTaskManager.doneStatuses }
                // A cleanup coroutine is launched on every emission, and the flag tells it whether
                // a sweep is due.
                viewModel.viewModelScope.launch { viewModel.cleanupFinishedTasks(sweep) }
            }

            else -> {
                val completion = value as CoverBindingCompletion
                if (completion.mode == "AUTO") {
                    // The queue stored a cover: the game is read again into the screen's games.
                    viewModel.state.value = LibraryViewModel.finishDownload(viewModel, completion.gameId, completion.mode, null, viewModel.state.value.taskCenterOpen)
                } else if (completion.success) {
                    // Any earlier library load is cancelled before the new one starts, so only the
                    // latest load job keeps running. A failed completion whose mode is not AUTO
                    // changes nothing.
                    viewModel.loadJob?.cancel(null)
                    viewModel.loadJob = viewModel.viewModelScope.launch {
                        viewModel.loadLibrary()
                    }
                }
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> kotlin.jvm.internal.AdaptedFunctionReference(2, viewModel, LibraryViewModel::class.java, "applyCoverQueueState", "applyCoverQueueState(Lcom/obretec/cover/CoverQueueUiState;)V", 4)
        else -> kotlin.jvm.internal.AdaptedFunctionReference(2, viewModel, LibraryViewModel::class.java, "scheduleBindingRefresh", "scheduleBindingRefresh(Lcom/obretec/cover/CoverBindingCompletion;)V", 4)
    }

    override fun equals(other: Any?): Boolean = other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
