/*
 * Drives a game carousel's page transitions. A fling or scrollTo launches a coroutine that
 * animates offset towards 0 or 1 and copies each frame into state.progress. It then commits the
 * move or rolls it back, and reports the selection. Each move bumps generation and cancels the
 * previous job, so a superseded coroutine's frames and finish step change nothing. setGames swaps
 * the list, clamps the index and aborts a running move when the game ids differ. The compact flag
 * selects a shorter animation with different easing.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import com.norralix.yukihub.model.Game
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlin.coroutines.coroutineContext
import kotlin.math.abs

internal class CarouselController(
    private val scope: CoroutineScope,
    index: Int,
    private var onSelectionChanged: (Int) -> Unit,
) {
    /**
     * A negative start index is clamped to 0, and the list stays empty until setGames replaces it.
     */
    val state = CarouselState().apply {
        direction = Direction.NEXT
        this.games = emptyList()
        this.index = index.coerceAtLeast(0)
    }
    val offset = Animatable(0f)

    // Every new move bumps the generation so that older coroutines stop touching the state.
    internal var generation = 0L
    private var job: Job? = null
    private var compact = false

    fun fling(velocity: Float, requestedDirection: Direction, pageDistance: Float, targetIndex: Int) {
        val progress = state.progress
        // Once a drag has moved the page, its own direction wins over the requested one.
        val resolvedDirection = if (progress > 0f) state.direction else requestedDirection
        // For example, a velocity of 1200 over a page distance of 1000 gives 1.2, which is past
        // the 0.95 fast-fling threshold.
        val normalizedVelocity = if (pageDistance > 0f) velocity / pageDistance else 0f
        val shouldCommit = shouldCommit(normalizedVelocity, progress, resolvedDirection)
        val finalValue = if (shouldCommit) 1f else 0f
        state.startMove(state.games.size, resolvedDirection)
        job?.cancel()
        // The generation is taken before launching so that this job can tell later whether a newer
        // move replaced it.
        val current = ++generation
        job = scope.launch {
            animateProgress(finalValue, current)
            finishMove(finalValue, targetIndex, shouldCommit, current)
        }
    }

    /** A fast fling decides by its direction, a slow one by how far the page has moved. */
    private fun shouldCommit(velocity: Float, progress: Float, requestedDirection: Direction): Boolean =
        if (abs(velocity) >= 0.95f) {
            (velocity < 0f) == (requestedDirection == Direction.NEXT)
        } else {
            // For example, a slow release at progress 0.3 commits, while one at 0.2 snaps back.
            progress >= 0.28f
        }

    fun scrollTo(index: Int, move: CarouselMove) {
        job?.cancel()
        val current = ++generation
        job = scope.launch {
            // Restarting from zero makes a programmatic move always animate a full page.
            offset.snapTo(0f)
            state.progress = 0f
            state.startMove(state.games.size, move.direction)
            animateProgress(1f, current)
            finishMove(1f, index, true, current)
        }
    }

    internal suspend fun animateProgress(target: Float, current: Long) {
        val duration = if (compact) 160 else 520
        val easing = if (compact) FastOutLinearInEasing else LinearOutSlowInEasing
        offset.animateTo(target, tween(durationMillis = duration, easing = easing)) {
            // Only the newest move may write progress, so a cancelled animation's last frames are
            // dropped.
            if (current == generation) state.progress = value
        }
    }

    private suspend fun finishMove(target: Float, index: Int, commit: Boolean, current: Long) {
        if (!coroutineContext.isActive || current != generation) return
        if (commit && target >= 1f) {
            // Yielding lets a pending cancel or a new move run first, which is why both checks
            // repeat afterwards.
            yield()
            if (!coroutineContext.isActive) return
            if (current != generation) return
            state.updateProgress(1f)
            state.commit(index)
        } else if (target <= 0f) {
            state.targetIndex = state.index
            state.progress = 0f
            state.moving = false
        }
        offset.snapTo(0f)
        selectionChanged()
    }

    fun setGames(next: List<Game>) {
        // The lists are compared by game id, not by object.
        val id = state.games.map { it.id }
        val nextId = next.map { it.id }
        val sameGames = id == nextId
        val moving = state.moving
        state.games = next
        val size = next.size
        // For example, index 5 with a 3-game list falls back to 0, and an empty list leaves the
        // index as it is.
        if (size > 0 && state.index >= size) {
            state.index = 0
        }
        if (moving && !sameGames) {
            job?.cancel()
            job = null
            // Bumping generation silences the aborted coroutine's progress writes and finish step.
            generation++
            state.targetIndex = state.index
            state.progress = 0f
            state.moving = false
            // snapTo suspends, so it runs in its own coroutine.
            scope.launch { offset.snapTo(0f) }
        }
        selectionChanged()
    }

    internal fun selectionChanged() { onSelectionChanged(state.currentTarget(state.games.size)) }

    /** The running move's job, as the drag handler names it. */
    internal var settleJob: Job?
        get() = job
        set(value) { job = value }
}
