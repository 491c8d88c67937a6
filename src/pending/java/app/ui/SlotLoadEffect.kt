/*
 * A suspending pointer-input block for a slot carousel. On its first run it creates a velocity
 * tracker and an unlimited channel. It bundles them with the scope, config, carousel, cell width,
 * Animatable, state and image list into a LaunchSession, then passes that session to a suspending
 * call. invoke makes a fresh copy bound to the scope through create and starts it. On resume at
 * label 1 it only rethrows a failure or finishes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class `SlotLoadEffect`(
    private val config: SlotConfig,
    private val carousel: SlotCarousel,
    private val `$cellWidth`: Float,
    private val `$viewModel`: Animatable<Float, AnimationVector1D>,
    private val `$data`: MutableState<Any?>,
    private val `$images`: List<Any?>,
    completion: Continuation<Any?>?,
) : SuspendLambda(
    2,
    completion,
), (Any?, Any?) -> Any? {

    /**
     * It is 0 until the session call is made and 1 afterwards; resuming with any other value
     * throws.
     */
    var label = 0
    var receiver: Any? = null

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(value as PointerInputScope, completion as Continuation<*>) as SlotLoadEffect)
            .invokeSuspend(Result.success(Unit))

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val effect = SlotLoadEffect(
            config,
            carousel,
            `$cellWidth`,
            `$viewModel`,
            `$data`,
            `$images`,
            completion as Continuation<Any?>,
        )
        effect.receiver = value
        return effect
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state == 1) {
                result.getOrThrow()
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            result.getOrThrow()
            val scope = receiver as PointerInputScope
            val velocityTracker = VelocityTracker()
            // With UNLIMITED capacity, sends to this channel never suspend for lack of room.
            val channel = Channel<Any?>(Channel.UNLIMITED)
            val ref = kotlin.jvm.internal.s_2()
            // Each run builds its own tracker and channel, so velocities and queued events do not
            // carry over from one invocation to the next.
            val session = LaunchSession(
                scope,
                channel,
                config,
                carousel,
                `$cellWidth`,
                `$viewModel`,
                `$data`,
                ref,
                `$images`,
                velocityTracker,
                null,
            )
            receiver = null
            // receiver is cleared and label set before the call, so the scope lives only in the
            // session and a resumption takes the state-1 branch.
            label = 1
            if (e6.a0_2.e(session, this) === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        return Unit
    }
}
