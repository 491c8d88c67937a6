/*
 * Advances the game carousel one step after a six-second wait. It returns at once unless there are
 * at least two games, enabled and flagA and flagB are true and flagC is false, and it checks this
 * again after the delay. Version counters taken before the wait must still match the carousel's,
 * so any interaction or selection in between skips the step.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.norralix.yukihub.model.Game
import kotlinx.coroutines.delay

internal suspend fun refreshWatcher(
    games: List<Game>,
    enabled: Boolean,
    settings: SettingsState,
    carousel: CarouselController,
    flagA: MutableState<Boolean>,
    flagB: MutableState<Boolean>,
    flagC: MutableState<Boolean>,
) {
    if (games.size <= 1 || !enabled || !flagA.value || !flagB.value || flagC.value) {
        return
    }
    val timer = MinTimer(settings.interactionVersion, settings.selectionVersion)
    delay(6_000L)
    if (games.size > 1 && enabled && flagA.value && flagB.value && !flagC.value) {
        val count = games.size
        if (count > 1) {
            val progress = carousel.progress
            // Only advance when the carousel has not moved or been touched during the wait.
            if (!progress.isAnimating && !(progress.dragOffset > 0f) &&
                progress.interactionVersion == timer.interactionVersion &&
                progress.selectionVersion == timer.selectionVersion && count > 1
            ) {
                val current = progress.currentIndex
                // Wraps around: with 3 games at index 2, next is 0; a null transition leaves the
                // carousel where it is.
                val next = if (count <= 1) 0 else (current + 1).mod(count)
                val transition = carouselTransition(current, next, count)
                if (transition != null) {
                    carousel.animateTo(count, transition)
                }
            }
        }
    }
}
