/*
 * Connects a vertically scrolling list to a collapsible drawer through nested scrolling, so the
 * drawer is offered drags and flings before the list gets what is left. Pre-scroll passes every
 * downward drag to dragBy, together with whether the list is at its top, and passes upward drags
 * only while the drawer has some offset. Pre-fling either flings the drawer or collapses it and
 * reports part of an upward fling as consumed. The drawer's offset and maxOffset are read on every
 * event.
 */
package app.ui

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

internal class `NestedFlingHelper`(
    private val `$pageProvider`: LazyListState,
    private final val `$viewModel`: DrawerController,
    private val `$animationSpec`: DecayAnimationSpec<Float>,
    private val `$isLeftDrawer`: Boolean,
    private val `$dialogMod`: MutableState<String>,
    private val `$error`: MutableState<Boolean>,
) : NestedScrollConnection {

    override suspend fun onPreFling(available: Velocity): Velocity {
        val offset = `$viewModel`.offset
        // Every case except an upward fling while the drawer is open ends here. With the list at
        // its top, a downward fling on a drawer that is not fully open flings it and consumes the
        // whole velocity. Otherwise a drawer that is still open is flung with a flag that is true
        // when `$dialogMod` is not blank or `$error` is set. Velocity.Zero leaves the fling to the
        // list.
        if (!(available.y < 0.0f) || !(offset.floatValue > 0.0f)) {
            if (!`$pageProvider`.canScrollBackward) {
                if (available.y > 0.0f && offset.floatValue < `$viewModel`.maxOffset.floatValue) {
                    `$viewModel`.fling(available.y, true)
                    return available
                }
                if (offset.floatValue > 0.0f) {
                    `$viewModel`.fling(
                        available.y,
                        if (`$dialogMod`.value.isBlank() && !`$error`.value) false else true,
                    )
                }
            }
            return Velocity.Zero
        }
        // Distance the decay spec would travel for this velocity, made positive, so it can be
        // compared with the distance still needed to close the drawer.
        var absVelocity = Math.abs(`$animationSpec`.calculateTargetValue(0.0f, available.y))
        val velocityY = available.y
        var currentOffset = offset.floatValue
        // Part of the upward fling kept by this connection while the drawer collapses.
        val split: FlingSplit
        if (Math.abs(velocityY) <= Float.MAX_VALUE) {
            if (currentOffset.isNaN() || currentOffset < 0.0f) {
                currentOffset = 0.0f
            }
            if (!(velocityY >= 0.0f) && !(currentOffset <= 0.0f)) {
                if (absVelocity.isNaN() || absVelocity < 0.0f) {
                    absVelocity = 0.0f
                }
                // If the fling travels no farther than the open distance, the whole velocity goes
                // to the first part. Otherwise it is split by a square-root ratio. Example:
                // velocityY -2000, offset 300, travel 1200 gives remaining sqrt(900/1200) × -2000
                // ≈ -1732, so the split is about (-268, -1732).
                if (!(absVelocity <= currentOffset) && absVelocity != 0.0f) {
                    if (absVelocity.isInfinite()) {
                        split = FlingSplit(0.0f, velocityY)
                    } else {
                        val remaining = Math.sqrt(
                            ((absVelocity - currentOffset) / absVelocity).coerceIn(0.0f, 1.0f).toDouble(),
                        ).toFloat() * velocityY
                        split = FlingSplit(velocityY - remaining, remaining)
                    }
                } else {
                    split = FlingSplit(velocityY, 0.0f)
                }
            } else {
                split = FlingSplit(0.0f, velocityY)
            }
        } else {
            split = FlingSplit(0.0f, 0.0f)
        }
        // Collapse runs whatever the split. The y velocity reported back is the split's
        // consumedVelocityY, and the rest stays with the list.
        `$viewModel`.collapse(available.y, `$isLeftDrawer`)
        return Velocity(0.0f, split.consumedVelocityY)
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val dragEnabled = !`$pageProvider`.canScrollBackward
        // Only drag input is taken. The value dragBy returns is reported as consumed, and any
        // other source or direction passes through untouched.
        if (source == NestedScrollSource.Drag && available.y > 0.0f) {
            return Offset(0.0f, `$viewModel`.dragBy(available.y, dragEnabled))
        }
        if (source == NestedScrollSource.Drag && available.y < 0.0f && `$viewModel`.offset.floatValue > 0.0f) {
            return Offset(0.0f, `$viewModel`.dragBy(available.y, dragEnabled))
        }
        return Offset.Zero
    }
}
