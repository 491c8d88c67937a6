package app.engine

import java.util.concurrent.atomic.AtomicBoolean

/**
 * What ProgressTracker.shouldStop checks: a cancel flag and a deadline on the
 * elapsed-realtime clock (0 or less for none).
 */
class ScanDeadline(
    @JvmField val cancelFlag: AtomicBoolean,
    @JvmField val deadlineMillis: Long,
)
