package app.ui

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ensureActive

/** The preview download's cancellation checks between blocking reads. */
object ContinuationChecks {
    /** Throws CancellationException once the waiting caller's job is cancelled. */
    @JvmStatic
    fun ensureActive(continuation: CancellableContinuation<*>) = continuation.context.ensureActive()
}
