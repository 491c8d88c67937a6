/*
 * Waits six seconds and then moves the pager one page forward, wrapping to the first page. It does
 * nothing if the effect is stopped, or unless there are at least two items, the pager is visible
 * and focused, and it is neither locked nor being dragged.
 */
package app.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.norralix.yukihub.model.Game
import kotlinx.coroutines.delay

private class AutoAdvanceEffect(
    private val stopped: Boolean,
    private val items: List<Game>,
    private val locked: Boolean,
    private val step: Int,
    private val count: Int,
    private val useScroll: Boolean,
    private val pager: PagerState,
    private val visible: MutableState<Boolean>,
    private val focused: MutableState<Boolean>,
    private val dragging: MutableState<Boolean>,
) {
    private fun canAdvance(): Boolean = items.size > 1 &&
        visible.value &&
        focused.value &&
        !locked &&
        !dragging.value

    suspend fun run() {
        if (stopped || !canAdvance()) return
        delay(6_000)
        // The conditions are checked again because focus, visibility or dragging can change during
        // the wait.
        if (!canAdvance()) return
        // For example, step 4 with count 5 gives page 0, and step 1 gives page 2.
        val target = if (count <= 1) 0 else (step + 1).mod(count)
        if (useScroll) {
            pager.scrollToPage(target)
        } else {
            pager.animateScrollToPage(target, animationSpec = tween(480))
        }
    }
}
