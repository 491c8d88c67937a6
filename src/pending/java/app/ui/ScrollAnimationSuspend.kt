/*
 * Runs one coroutine loop that turns gallery gesture events into track snapshots and animation
 * requests, handling one event at a time until the channel is closed. Positions are measured in
 * items. A drag start records where the track was, moves accumulate into a raw position, and a
 * fling end or cancel picks a whole-item target to settle on. The carousel object holds this drag
 * state between events, so a start must come before moves and the end for them to take effect.
 * Each step publishes a snapshot to trackState and hands it to the runner with an event code from
 * 0 to 3.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

/** Consumes the gallery's drag events and drives the track animations. */
class GalleryDragLoop(
    val events: Channel<FlingEvent>,
    val runner: AnimationJobRunner,
    val carousel: CarouselDragState,
    val itemExtent: Float,
    val animatable: Animatable<Float, AnimationVector1D>,
    val trackState: MutableState<GalleryTrackSnapshot>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Start, fling and cancel events join their animation job, so any events sent meanwhile
        // wait in the channel until that job finishes.
        for (event in events) {
            when (event) {
                StopMarker.DragStart -> {
                    runner.cancelRunning()
                    val snapshot: GalleryTrackSnapshot
                    // With fewer than two items nothing scrolls. The snapshot is republished
                    // unchanged and dragging stays false, so later moves, flings and cancels leave
                    // it as it is.
                    if (carousel.itemCount < 2) {
                        snapshot = carousel.current
                    } else {
                        val start = carousel.current.offset
                        carousel.dragStart = start
                        val base = start.takeIf { it.isFinite() } ?: 0f
                        // Rounds the start offset to the nearest item: 2.6 gives floor(3.1) = 3. A
                        // cancel returns to this index and a fling steps from it. A non-finite
                        // offset falls back to 0.
                        carousel.targetIndex = floor(base + 0.5f).toInt()
                        carousel.dragPosition = carousel.dragStart
                        carousel.lastDirection = 0
                        val current = carousel.current
                        snapshot = current.copy(target = current.offset, velocity = 0f, dragging = true)
                        carousel.current = snapshot
                    }
                    runner.launch(ScrollAnimationSuspendEvent(animatable, snapshot, null, 0)).join()
                    trackState.value = snapshot
                }
                is DragGesture -> {
                    // Drag deltas are measured in items.
                    val delta = -event.delta / itemExtent
                    val snapshot: GalleryTrackSnapshot
                    if (carousel.itemCount >= 2 && carousel.current.dragging) {
                        val step = delta.takeIf { it.isFinite() } ?: 0f
                        carousel.dragPosition += step
                        val position = carousel.dragPosition
                        if (step != 0f) {
                            // Only non-zero steps update lastDirection, so it keeps the direction
                            // of the last real movement for the fling decision.
                            carousel.lastDirection = if (step < 0f) -1 else 1
                        }
                        val start = carousel.dragStart
                        val dragged = position - start
                        val displayed: Float
                        if (carousel.itemCount <= 1) {
                            displayed = 0f
                        } else {
                            val base = start.takeIf { it.isFinite() } ?: 0f
                            val distance = dragged.takeIf { it.isFinite() } ?: 0f
                            val magnitude = abs(distance)
                            val sign = if (distance < 0f) -1 else if (distance > 0f) 1 else 0
                            // The multiplier evaluates to 1, so displayed is the start plus the
                            // dragged distance: a start of 3 and a drag of -0.4 give 2.6.
                            displayed = sign * magnitude * (magnitude.coerceAtMost(1f) * 0f + 1f) + base
                        }
                        val count = carousel.itemCount
                        // Wraps the rounded position into range: displayed -0.6 with 5 items
                        // rounds to -1, and floorMod gives index 4.
                        val index = when (count) {
                            0 -> -1
                            1 -> 0
                            else -> Math.floorMod(floor(displayed + 0.5f).toInt(), carousel.itemCount)
                        }
                        snapshot = carousel.current.copy(
                            offset = displayed,
                            target = carousel.dragPosition,
                            index = index,
                        )
                        carousel.current = snapshot
                    } else {
                        snapshot = carousel.current
                    }
                    // Unlike the other events, a move is published before its animation launches
                    // and the job is not joined, so the loop keeps reading moves while that
                    // animation runs.
                    trackState.value = snapshot
                    runner.launch(ScrollAnimationSuspendEvent(animatable, snapshot, null, 1))
                }
                is FlingEnd -> {
                    runner.cancelRunning()
                    val rawVelocity = event.velocity
                    val snapshot: GalleryTrackSnapshot
                    if (carousel.itemCount >= 2 && carousel.current.dragging) {
                        val velocity = rawVelocity.takeIf { it.isFinite() } ?: 0f
                        // The target starts from the rounded start index, so one gesture moves it
                        // by at most one item either way.
                        var target = carousel.targetIndex
                        val dragged = carousel.dragPosition - carousel.dragStart
                        val lastDirection = carousel.lastDirection
                        if (carousel.itemCount <= 1) {
                            target = 0
                        } else {
                            val distance = dragged.takeIf { it.isFinite() } ?: 0f
                            val speed = velocity.takeIf { it.isFinite() } ?: 0f
                            val dragDirection = if (distance < 0f) -1 else if (distance > 0f) 1 else 0
                            val flingDirection = if (speed < 0f) -1 else if (speed > 0f) 1 else 0
                            var direction = lastDirection.coerceIn(-1, 1)
                            // A fling is credited with 0.18 items per unit of speed, so a speed of
                            // 3 counts as 0.54 items.
                            var flingDistance = abs(speed) * 0.18f
                            // A strong fling against the drag wins over the drag itself.
                            val flingReverses = dragDirection != 0 && flingDirection != 0 &&
                                flingDirection != dragDirection && abs(speed) >= 0.95f &&
                                flingDistance >= abs(distance)
                            // True when the last step ran against the overall drag and the fling
                            // does not contradict that step; lastDirection then keeps deciding the
                            // direction.
                            val lastMoveReverses = dragDirection != 0 && direction != 0 &&
                                direction != dragDirection && (flingDirection == 0 || flingDirection == direction)
                            // The drag direction wins unless the fling reverses it, and with no
                            // drag a non-zero fling sets the direction. With a drag of +0.4, a
                            // lastDirection of 1 and a speed of -2, the fling counts 0.36 < 0.4,
                            // so the direction stays 1. A speed of -3 counts 0.54, which flips the
                            // direction to -1.
                            if ((dragDirection != 0 || flingDirection == 0) && !flingReverses) {
                                if (!lastMoveReverses) {
                                    if (dragDirection != 0) {
                                        direction = dragDirection
                                    } else if (direction == 0) {
                                        direction = flingDirection
                                    }
                                }
                            } else {
                                direction = flingDirection
                            }
                            if (direction != 0) {
                                val dragPart = if (dragDirection == direction) abs(distance) else 0f
                                if (flingDirection != direction) {
                                    flingDistance = 0f
                                }
                                val total = dragPart + flingDistance
                                val strongFling = flingDirection == direction && abs(speed) >= 0.95f
                                // Advances when the combined distance reaches 0.28 items or the
                                // fling is strong. A drag of +0.2 with a speed of 0.5 gives 0.2 +
                                // 0.09 = 0.29, so start index 3 becomes 4.
                                if (!(total < 0.28f) || strongFling) {
                                    // The coerceIn(1, 1) clamp makes each step exactly one item
                                    // times the direction, whatever the total.
                                    target += ceil(total).toInt().coerceIn(1, 1) * direction
                                }
                            }
                        }
                        snapshot = carousel.current.copy(target = target.toFloat(), velocity = velocity, dragging = false)
                        carousel.current = snapshot
                    } else {
                        snapshot = carousel.current
                    }
                    runner.launch(ScrollAnimationSuspendEvent(animatable, snapshot, null, 2)).join()
                    trackState.value = snapshot
                }
                StopMarker.DragCancel -> {
                    runner.cancelRunning()
                    val snapshot: GalleryTrackSnapshot
                    if (carousel.itemCount >= 2 && carousel.current.dragging) {
                        // A cancel ignores the drag and returns the target to the rounded start
                        // index with no velocity.
                        snapshot = carousel.current.copy(
                            target = carousel.targetIndex.toFloat(),
                            velocity = 0f,
                            dragging = false,
                        )
                        carousel.current = snapshot
                    } else {
                        snapshot = carousel.current
                    }
                    runner.launch(ScrollAnimationSuspendEvent(animatable, snapshot, null, 3)).join()
                    trackState.value = snapshot
                }
            }
        }
    }
}
