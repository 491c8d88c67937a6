/*
 * Tracks a drawer's pixel offset between 0 (hidden) and maxOffset (fully shown) and moves it by
 * dragging, flinging, settling or collapsing. The offset, the limit and the phase are Compose
 * state, so readers recompose as they change. dragBy moves the offset directly and enters
 * DRAGGING. fling picks an end point from velocity or position and hands it to settleTo, which
 * animates on the given scope. collapse animates inside its caller's coroutine instead. A new
 * settle target, the first step of a drag, or a collapse cancels whatever settleJob holds, so only
 * one motion runs at a time.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Owns one drawer's position and phase; animations started by settleTo run on scope, while
 * collapse runs on the coroutine that calls it.
 */
class DrawerController(
    private val scope: CoroutineScope,
) {
    /**
     * The settle animation or animated collapse now in flight, or null; cancelling it stops the
     * offset wherever the last frame left it.
     */
    var settleJob: Job? = null
    /**
     * Current drawer position in pixels: 0 is fully hidden and maxOffset is fully shown.
     */
    internal val offset: MutableFloatState = mutableFloatStateOf(0f)
    /**
     * The fully open offset in pixels, set from outside; a value of 0 or less makes dragBy consume
     * nothing.
     */
    val maxOffset: MutableFloatState = mutableFloatStateOf(0f)
    private val state: MutableState<DrawerValue> = mutableStateOf(DrawerValue.HIDDEN)
    /**
     * The rest phase that the current or last settle is heading for; settleTo compares against it
     * so an identical settle is not restarted.
     */
    private val targetState: MutableState<DrawerValue> = mutableStateOf(DrawerValue.HIDDEN)
    /**
     * Clamps targetOffset into 0..maxOffset and animates there with Animatable's default spec,
     * ending HIDDEN when the clamped target is 0 and SHOWN otherwise. Example: max 300 and target
     * 450 clamp to 300 (SHOWN); a target of NaN or -Infinity becomes 0 (HIDDEN); +Infinity keeps
     * the sanitized max.
     */
    fun settleTo(targetOffset: Float) {
        val max = maxOffset.floatValue
        var clamped = if (max.isNaN() || max < 0f) 0f else if (max.isInfinite()) Float.MAX_VALUE else max
        if (!targetOffset.isNaN()) {
            if (!targetOffset.isInfinite()) {
                clamped = targetOffset.coerceIn(0f, clamped)
            } else if (targetOffset <= 0f) {
                clamped = 0f
            }
        } else {
            clamped = 0f
        }
        val target = if (clamped == 0f) DrawerValue.HIDDEN else DrawerValue.SHOWN
        val value = state.value
        // A call that repeats the target of a settle already running is ignored, so the animation
        // is not restarted from its current frame.
        if (value != DrawerValue.SETTLING || targetState.value != target) {
            settleJob?.cancel(null)
            targetState.value = target
            // When the offset is already at the target, no animation is launched and the phase
            // jumps straight to the target.
            if (offset.floatValue != clamped) {
                setState(DrawerValue.SETTLING)
                settleJob = scope.launch {
                    Animatable(offset.floatValue).animateTo(clamped) { setOffset(this.value) }
                    // Reached only if animateTo completes; a cancelled job leaves the phase at
                    // SETTLING until another call changes it.
                    setState(targetState.value)
                }
            } else {
                setState(targetState.value)
            }
        }
    }

    /**
     * Moves the offset to 0 and ends HIDDEN, suspending until done. It snaps when the offset is
     * already 0 or less or when immediate is true; otherwise it animates with a tween whose length
     * follows the speed.
     */
    suspend fun collapse(velocity: Float, immediate: Boolean) {
        var job: Job? = null
        try {
            settleJob?.cancel(null)
            val current = offset.floatValue
            val target = targetState
            if (current <= 0f) {
                settleJob?.cancel(null)
                settleJob = null
                setOffset(0f)
                target.value = DrawerValue.HIDDEN
                setState(DrawerValue.HIDDEN)
            } else if (immediate) {
                settleJob?.cancel(null)
                settleJob = null
                setOffset(0f)
                target.value = DrawerValue.HIDDEN
                setState(DrawerValue.HIDDEN)
            } else {
                // The caller's own Job becomes settleJob, so a later drag, settleTo or collapse
                // cancels the coroutine that called this.
                job = coroutineContext[Job]
                settleJob = job
                target.value = DrawerValue.HIDDEN
                setState(DrawerValue.SETTLING)
                // NaN or infinite velocity counts as 0, which selects the fixed 120 ms duration.
                val speed = if (abs(velocity) <= Float.MAX_VALUE) velocity else 0f
                // Duration is distance over speed, in milliseconds, kept within 55..140; speeds
                // under 1 px/s use 120. Example: offset 300 at 3000 px/s gives 100 ms, while 1000
                // px/s gives 300 ms, which is clamped to 140.
                val duration = if (abs(speed) < 1f) 120 else (current / abs(speed) * 1000f).toInt().coerceIn(55, 140)
                Animatable(offset.floatValue).animateTo(0f, tween(duration, 0, FastOutSlowInEasing)) { setOffset(this.value) }
                setOffset(0f)
                setState(DrawerValue.HIDDEN)
            }
        } finally {
            // Clears settleJob only if it still holds this call's job, so a job stored by another
            // call in the meantime is kept.
            if (settleJob == job) settleJob = null
        }
    }

    /**
     * Moves the offset by delta within 0..maxOffset and returns the pixels actually consumed, so
     * the caller can pass the rest on. Example: with max 300 and offset 250, a delta of 80 moves
     * to 300 and returns 50.
     */
    fun dragBy(delta: Float, allowExpand: Boolean): Float {
        if (delta == 0f || delta.isNaN()) return 0f
        val max = maxOffset
        if (max.floatValue <= 0f) return 0f
        // Only the first step of a drag cancels a running settle and enters DRAGGING; later steps
        // skip this.
        if (state.value != DrawerValue.DRAGGING) {
            settleJob?.cancel(null)
            settleJob = null
            setState(DrawerValue.DRAGGING)
        }
        val current = offset.floatValue
        val limit = sanitizeFloat(max.floatValue)
        val start = clampToRange(current, limit)
        val step = if (delta.isNaN()) 0f else delta
        // When expanding is not allowed, a positive delta consumes nothing and leaves the offset
        // at its clamped start; negative deltas still close the drawer.
        val move: Move = if (step > 0f && !allowExpand) {
            Move(start, 0f)
        } else {
            val end = clampToRange(step + start, limit)
            Move(end, end - start)
        }
        setOffset(move.offsetPx)
        // Reaching either bound switches the phase to HIDDEN or SHOWN here, so the next drag step
        // re-enters DRAGGING.
        clampOffset()
        return move.consumedPx
    }

    fun getOffset(): Float = offset.floatValue

    /**
     * Pulls the offset into 0..maxOffset, treating NaN as 0, then snaps the phase: at 0 it becomes
     * HIDDEN, at or past maxOffset it becomes SHOWN with the offset set to maxOffset, and in
     * between the phase is left unchanged.
     */
    fun clampOffset() {
        val current = offset.floatValue
        val max = maxOffset
        var clamped = max.floatValue
        clamped = if (clamped.isNaN() || clamped < 0f) 0f else if (clamped.isInfinite()) Float.MAX_VALUE else clamped
        if (!current.isNaN()) {
            if (!current.isInfinite()) {
                clamped = current.coerceIn(0f, clamped)
            } else if (current <= 0f) {
                clamped = 0f
            }
        } else {
            clamped = 0f
        }
        setOffset(clamped)
        val updated = offset.floatValue
        val target = targetState
        if (updated <= 0f) {
            setOffset(0f)
            target.value = DrawerValue.HIDDEN
            setState(DrawerValue.HIDDEN)
        } else if (offset.floatValue >= max.floatValue) {
            setOffset(max.floatValue)
            target.value = DrawerValue.SHOWN
            setState(DrawerValue.SHOWN)
        }
    }

    fun setOffset(value: Float) {
        offset.floatValue = value
    }

    fun setState(value: DrawerValue) {
        state.value = value
    }

    /**
     * Chooses 0 or maxOffset as the end point and passes it to settleTo. forceShow always opens.
     * Otherwise a velocity of 800 or more opens, -800 or less closes, and anything slower opens
     * only when the offset is at least half of maxOffset.
     */
    fun fling(velocity: Float, forceShow: Boolean) {
        val current = offset.floatValue
        val max = maxOffset
        val half = sanitizeFloat(max.floatValue) * 0.5f
        var target = 0f
        if (!forceShow) {
            // NaN or infinite velocity becomes 0, which leaves the position to decide.
            val finiteVelocity: Float? = if (abs(velocity) <= Float.MAX_VALUE) velocity else null
            val threshold = if (abs(half) <= Float.MAX_VALUE) (if (half < 0f) 0f else half) else Float.MAX_VALUE
            val speed = finiteVelocity ?: 0f
            // Fast flings decide the direction; slow ones snap by position.
            if (!(speed >= 800f)) {
                if (!(speed <= -800f)) {
                    // Example: max 300 gives a threshold of 150, so an offset of 160 opens and 100
                    // closes. The clamp limit is the larger of the offset and the threshold, so it
                    // only turns negative or NaN offsets into 0.
                    if (clampToRange(current, sanitizeFloat(java.lang.Math.max(current, threshold))) >= threshold) target = max.floatValue
                }
            } else {
                target = max.floatValue
            }
        } else {
            target = max.floatValue
        }
        settleTo(target)
    }
}

/** Where the drawer is: hidden, shown, following a drag, or animating to a settle target. */
enum class DrawerValue { HIDDEN, SHOWN, DRAGGING, SETTLING }

/** A NaN or negative limit counts as 0 and an infinite one as Float.MAX_VALUE. */
fun sanitizeFloat(value: Float): Float = if (value.isNaN() || value < 0f) 0f else if (value.isInfinite()) Float.MAX_VALUE else value

/** value kept within 0..limit; NaN counts as 0. */
fun clampToRange(value: Float, limit: Float): Float = if (value.isNaN()) 0f else value.coerceIn(0f, limit)
