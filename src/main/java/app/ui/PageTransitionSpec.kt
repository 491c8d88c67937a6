/*
 * Builds the content transform for switching between pages. Forward navigation gets a short
 * cross-fade. Other changes fade and slide horizontally, in a direction set by the order of the
 * old and new pages.
 */
package app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

class PageTransitionSpec(private val isForward: Boolean) : (Any?) -> Any {
    override fun invoke(scope: Any?): Any {
        (scope as AnimatedContentTransitionScope<*>).let { transition ->
            if (isForward) {
                val enterFromRight = fadeIn(tween(120))
                val exitToLeft = fadeOut(tween(100))
                return ContentTransform(enterFromRight, exitToLeft)
            } else {
                // Ordinals 0 and 2 keep their own slot and every other ordinal is treated as slot
                // 1, so pages map onto three slots.
                val initialIndex = when ((transition.initialState as Page).ordinal) {
                    0 -> 0
                    2 -> 2
                    else -> 1
                }
                val targetIndex = when ((transition.targetState as Page).ordinal) {
                    0 -> 0
                    2 -> 2
                    else -> 1
                }
                // Moving to a later slot gives -1, otherwise 1: from ordinal 0 to ordinal 2 gives
                // -1, while equal slots give 1.
                val slideDirection = if (initialIndex < targetIndex) -1 else 1
                val enterFromSide = fadeIn(tween(200)).plus(
                    slideInHorizontally(tween(200)) { PageIndexLambda(slideDirection, 1)(it) as Int },
                )
                // The exit fade lasts 150 ms, but its slide runs for 180 ms.
                val exitToSide = fadeOut(tween(150)).plus(
                    slideOutHorizontally(tween(180)) { PageIndexLambda(slideDirection, 2)(it) as Int },
                )
                return ContentTransform(enterFromSide, exitToSide)
            }
        }
    }
}
