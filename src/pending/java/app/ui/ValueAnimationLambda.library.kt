package app.ui

// anchoredDragTask of ValueAnimationLambda.kt, out of the build: it calls material3's internal
// anchored-drag code (androidx.compose.material3.internal).

import androidx.compose.material3.internal.a_2
import app.anchored.AnchoredDragState
import app.anchored.AnchorsInput
import app.gestures.AnchoredDragBlock

// Restarts the drag block whenever the state's anchors change.
internal fun anchoredDragTask(
    state: AnchoredDragState,
    block: Function3<Any?, Any?, Any?, Any?>,
): suspend () -> Unit =
    { a_2.a(AnchorsInput(state, 0), AnchoredDragBlock(block, state, null, 11)) }
