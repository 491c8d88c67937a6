package app.ui

import kotlin.jvm.internal.Ref

// Turns the tracked vertical velocity into a fling event, once, while one is pending.
class StopFlingAction(
    val pending: Ref.BooleanRef,
    val scope: g6.c_2,
    val velocityTracker: w1.b_2,
    val friction: Float,
) : () -> Any? {
    override fun invoke(): Any? {
            val pendingRef = pending
            if (pendingRef.element) {
                val maxVelocity = n1.e_2.f(Float.MAX_VALUE, Float.MAX_VALUE)
                val velocity = w2.o_2.b(velocityTracker.b(maxVelocity))
                // Negated velocity divided by friction: 1200 with friction 4 gives -300. Zero or
                // negative friction yields 0 instead of dividing.
                val y: Float = if (friction > 0f) -velocity / friction else 0f
                scope.u(FlingEvent(y))
                // Clearing the flag makes later calls no-ops until it is set again.
                pendingRef.element = false
            }
            return Unit
    }
}
