/*
 * Plays a carousel move as a series of single steps on the controller's shared state. Each step is
 * set up on the state, animated to full progress, then finished with the offset reset. Only the
 * last step goes to the move's target index; earlier steps go one position in the move's
 * direction.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield

internal class PrefetchLoop(
    private val move: CarouselMove,
    private val generation: Long,
    private val controller: CarouselController,
    private val count: Int,
) {
    // After every suspension the loop stops if the scope was cancelled
    // or a newer move replaced this one.
    suspend fun run(scope: CoroutineScope) {
        var stepIndex = 0
        val steps = move.stepCount
        while (stepIndex < steps && scope.isActive) {
            if (generation != controller.generation) return
            val state = controller.state
            // With count 5 and index 4, a NEXT step aims at 0 and a PREVIOUS step aims at 3.
            val target = when {
                stepIndex == steps - 1 -> move.targetIndex
                count <= 1 -> 0
                else -> when (move.direction) {
                    MoveDirection.NEXT -> Math.floorMod(state.index + 1, count)
                    MoveDirection.PREVIOUS -> Math.floorMod(state.index - 1, count)
                }
            }
            // With no items, floorMod would throw on a zero divisor, so the state is left
            // unchanged.
            if (count > 0) {
                state.direction = move.direction
                state.targetIndex = Math.floorMod(target, count)
                state.progress = 0f
                state.moving = true
            }
            controller.offset.snapTo(0f)
            if (!scope.isActive || generation != controller.generation) return
            controller.selectionChanged()
            controller.animateProgress(1f, generation)
            if (!scope.isActive || generation != controller.generation) return
            yield()
            if (!scope.isActive || generation != controller.generation) return
            // Sets progress to 1 before finishMove so each step ends at full progress.
            state.setProgress(1f)
            state.finishMove(count)
            controller.offset.snapTo(0f)
            controller.selectionChanged()
            stepIndex++
        }
    }
}
