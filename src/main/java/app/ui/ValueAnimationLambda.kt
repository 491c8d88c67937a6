/*
 * Supplies suspend lambdas that jump an Animatable straight to a page item's value with snapTo,
 * with no animated transition.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * All four factories have identical bodies. Each returned lambda must run inside a coroutine,
 * because snapTo suspends.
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
