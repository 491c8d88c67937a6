package app.ui

import com.norralix.yukihub.model.Game
import kotlinx.coroutines.delay

private class AutoAdvanceEffect(
    private val stopped: Boolean,
    private val items: List<Game>,
    private val locked: Boolean,
    private val step: Int,
    private val count: Int,
    private val useScroll: Boolean,
    private val pager: d0.d_2,
    private val visible: r0.u0_2<Boolean>,
    private val focused: r0.u0_2<Boolean>,
    private val dragging: r0.u0_2<Boolean>,
) {
    private fun canAdvance(): Boolean = items.size > 1 &&
        visible.value &&
        focused.value &&
        !locked &&
        !dragging.value

    suspend fun run() {
        if (stopped || !canAdvance()) return
        delay(6_000)
        // Rechecked after the six-second wait, since visibility, focus, lock or dragging may have
        // changed.
        if (!canAdvance()) return
        // Wraps to the start: count 4 and step 3 give 0.
        val target = if (count <= 1) 0 else (step + 1).mod(count)
        if (useScroll) {
            d0.d0_2.s(pager, target)
        } else {
            d0.d0_2.g(pager, target, t.e_2.r(480, 0, null, 6), 2)
        }
    }
}
