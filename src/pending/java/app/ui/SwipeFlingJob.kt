/*
 * Finishes a carousel drag. It snaps the owner's animated offset to the state position, and stops
 * if the coroutine is cancelled or a newer drag generation has begun. Next it either hands off to
 * the compact fling or springs the offset to startValue without bounce. In both cases it then asks
 * the owner to settle, passing the same generation id.
 */
package app.ui

import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.math.abs

private class SwipeFlingJob(
    private val owner: CarouselController,
    private val id: Long,
    private val startValue: Float,
    private val velocity: Float,
    private val count: Int,
    private val reverse: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val state = owner.state
        owner.offset.snapTo(state.position)
        if (!scope.isActive) return
        // A newer drag has started in the meantime.
        if (id != owner.generation) return
        if (owner.compact) {
            owner.flingCompact(startValue, id)
        } else {
            val divisor = when {
                // The initial velocity keeps the fling's magnitude but points toward the target:
                // position 2.0, startValue 3 and velocity -800 give +800.
                startValue >= state.position -> abs(velocity)
                else -> -abs(velocity)
            }
            owner.offset.animateTo(
                targetValue = startValue,
                animationSpec = spring(dampingRatio = 1.0f, stiffness = 400f),
                initialVelocity = divisor,
                block = AnimationEndListener(id, owner),
            )
        }
        owner.settleAfterDrag(
            startValue = startValue,
            direction = count,
            reverse = reverse,
            expectedGeneration = id,
        )
    }
}
