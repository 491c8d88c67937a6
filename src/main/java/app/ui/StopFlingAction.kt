/*
 * Turns the tracked vertical velocity into a FlingEnd sent on the channel, at most once per
 * pending flag: other code sets the shared BooleanRef to true, and invoke clears it after sending.
 */
package app.ui

import kotlin.jvm.internal.Ref

// Turns the tracked vertical velocity into a fling event, once, while one is pending.
class StopFlingAction(
    val pending: Ref.BooleanRef,
    val scope: kotlinx.coroutines.channels.SendChannel<FlingEvent>,
    val velocityTracker: androidx.compose.ui.input.pointer.util.VelocityTracker,
    val friction: Float,
) : () -> Any? {
    override fun invoke(): Any? {
            val pendingRef = pending
            if (pendingRef.element) {
                val maxVelocity = androidx.compose.ui.unit.Velocity(Float.MAX_VALUE, Float.MAX_VALUE)
                val velocity = velocityTracker.calculateVelocity(maxVelocity).y
                // The velocity is negated and divided by friction. For example, 1200 with friction
                // 4 sends −300, while a friction of 0 or below sends 0.
                val y: Float = if (friction > 0f) -velocity / friction else 0f
                scope.trySend(FlingEnd(y))
                pendingRef.element = false
            }
            return Unit
    }
}
