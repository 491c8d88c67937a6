package engine

import app.engine.ScanDeadline
import app.engine.SubscriptionGroup
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One scan's limits, built from the group the facade fills: its id is the scan size (1..4, or
 * -1/-2 for no depth cap), used as the depth limit and the thread count; its timestamp is the
 * deadline on the elapsed-realtime clock.
 */
class ScanSession(group: SubscriptionGroup) {
    val depthLimit: Int = group.id
    val threads: Int = group.id.coerceIn(1, 4)
    val deadline = ScanDeadline(AtomicBoolean(false), group.timestamp)

    fun cancel() = deadline.cancelFlag.set(true)
}
