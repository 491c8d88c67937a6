package app.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import com.norralix.yukihub.model.Game

/**
 * Moves the pager by the shortest signed wrap delta towards the target slot.
 * Lists with at most one game go straight to page 0.
 */
private suspend fun scrollPagerTo(
    games: List<Game>,
    pagerState: PagerState,
    targetIndex: Int,
    snap: Boolean,
) {
    val count = games.size
    val currentPage = pagerState.currentPage
    val page = if (count <= 1) {
        0
    } else {
        // The double modulo maps negatives into the 0 until count range, so -1 with a count of 5
        // gives 4.
        val safeTarget = ((targetIndex % count) + count) % count
        val currentSlot = ((currentPage % count) + count) % count
        val wrapped = ((safeTarget - currentSlot) % count + count) % count
        val signed = wrapped - count
        // From slot 0 to 3 with a count of 5, wrapped is 3 and signed is -2, so the delta is -2;
        // ties go forward.
        val shortestDelta = if (kotlin.math.abs(signed) < wrapped) signed else wrapped
        currentPage + shortestDelta
    }
    if (snap) {
        pagerState.scrollToPage(page)
    } else {
        pagerState.animateScrollToPage(
            page = page,
            animationSpec = tween(durationMillis = 480),
        )
    }
}

/** The launched block of LaunchAction: scrolls the pager to targetIndex among games. */
class PagerScrollCoroutine(
    private val targetIndex: Int,
    private val games: List<Game>,
    private val pagerState: PagerState,
    private val snap: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = scrollPagerTo(games, pagerState, targetIndex, snap)
}
