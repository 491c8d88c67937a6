package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.material3.internal.a_2
import app.anchored.AnchoredDragState
import app.anchored.AnchorsInput
import app.gestures.AnchoredDragBlock

/**
 * Each of these four builders returns a suspend lambda that jumps target straight to params.value
 * with no animation. params.value is read when the lambda runs, not when it is built.
 */
internal fun animateValueFirst(
    target: Animatable<Float, AnimationVector1D>,
    params: PageItem,
): suspend () -> Unit =
    { target.snapTo(params.value) }

internal fun animateValueSecond(
    target: Animatable<Float, AnimationVector1D>,
    params: PageItem,
): suspend () -> Unit =
    { target.snapTo(params.value) }

internal fun animateValueThird(
    target: Animatable<Float, AnimationVector1D>,
    params: PageItem,
): suspend () -> Unit =
    { target.snapTo(params.value) }

internal fun animateValueFourth(
    target: Animatable<Float, AnimationVector1D>,
    params: PageItem,
): suspend () -> Unit =
    { target.snapTo(params.value) }

// Restarts the drag block whenever the state's anchors change.
internal fun anchoredDragTask(
    state: AnchoredDragState,
    block: Function3<Any?, Any?, Any?, Any?>,
): suspend () -> Unit =
    { a_2.a(AnchorsInput(state, 0), AnchoredDragBlock(block, state, null, 11)) }
