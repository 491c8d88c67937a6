/*
 * Runs one of three suspend bodies chosen by variant, all sharing navController and viewModel. c
 * asks j for a fresh instance bound to the given continuation and starts that instance's l with
 * the default result. l is a two-state machine on label: the first run sets label to 1 and makes a
 * single suspending call, and a resumed run only checks the incoming value and returns. Variant 0
 * hands a PointerScopeTask to e6.a0_2.e, while variants 1 and 2 pass navController with either a
 * GestureTask or a set of viewModel callbacks to n.x_2.d.
 */
package app.game

// Three suspend blocks on a pointer input scope in one class; variant picks the block.
class BootstrapCoroutine(
    val navController: v1.z_2,
    val viewModel: SettingsRef,
    continuation: l5.c_2?,
    val variant: Int,
) : n5.i_2(2, continuation), u5.e_2 {
    /**
     * 0 before the body starts and 1 once its single suspending call has been issued; any other
     * value makes l throw.
     */
    var label = 0

    override fun c(o1: Any?, o2: Any?): Any? {
        val variant = this.variant
        val scope = o1 as e6.x_2
        val continuation = o2 as l5.c_2
        when (variant) {
            // All three branches run the same way, and the body that runs is picked later in l by
            // the copy's variant.
            0 -> return (j(scope, continuation) as BootstrapCoroutine).l(h5.o_2.a)
            1 -> return (j(scope, continuation) as BootstrapCoroutine).l(h5.o_2.a)
            else -> return (j(scope, continuation) as BootstrapCoroutine).l(h5.o_2.a)
        }
    }

    /**
     * Each call yields a new instance with label 0, so every c call starts the body from the top
     * instead of reusing this object's state.
     */
    override fun j(o1: Any?, continuation: l5.c_2): l5.c_2 {
        when (variant) {
            0 -> {
                val viewModel = this.viewModel
                return BootstrapCoroutine(navController, viewModel, continuation, 0)
            }
            1 -> {
                val viewModel = this.viewModel
                return BootstrapCoroutine(navController, viewModel, continuation, 1)
            }
            else -> {
                val viewModel = this.viewModel
                return BootstrapCoroutine(navController, viewModel, continuation, 2)
            }
        }
    }

    override fun l(o1: Any?): Any? {
        val variant = this.variant
        val viewModel = this.viewModel
        val navController = this.navController
        var result: Any = h5.o_2.a
        when (variant) {
            0 -> {
                val suspended = m5.a_2.COROUTINE_SUSPENDED
                val label = this.label
                // A resume arrives with label 1 and ends the body after the check on o1, while
                // label 0 marks the first run.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    x4.o_2.U(o1)
                } else {
                    x4.o_2.U(o1)
                    this.label = 1
                    val outcome = e6.a0_2.e(PointerScopeTask(navController, viewModel, null, 0), this)
                    // If the call suspended, the marker is returned so the caller waits and later
                    // resumes this object with label 1; otherwise the default result is returned
                    // at once.
                    if ((if (outcome !== suspended) result else outcome) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            1 -> {
                val suspended = m5.a_2.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    x4.o_2.U(o1)
                } else {
                    x4.o_2.U(o1)
                    this.label = 1
                    val outcome = n.x_2.d(navController, GestureTask(viewModel, null), this)
                    if ((if (outcome !== suspended) result else outcome) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            else -> {
                val suspended = m5.a_2.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    x4.o_2.U(o1)
                } else {
                    x4.o_2.U(o1)
                    this.label = 1
                    // Callbacks are built from viewModel here, with action indexes 0 and 1, and
                    // bundled into one w.x_2 value for the n.x_2.d call.
                    val callback = ViewModelCallback(viewModel, 0)
                    val firstAction = ViewModelAction(viewModel, 0)
                    val secondAction = ViewModelAction(viewModel, 1)
                    val handler = a1.a_2(9, viewModel)
                    w.c0_2.a
                    val wrapped = CallbackWrapper(4, callback)
                    val adapter = l0.m0(5, firstAction)
                    val ref = kotlin.jvm.internal.v_2()
                    var outcome = n.x_2.d(
                        navController,
                        w.x_2(w.w_2.e, ref, null, wrapped, handler, secondAction, adapter, null),
                        this,
                    )
                    if (outcome !== suspended) {
                        outcome = result
                    }
                    if (outcome !== suspended) {
                        outcome = result
                    }
                    if ((if (outcome !== suspended) result else outcome) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
        }
    }
}
