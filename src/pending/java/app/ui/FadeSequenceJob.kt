/*
 * Emits the owner's current offset, then animates to 0 and settles from sourceIndex, but only
 * while the scope is active and targetValue still equals the owner's generation.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class FadeSequenceJob(private val owner: CarouselController, private val targetValue: Long, private val sourceIndex: Int) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.offset.emit(owner.state.currentOffset)
        if (scope.isActive) {
            if (targetValue == owner.generation) {
                owner.animateTo(0f, targetValue)
                owner.settleAfterDrag(0f, sourceIndex, false, targetValue)
            }
        }
    }
}
