package app.ui

import androidx.compose.foundation.layout.HorizontalAlignElement
import app.components.DialogLabel
import app.components.TextStyles
import kotlin.jvm.internal.Ref

/**
 * One class for two lambdas picked by kind: 0 handles carousel drags, any other kind builds the
 * dialog content. The drag constructor stores its values in fields named for the dialog, so kind 0
 * reads density from labels, lastTime from colors, velocity from scope, lastDelta from onDismiss,
 * direction from busyState, controller from resultState and layout from detailState.
 */
@Suppress("UNCHECKED_CAST")
class CardAnimationLambda private constructor(
    val kind: Int,
    val labels: Any?,
    val colors: Any?,
    val scope: Any?,
    val count: Int,
    val onDismiss: Any?,
    val busyState: Any?,
    val resultState: Any?,
    val detailState: Any?,
) : Function2<Any?, Any?, Any?> {

    constructor(
        labels: DialogTexts,
        colors: ThemeColors,
        scope: j6.c_2,
        count: Int,
        onDismiss: Function0<*>,
        busyState: r0.u0_2<*>,
        resultState: r0.u0_2<*>,
        detailState: r0.u0_2<*>,
    ) : this(1, labels, colors, scope, count, onDismiss, busyState, resultState, detailState)

    constructor(
        density: w2.b_2,
        lastTime: Ref.LongRef,
        velocity: Ref.FloatRef,
        lastDelta: Ref.FloatRef,
        direction: Ref.ObjectRef<*>,
        controller: CarouselController,
        layout: CarouselLayout,
        count: Int,
    ) : this(0, density, lastTime, velocity, count, lastDelta, direction, controller, layout)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Drag handler: tracks the drag velocity and moves the carousel swipe state.
                val density = labels as w2.b_2
                val lastTime = colors as Ref.LongRef
                val velocity = scope as Ref.FloatRef
                val lastDelta = onDismiss as Ref.FloatRef
                val direction = busyState as Ref.ObjectRef<Any?>
                val controller = resultState as CarouselController
                val layout = detailState as CarouselLayout
                val change = p1 as v1.r_2
                val dragAmount = p2 as Float
                change.a()
                val delta = density.t0(dragAmount)
                val time = change.b
                val previous = lastTime.element
                // The first event (lastTime still 0) and events whose time does not advance only
                // record the sample. Otherwise the last two deltas are averaged and divided by the
                // elapsed time over 1000: deltas 10 and 14 that are 16 apart give 12 / 0.016 =
                // 750.
                if (previous > 0L && time > previous) {
                    val seconds = (time - previous) / 1000.0f
                    velocity.element = if (seconds > 0.0f) (lastDelta.element + delta) / 2.0f / seconds else velocity.element
                }
                lastDelta.element = delta
                lastTime.element = time
                // A negative delta advances; zero or positive counts as BACK.
                val swipe = if (delta < 0.0f) SwipeDirection.ADVANCE else SwipeDirection.BACK
                direction.element = swipe
                val distance = layout.swipeDistance
                val state = controller.swipeState
                // Every drag event drops settleJob and bumps generation, even when the code below
                // applies no progress.
                controller.settleJob?.c(null)
                controller.settleJob = null
                controller.generation += 1L
                var target = 0
                // This is read before state changes, so gestureCount grows once per gesture, on
                // the event that finds the state at rest.
                val wasIdle = !state.isTransitioning && state.progress <= 0.0f
                val pageCount = count
                // With fewer than two pages or a non-positive swipe distance, progress never
                // moves; only a fresh gesture is counted and reported.
                if (pageCount > 1 && !(distance <= 0.0f)) {
                    if (wasIdle) {
                        state.gestureCount += 1L
                    }
                    // Progress is the fraction of distance dragged: delta -30 over distance 300
                    // adds 0.1.
                    val step = Math.abs(delta) / distance
                    // Dragging against the running transition first winds its progress back.
                    if (swipe != state.direction) {
                        val progress = state.progress
                        if (progress > 0.0f) {
                            val remaining = progress - step
                            if (remaining >= 0.0f) {
                                state.setProgress(remaining)
                            } else {
                                state.targetIndex = state.currentIndex
                                state.progress = 0.0f
                                state.isTransitioning = false
                                if (pageCount > 0) {
                                    when (swipe) {
                                        SwipeDirection.ADVANCE -> {
                                            val current = state.currentIndex
                                            if (pageCount > 1) {
                                                // mod wraps within 0..pageCount-1: with 5 pages,
                                                // index 4 advances to 0, and below, index 0 goes
                                                // back to 4 where % would give -1.
                                                target = (current + 1).mod(pageCount)
                                            }
                                        }
                                        SwipeDirection.BACK -> {
                                            val current = state.currentIndex
                                            if (pageCount > 1) {
                                                target = (current - 1).mod(pageCount)
                                            }
                                        }
                                    }
                                    state.direction = swipe
                                    state.targetIndex = target
                                    state.progress = 0.0f
                                    state.isTransitioning = true
                                }
                                state.setProgress(-remaining)
                            }
                        } else {
                            state.beginTransition(pageCount, swipe)
                            state.setProgress(state.progress + step)
                        }
                    } else {
                        state.beginTransition(pageCount, swipe)
                        state.setProgress(state.progress + step)
                    }
                    controller.notifyChanged()
                } else if (wasIdle) {
                    state.gestureCount += 1L
                    controller.notifyChanged()
                }
                return Unit
            }
            else -> {
                val dialog = labels as DialogTexts
                val palette = colors as ThemeColors
                val coroutineScope = scope as j6.c_2
                val dismiss = onDismiss as Function0<*>
                val busy = busyState as r0.u0_2<*>
                val result = resultState as r0.u0_2<*>
                val detail = detailState as r0.u0_2<*>
                val composer = p1 as r0.o_2
                // When p2's low two bits equal 2 and composer.B() is true, only composer.P() runs
                // and nothing below is emitted.
                if (((p2 as Int) and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    val modifier = d1.n_2.a
                    val fullWidth = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
                    val padding = 22f
                    val padded = androidx.compose.foundation.layout.a_2.k(fullWidth, padding, padding)
                    val columnPolicy = z.r_2.a(z.j_2.c, d1.b_2.p, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = d1.a_2.c(padded, composer)
                    val createNode = b2.i_2.b
                    // This opens the column node; the second composer.p(true) at the end closes
                    // it, after the first closes the row.
                    composer.Y()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = b2.i_2.e
                    r0.d_2.U(columnPolicy, composer, setMeasurePolicy)
                    val setLocals = b2.i_2.d
                    r0.d_2.U(columnLocals, composer, setLocals)
                    val setHash = b2.i_2.f
                    // columnHash is written only when composer.O is set or the stored value
                    // differs.
                    if (composer.O || composer.K() != columnHash) {
                        s.c_2.f(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = b2.i_2.c
                    r0.d_2.U(columnModifier, composer, setModifier)
                    val title = dialog.title
                    val titleColor = palette.text
                    val titleStyle = TextStyles.title
                    val center = d1.b_2.q
                    o0.g4_2.b(
                        title, HorizontalAlignElement(center), titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 0, 1572864, 65528
                    )
                    val message = dialog.message
                    val messageColor = palette.subtext
                    val messageStyle = TextStyles.body
                    o0.g4_2.b(
                        message,
                        androidx.compose.foundation.layout.a_2.n(
                            n2.e_2.I(
                                androidx.compose.foundation.layout.d_2.h(
                                    androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), 0.0f, 300f, 1
                                ),
                                n2.e_2.G(composer)
                            ),
                            0.0f, 14f, 0.0f, 20f, 5
                        ),
                        messageColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, messageStyle, composer, 0, 1572864, 65528
                    )
                    val rowModifier = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
                    val rowPolicy = z.o0_2.a(z.j_2.g(10f), d1.b_2.m, composer, 6)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowNodeModifier = d1.a_2.c(rowModifier, composer)
                    composer.Y()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.h0()
                    }
                    r0.d_2.U(rowPolicy, composer, setMeasurePolicy)
                    r0.d_2.U(rowLocals, composer, setLocals)
                    if (composer.O || composer.K() != rowHash) {
                        s.c_2.f(rowHash, composer, rowHash, setHash)
                    }
                    r0.d_2.U(rowNodeModifier, composer, setModifier)
                    val confirmLabel = dialog.confirmLabel
                    val pageCount = count
                    val empty = r0.l_2.a
                    // The confirm button appears only when confirmLabel is non-null; each branch
                    // uses its own key for composer.V.
                    if (confirmLabel == null) {
                        composer.V(1313212684)
                        composer.p(false)
                    } else {
                        composer.V(1313212685)
                        // Both buttons are disabled while busy holds true.
                        val enabled = !(busy.value as Boolean)
                        val weighted = z.q0_2.a(modifier, 1.0f)
                        val shape = g0.e_2.a(18f)
                        val buttonColor = palette.accent
                        // The action is rebuilt and stored when scope, pageCount or dismiss
                        // changed or the slot holds r0.l_2.a; otherwise the stored one is reused.
                        val changed = composer.h(coroutineScope) or composer.d(pageCount) or composer.f(dismiss)
                        val remembered = composer.K()
                        val action: Any?
                        if (!changed && remembered !== empty) {
                            action = remembered
                        } else {
                            action = DialogAction(coroutineScope, busy, result, detail, pageCount, dismiss, 0)
                            composer.e0(action)
                        }
                        o0.y3_2.b(
                            action as () -> Unit, weighted, enabled, shape, buttonColor, 0L, 0.0f, null,
                            z0.f_2.b(-753959135, ButtonLabel(palette, confirmLabel, 1), composer), composer, 0, 992
                        )
                        composer.p(false)
                    }
                    val dismissEnabled = !(busy.value as Boolean)
                    val dismissWeighted = z.q0_2.a(modifier, 1.0f)
                    val dismissShape = g0.e_2.a(18f)
                    val dismissColor = palette.muted
                    val dismissChanged = composer.h(coroutineScope) or composer.d(pageCount) or composer.f(dismiss)
                    var dismissRemembered = composer.K()
                    if (dismissChanged || dismissRemembered === empty) {
                        // This takes the same inputs as the confirm action; the last argument 1
                        // selects the dismiss variant instead of 0.
                        val dismissAction = DialogAction(coroutineScope, busy, result, detail, pageCount, dismiss, 1)
                        composer.e0(dismissAction)
                        dismissRemembered = dismissAction
                    }
                    o0.y3_2.b(
                        dismissRemembered as () -> Unit, dismissWeighted, dismissEnabled, dismissShape, dismissColor,
                        0L, 0.0f, null, z0.f_2.b(-706157355, DialogLabel(1, dialog, palette), composer), composer, 0, 992
                    )
                    composer.p(true)
                    composer.p(true)
                }
                return Unit
            }
        }
    }
}
