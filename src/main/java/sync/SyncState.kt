package sync

import app.cover.Command
import app.cover.CoverTaskManager
import app.cover.ManagerState

// The cover queue as the launcher holds it around a game session (LibraryViewModel.syncController):
// paused is the session's pause, beside the user's pause kept in managerState. Resuming follows
// CoverTaskManager.resume: the flag changes under lock, the state is published, waiting tasks
// start only in RUNNING, and their commands are dispatched after the lock is released.
typealias SyncState = ManagerState

val CoverTaskManager.disposed: Boolean get() = shutdown

val CoverTaskManager.state: SyncState get() = managerState

fun CoverTaskManager.resumeTicker() = publishState()

fun CoverTaskManager.collectPending(commands: MutableList<Command>) = startQueued(commands)

fun CoverTaskManager.dispatch(commands: List<Command>) = dispatchCommands(commands)
