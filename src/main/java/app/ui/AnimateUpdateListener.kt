/*
 * Copies each animation frame's value into the CarouselController's state progress and signals a
 * selection change. It does this only while the listener's version still equals the holder's
 * generation, so frames from an animation that has been superseded are dropped. Both mode branches
 * do the same work.
 */
package app.ui

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D

internal class AnimateUpdateListener(
    private val version: Long,
    private val holder: CarouselController,
    private val mode: Int,
) : (AnimationScope<Float, AnimationVector1D>) -> Unit {
    override fun invoke(animator: AnimationScope<Float, AnimationVector1D>) {
        when (mode) {
        // A newer generation turns older listeners into no-ops: for example, version 3 against
        // generation 4 skips the frame.
        0 -> if (version == holder.generation) {
            holder.state.progress = animator.value
            holder.selectionChanged()
        }
        else -> if (version == holder.generation) {
            holder.state.progress = animator.value
            holder.selectionChanged()
        }
    }
    }
}
