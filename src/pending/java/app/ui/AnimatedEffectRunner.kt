/*
 * A suspending pointer-input block that builds the drag callbacks for two scrollers and hands
 * them, with the PointerInputScope, to a suspending call that runs the gesture. invoke makes a
 * fresh copy bound to the scope through create and starts it. invokeSuspend is a two-state
 * machine: label 0 builds the callbacks, and label 1 only rethrows a failure from the resumed
 * call. Each callback gets the same focus state and scroller float states.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.haptic.AnimatedValue
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class `AnimatedEffectRunner`(
    private val `$state`: AnimatedValue,
    private val `$listFocusState`: MutableState<Any?>,
    private val `$allScrollerState`: MutableFloatState,
    private val `$favoriteScrollerState`: MutableFloatState,
    private val `$isPhoneLayout`: Boolean,
    private val `$favoriteRatio`: Float,
    private val `$scrollState`: (Any?) -> Any?,
    private val `$onSettle`: (Any?, Any?) -> Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(
    2,
    completion,
), (Any?, Any?) -> Any? {

    /**
     * Resume point. It is 0 before the first run and 1 once the gesture call has been made; any
     * other value throws.
     */
    var label = 0
    /**
     * The PointerInputScope for this run. create sets it, and it is cleared before suspending so
     * the scope is held only by the call itself.
     */
    var receiver: Any? = null

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(value as PointerInputScope, completion as Continuation<*>) as AnimatedEffectRunner)
            .invokeSuspend(Result.success(Unit))

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val runner = AnimatedEffectRunner(
            `$state`,
            `$listFocusState`,
            `$allScrollerState`,
            `$favoriteScrollerState`,
            `$isPhoneLayout`,
            `$favoriteRatio`,
            `$scrollState`,
            `$onSettle`,
            completion as Continuation<Any?>,
        )
        runner.receiver = value
        return runner
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val unit = Unit
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // On resume, getOrThrow rethrows a failure from the gesture call; otherwise the run
            // ends with Unit.
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val scope = receiver as PointerInputScope
            // The start action, both resets (variants 0 and 1) and the settle lambda all hold the
            // same focus and scroller state objects, so a write by one step is seen by the others.
            val startDragging =
                StartDraggingAction(`$state`, `$listFocusState`, `$allScrollerState`, `$favoriteScrollerState`, 7)
            val restUtils = ResetDragAction(
                `$listFocusState`,
                `$allScrollerState`,
                `$favoriteScrollerState`,
                0,
            )
            val resetAction = ResetDragAction(
                `$listFocusState`,
                `$allScrollerState`,
                `$favoriteScrollerState`,
                1,
            )
            val restUtils2 = DragSettleLambda(
                `$isPhoneLayout`,
                `$favoriteRatio`,
                `$scrollState`,
                `$state`,
                `$onSettle`,
                `$allScrollerState`,
                `$favoriteScrollerState`,
            )
            receiver = null
            // label has to be 1 before the call, so that a resumption re-enters invokeSuspend
            // through the state-1 branch.
            label = 1
            @Suppress("UNUSED_VARIABLE")
            val dragThreshold = w.c0_2.a
            val dragActions = w.y_2(null, restUtils, resetAction, startDragging, restUtils2)
            // COROUTINE_SUSPENDED is passed up unchanged so the caller waits. A direct return
            // finishes the run with Unit.
            if (n.x_2.d(scope, dragActions, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return unit
    }
}
