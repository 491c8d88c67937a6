/*
 * Runs a per-game cover queue in which each task searches, then either downloads the first
 * candidate automatically or waits for review, and bind calls to the backend report the outcome.
 * Every public call changes state inside synchronized(lock) and collects Command objects.
 * dispatchCommands then runs those commands after the lock is released, launching search, download
 * and bind coroutines and cancelling or completing jobs. Results from those coroutines take the
 * lock again and produce further commands. A per-task generation number makes results from a
 * retried or cancelled run fall through isCurrent. Each state change republishes a snapshot to
 * uiState, and bind and auto-download outcomes go out on taskEvents.
 */
package app.cover

import app.match.SearchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class CoverTaskManager(
    private val context: CoroutineScope,
    private val backend: CoverQueueBackend,
) {
    /**
     * Guards tasks, managerState, paused, shutdown and every TaskRecord field; the coroutines
     * launched by dispatchCommands take it again before touching them.
     */
    val lock = Any()
    /**
     * Keyed by gameId; insertion order decides which queued task startQueued picks first, since it
     * takes the first match in iteration order.
     */
    val tasks = linkedMapOf<Long, TaskRecord>()
    private val state = MutableStateFlow(CoverQueueUiState(emptyList(), ManagerState.RUNNING))
    /**
     * Has no replay or buffer, so events emitted while nothing is collecting are dropped.
     */
    private val events = MutableSharedFlow<CoverTaskEvent>()
    var managerState = ManagerState.RUNNING
    var paused = false
    var shutdown = false

    val uiState: StateFlow<CoverQueueUiState> = state.asStateFlow()
    val taskEvents: SharedFlow<CoverTaskEvent> = events.asSharedFlow()

    init {
        // Stop scheduling once the owning scope has completed.
        context.coroutineContext[Job]?.invokeOnCompletion {
            // Once set, isCurrent rejects every late result and startQueued launches nothing
            // further.
            synchronized(lock) {
                shutdown = true
            }
        }
    }

    /**
     * Only blocks new starts in startQueued; searches and downloads already running carry on, so
     * the command list stays empty.
     */
    fun pause() { val commands = synchronized(lock) { buildList<Command> { if (!shutdown && managerState != ManagerState.PAUSED) { managerState = ManagerState.PAUSED; publishState() } } }; dispatchCommands(commands) }
    /**
     * Queues a game once: an id already in the queue, in any status, is left alone, and nothing is
     * added after shutdown.
     */
    fun enqueue(request: CoverTaskRequest) {
        // Commands are built under the lock but run after it, so launching, cancelling and
        // completing jobs never happen while the monitor is held.
        val commands = synchronized(lock) {
            buildList<Command> {
                if (!shutdown && !tasks.containsKey(request.gameId)) {
                    // A new record starts as QUEUED in the SEARCH stage with generation 0.
                    tasks[request.gameId] = TaskRecord(request)
                    publishState()
                    startQueued(this)
                }
            }
        }
        dispatchCommands(commands)
    }

    /**
     * Starts a failed or cancelled task over from its search; the generation bump drops results
     * still in flight from the old run.
     */
    fun retry(gameId: Long) {
        val commands = synchronized(lock) {
            buildList<Command> {
                val task = tasks[gameId]
                if (!shutdown && task != null && task.status in RETRYABLE_STATUSES) {
                    task.generation += 1
                    task.job?.let { add(CancelBinding(it)) }
                    task.job = null
                    // Resetting the stage means a task that failed while downloading searches
                    // again rather than reusing old candidates.
                    task.stage = TaskStage.SEARCH
                    task.status = TaskStatus.QUEUED
                    task.candidates = emptyList()
                    task.bytesRead = 0L
                    task.totalBytes = null
                    task.error = null
                    publishState()
                    startQueued(this)
                }
            }
        }
        dispatchCommands(commands)
    }

    /**
     * Cancels a task that has not finished and records a DISABLED binding with score 0; finished
     * tasks are left as they are.
     */
    fun cancel(gameId: Long) {
        val commands = synchronized(lock) {
            buildList<Command> {
                val task = tasks[gameId]
                // Unlike the other entry points, this check ignores shutdown.
                if (task != null && task.status !in FINISHED_STATUSES) {
                    task.generation += 1
                    task.job?.let { add(CancelBinding(it)) }
                    task.job = null
                    task.status = TaskStatus.CANCELLED
                    publishState()
                    // The freed search or download slot lets the following startQueued call start
                    // the next waiting task.
                    add(Binding(task, "DISABLED", 0.0))
                    startQueued(this)
                }
            }
        }
        dispatchCommands(commands)
    }

    /** Only a paused queue changes; it then starts whatever is waiting. */
    fun resume() {
        val commands = synchronized(lock) {
            buildList<Command> {
                if (!shutdown && managerState != ManagerState.RUNNING) {
                    managerState = ManagerState.RUNNING
                    publishState()
                    startQueued(this)
                }
            }
        }
        dispatchCommands(commands)
    }

    /**
     * Runs under the lock from a finished search. Zero candidates fail the task. An auto-accepted
     * result without forceReview moves to the DOWNLOAD stage and starts at once only while fewer
     * than two downloads run; otherwise it waits as QUEUED for startQueued. Everything else waits
     * for review with a REVIEW binding at the first candidate's score. The search job is completed
     * by the Finish the dispatcher appends, not here.
     */
    fun onSearchResult(task: TaskRecord, generation: Long, result: SearchResult, commands: MutableList<Command>) { if (!isCurrent(task, generation)) return; task.candidates = result.candidates.toList(); if (task.candidates.isEmpty()) { failTask(task, generation, IllegalStateException("No cover candidates found"), commands); return }; if (!task.request.forceReview && result.autoAccept) { task.stage = TaskStage.DOWNLOAD; task.status = TaskStatus.QUEUED; publishState(); if (countWithStatus(TaskStatus.DOWNLOADING) < 2) { startDownload(task, commands); startQueued(commands); return }; startQueued(commands); return }; task.status = TaskStatus.NEEDS_REVIEW; publishState(); commands += Binding(task, "REVIEW", task.candidates.first().score); startQueued(commands) }

    // At most three searches and two downloads run at the same time.
    fun startQueued(commands: MutableList<Command>) {
        // A stopped or paused queue starts nothing; callers still get whatever commands they
        // collected before.
        if (shutdown || managerState == ManagerState.PAUSED || paused) return
        // Each pass starts one search if there is room, otherwise one download, and stops when
        // neither can start. For example, with two tasks searching and four waiting, one pass
        // raises SEARCHING to 3 and the next pass falls through to the download check. New jobs
        // are children of the scope's Job, so cancelling the scope cancels them.
        while (true) { val task = tasks.values.firstOrNull { it.status == TaskStatus.QUEUED && it.stage == TaskStage.SEARCH }; if (task != null && countWithStatus(TaskStatus.SEARCHING) < 3) { task.status = TaskStatus.SEARCHING; val job = Job(context.coroutineContext[Job]); task.job = job; publishState(); commands += Search(task, task.generation, job); continue }; val downloadTask = tasks.values.firstOrNull { it.status == TaskStatus.QUEUED && it.stage == TaskStage.DOWNLOAD }; if (downloadTask == null || countWithStatus(TaskStatus.DOWNLOADING) >= 2) return; startDownload(downloadTask, commands) }
    }

    /**
     * Cancellation is rethrown, not recorded as a failure; a failed bind becomes a false
     * completion event, and a stored download an AUTO one.
     */
    fun dispatchCommands(commands: List<Command>) { for (command in commands) { when (command) { is Search -> context.launch(command.job) { val next = try { val result = backend.search(command.task.request.gameId, command.task.request.title, command.task.request.source); synchronized(lock) { buildList<Command> { onSearchResult(command.task, command.generation, result, this); add(Finish(command.job)) } } } catch (e: CancellationException) { throw e } catch (e: Throwable) { synchronized(lock) { buildList<Command> { failTask(command.task, command.generation, e, this) } } }; dispatchCommands(next) }; is Download -> context.launch(command.job) { var stored = false; val next = try { backend.download(command.task.request.gameId, command.task.request.source, command.task.request.title, command.candidate); synchronized(lock) { buildList<Command> { if (isCurrent(command.task, command.generation)) { command.task.status = TaskStatus.COMPLETED; command.task.job = null; stored = true; publishState(); add(Finish(command.job)); startQueued(this) } } } } catch (e: CancellationException) { throw e } catch (e: Throwable) { synchronized(lock) { buildList<Command> { failTask(command.task, command.generation, e, this) } } }; dispatchCommands(next); if (stored) events.emit(CoverBindingCompletion(command.task.request.gameId, "AUTO", true)) }; is Binding -> context.launch { val success = try { command.task.bindingMutex.withLock { backend.bind(command.task.request.gameId, command.mode, command.score) }; true } catch (e: CancellationException) { throw e } catch (e: Throwable) { false }; events.emit(CoverBindingCompletion(command.task.request.gameId, command.mode, success)) }; is CancelBinding -> command.job.cancel(); is Finish -> command.job.complete() } }
    }

    /**
     * Always downloads candidates.first(). That call assumes a non-empty list, which holds because
     * only onSearchResult moves a task to the DOWNLOAD stage after checking for candidates.
     */
    private fun startDownload(task: TaskRecord, commands: MutableList<Command>) { task.status = TaskStatus.DOWNLOADING; val job = Job(context.coroutineContext[Job]); task.job = job; val candidate = task.candidates.first(); publishState(); commands += Download(task, task.generation, candidate, job) }
    /**
     * Ignores stale generations. Otherwise it completes the current job, records the message or a
     * default text, and sends a RETRY binding at the first candidate's score, or 0.0 when there
     * are none.
     */
    private fun failTask(task: TaskRecord, generation: Long, error: Throwable, commands: MutableList<Command>) { if (!isCurrent(task, generation)) return; task.status = TaskStatus.FAILED; task.error = error.message ?: "Cover task failed"; task.job?.let { commands += Finish(it) }; task.job = null; publishState(); commands += Binding(task, "RETRY", task.candidates.firstOrNull()?.score ?: 0.0); startQueued(commands) }
    /**
     * Rebuilds the whole snapshot from tasks, so it must run under the lock. The paused flag
     * overrides managerState in what the UI sees.
     */
    fun publishState() { state.value = CoverQueueUiState(tasks.values.map { CoverTaskUi(it.request.gameId, it.request.title, it.request.source, it.status, it.bytesRead, it.totalBytes, it.candidates.size, it.candidates.firstOrNull()?.score, it.error) }, if (paused) ManagerState.PAUSED else managerState) }
    /**
     * The identity check also rejects a record that no longer sits in the map under its gameId.
     */
    private fun isCurrent(task: TaskRecord, generation: Long): Boolean = !shutdown && tasks[task.request.gameId] === task && task.generation == generation
    /**
     * A linear scan over all tasks, repeated on every limit check.
     */
    private fun countWithStatus(status: TaskStatus): Int = tasks.values.count { it.status == status }

    companion object {
        /**
         * Statuses that cancel leaves alone.
         */
        val FINISHED_STATUSES = setOf(TaskStatus.FAILED, TaskStatus.COMPLETED, TaskStatus.CANCELLED)
        /**
         * Statuses from which retry restarts a task.
         */
        val RETRYABLE_STATUSES = setOf(TaskStatus.FAILED, TaskStatus.CANCELLED)
        val CLEARABLE_STATUSES = setOf(TaskStatus.COMPLETED, TaskStatus.CANCELLED)
        /**
         * These getters return the same sets under other names.
         */
        val retryableStatuses get() = RETRYABLE_STATUSES
        val terminalStatuses get() = FINISHED_STATUSES
        val doneStatuses get() = CLEARABLE_STATUSES
    }
}
