/*
 * Holds a two-argument function whose behaviour is chosen by kind, and the public constructor
 * always makes kind 0, a drag handler. Each call converts the drag amount to dp and updates the
 * velocity, last delta, time and direction kept in Ref holders across calls. It then cancels any
 * pending settle job, moves the carousel swipe state by the drag's share of the swipe distance and
 * notifies the controller. The untyped fields are slots whose meaning depends on kind.
 */
package app.ui

import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Density
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
internal class CardAnimationLambda private constructor(
    val kind: Int,
    val labels: Any?,
    val colors: Any?,
    val scope: Any?,
    val count: Int,
    val onDismiss: Any?,
    val busyState: Any?,
    val resultState: Any?,
    val detailState: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Fills the slots in a shifted order: density into labels, lastTime into colors, velocity into
     * scope, lastDelta into onDismiss, direction into busyState, controller into resultState and
     * layout into detailState. The casts in invoke rely on this order.
     */
    constructor(
        density: Density,
        lastTime: Ref.LongRef,
        velocity: Ref.FloatRef,
        lastDelta: Ref.FloatRef,
        direction: Ref.ObjectRef<*>,
        controller: CarouselController,
        layout: CarouselLayout,
        count: Int,
    ) : this(0, density, lastTime, velocity, count, lastDelta, direction, controller, layout)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Drag handler: tracks the drag velocity and moves the carousel swipe state.
                val density = labels as Density
                val lastTime = colors as Ref.LongRef
                val velocity = scope as Ref.FloatRef
                val lastDelta = onDismiss as Ref.FloatRef
                val direction = busyState as Ref.ObjectRef<Any?>
                val controller = resultState as CarouselController
                val layout = detailState as CarouselLayout
                val change = p1 as PointerInputChange
                val dragAmount = p2 as Float
                change.consume()
                val delta = with(density) { dragAmount.toDp().value }
                val time = change.uptimeMillis
                val previous = lastTime.element
                // Velocity needs a previous timestamp and a forward step in time; it averages the
                // last two deltas over the gap, so deltas of 10 and 14 dp that are 20 ms apart
                // give 600 dp/s.
                if (previous > 0L && time > previous) {
                    val seconds = (time - previous) / 1000.0f
                    velocity.element = if (seconds > 0.0f) (lastDelta.element + delta) / 2.0f / seconds else velocity.element
                }
                lastDelta.element = delta
                lastTime.element = time
                val swipe = if (delta < 0.0f) Direction.NEXT else Direction.PREVIOUS
                direction.element = swipe
                val distance = layout.swipeDistance
                val state = controller.swipeState
                // Every drag event cancels the pending settle job and bumps generation, even when
                // the swipe state does not move.
                controller.settleJob?.cancel(null)
                controller.settleJob = null
                controller.generation += 1L
                var target = 0
                // Taken before any change, because gestureCount is bumped only when the state was
                // idle at this event.
                val wasIdle = !state.isTransitioning && state.progress <= 0.0f
                val pageCount = count
                if (pageCount > 1 && !(distance <= 0.0f)) {
                    if (wasIdle) {
                        state.gestureCount += 1L
                    }
                    // A 30 dp drag over a 300 dp swipe distance gives a step of 0.1.
                    val step = Math.abs(delta) / distance
                    // Dragging against a running transition first removes progress; once progress
                    // would fall below zero, the state resets to currentIndex and restarts toward
                    // the neighbour in the new direction.
                    if (swipe != state.direction) {
                        val progress = state.progress
                        if (progress > 0.0f) {
                            val remaining = progress - step
                            if (remaining >= 0.0f) {
                                state.setProgress(remaining)
                            } else {
                                state.targetIndex = state.currentIndex
                                state.progress = 0.0f
                                state.isTransitioning = false
                                if (pageCount > 0) {
                                    when (swipe) {
                                        Direction.NEXT -> {
                                            val current = state.currentIndex
                                            if (pageCount > 1) {
                                                target = (current + 1).mod(pageCount)
                                            }
                                        }
                                        Direction.PREVIOUS -> {
                                            val current = state.currentIndex
                                            if (pageCount > 1) {
                                                // Indices wrap: with 5 pages, PREVIOUS from index 0
                                                // targets (0 - 1).mod(5) = 4.
                                                target = (current - 1).mod(pageCount)
                                            }
                                        }
                                    }
                                    state.direction = swipe
                                    state.targetIndex = target
                                    state.progress = 0.0f
                                    state.isTransitioning = true
                                }
                                // The overshoot carries over: progress 0.05 minus a step of 0.1
                                // leaves remaining at -0.05, so the new transition starts at 0.05.
                                state.setProgress(-remaining)
                            }
                        } else {
                            state.beginTransition(pageCount, swipe)
                            state.setProgress(state.progress + step)
                        }
                    } else {
                        state.beginTransition(pageCount, swipe)
                        state.setProgress(state.progress + step)
                    }
                    controller.notifyChanged()
                } else if (wasIdle) {
                    state.gestureCount += 1L
                    controller.notifyChanged()
                }
                return Unit
            }
        }
        // Kinds other than 0 build the dialog content, which waits in CardAnimationLambda.library.kt.
        return Unit
    }
}
