/*
 * Holds ten suspend bodies in one class, and the index h picks which one runs. c casts the
 * receiver and asks j for a fresh copy that carries the captured values in k, l, m and n_3. For
 * most bodies j also stores the receiver in j or k. c then runs that copy's l once with h5.o_2.a.
 * l switches on h, then on the resume label i. A label of 0 starts the body, 1 or 2 continues
 * after a suspension, and any other value throws. Body 2 builds a body-9 instance and awaits it,
 * so those two bodies run nested.
 */
package app.game

import android.view.View
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import ui.GameEntry
import ui.GameListViewModel
import ui.ReorderCallback
import ui.ReorderDragCallback
import ui.ReorderState
import ui.StateCallback
import w.y1

/**
 * Several suspend lambdas sharing one class: [h] selects the body that runs,
 * [i] is the resume state and the captured values live in [j], [k], [l], [m] and [n_3].
 */
class m_2 : n5.i_2, u5.e_2 {
    /**
     * Resume label. It is 0 before the first run and is set to 1 (or 2 in bodies 6 and 7) just
     * before each suspending call, so that re-entering l continues after that call. Any label a
     * body does not expect makes l throw.
     */
    @JvmField
    var i: Int = 0

    /**
     * Fixed at construction. It selects the branch in c, j and l. The constructors that take kind
     * let bodies 3, 4, 6, 7 and 8 share one signature.
     */
    @JvmField
    val h: Int

    /**
     * Captured value that bodies 4 and 7 also use as scratch. Through j, body 4 receives its scope
     * here and later parks its job here before suspending, and body 7 clears it.
     */
    @JvmField
    var k: Any? = null

    /**
     * Captured value, set only by a constructor. A different value can only come from a new
     * instance built by j.
     */
    @JvmField
    val l: Any?

    @JvmField
    var j: Any? = null

    /**
     * Captured values that l reads back by cast. Their types must match the constructor used for
     * the same h, or l fails with a ClassCastException.
     */
    @JvmField
    val m: Any?

    @JvmField
    val n_3: Any?

    constructor(
        requester: e0.c_2,
        value: q2.w_2,
        state: t0_2,
        layout: q1_2,
        offsetMapping: q2.q_2,
        completion: l5.c_2?
    ) : super(2, completion) {
        // Body 1 keeps its state in j because its j branch never stores the receiver there.
        h = 1
        k = requester
        l = value
        j = state
        m = layout
        n_3 = offsetMapping
    }

    /**
     * Body 0 also keeps its state in j, and its j branch drops the receiver passed to it.
     */
    constructor(
        state: t0_2,
        valueState: r0.u0_2,
        textValue: q2.x_2,
        manager: l0.i0_2,
        options: q2.m_2,
        completion: l5.c_2?
    ) : super(2, completion) {
        h = 0
        j = state
        k = valueState
        l = textValue
        m = manager
        n_3 = options
    }

    /**
     * j is left free here so that j can put the pointer-scope receiver there, which l reads at the
     * start of body 2.
     */
    constructor(
        context: j6.c_2,
        state: r0.u0_2,
        source: y.k,
        otherState: r0.u0_2,
        completion: l5.c_2?
    ) : super(2, completion) {
        h = 2
        l = context
        k = state
        m = source
        n_3 = otherState
    }

    /**
     * Used by j for bodies 3, 6 and 8. All four captured slots are filled, so the receiver goes
     * into j afterwards.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: l5.c_2?,
        kind: Int
    ) : super(2, completion) {
        h = kind
        k = first
        l = second
        m = third
        n_3 = fourth
    }

    /**
     * Used by j for bodies 4 and 7. k stays null so it can take the receiver (body 4) or scratch
     * values (body 7).
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        completion: l5.c_2?,
        kind: Int
    ) : super(2, completion) {
        h = kind
        l = first
        m = second
        n_3 = third
    }

    /**
     * Body 5 keeps the shared state in k; the pointer scope is put into j after construction.
     */
    constructor(
        reorderState: ReorderState,
        feedback: r1.a_2,
        floatState: r0.x0_2,
        state: r0.u0_2,
        completion: l5.c_2?
    ) : super(2, completion) {
        h = 5
        l = reorderState
        m = feedback
        n_3 = floatState
        k = state
    }

    /**
     * Body 9, the else branch everywhere. Body 2 builds it with a null completion, and the copy
     * made by j gets the coroutine scope receiver in j.
     */
    constructor(
        pointerScope: v1.z_2,
        onGesture: u5.f_2,
        onEnd: u5.c_2,
        tracker: w.u0_2,
        completion: l5.c_2?
    ) : super(2, completion) {
        h = 9
        k = pointerScope
        l = onGesture
        m = onEnd
        n_3 = tracker
    }

    /**
     * Entry with a receiver. It casts the receiver to the type the body expects: v1.z_2 for bodies
     * 2 and 5, w.l1_2 for body 8 and e6.x_2 for the rest. It then builds a fresh copy through j
     * and runs it, so this instance's own label is never touched.
     */
    override fun c(receiver: Any?, completion: Any?): Any? {
        return when (h) {
            0 -> (j(receiver as e6.x_2, completion as l5.c_2) as m_2).l(h5.o_2.a)
            1 -> (j(receiver as e6.x_2, completion as l5.c_2) as m_2).l(h5.o_2.a)
            2 -> (j(receiver as v1.z_2, completion as l5.c_2) as m_2).l(h5.o_2.a)
            // Body 3 discards l's return value and always reports COROUTINE_SUSPENDED. Its l
            // either suspends or throws, so a normal return never reaches this point.
            3 -> {
                (j(receiver as e6.x_2, completion as l5.c_2) as m_2).l(h5.o_2.a)
                m5.a_2.COROUTINE_SUSPENDED
            }
            4 -> (j(receiver as e6.x_2, completion as l5.c_2) as m_2).l(h5.o_2.a)
            5 -> (j(receiver as v1.z_2, completion as l5.c_2) as m_2).l(h5.o_2.a)
            6 -> (j(receiver as e6.x_2, completion as l5.c_2) as m_2).l(h5.o_2.a)
            7 -> (j(receiver as e6.x_2, completion as l5.c_2) as m_2).l(h5.o_2.a)
            8 -> (j(receiver as w.l1_2, completion as l5.c_2) as m_2).l(h5.o_2.a)
            else -> (j(receiver as e6.x_2, completion as l5.c_2) as m_2).l(h5.o_2.a)
        }
    }

    /**
     * Copies the captured values into a new instance of the same body with the given completion;
     * the copy's label starts at 0. Bodies 2, 3, 5, 6, 8 and 9 store value in the copy's j, bodies
     * 4 and 7 in its k, and bodies 0 and 1 ignore it.
     */
    override fun j(value: Any?, completion: l5.c_2): l5.c_2 {
        when (h) {
            0 -> return m_2(this.j as t0_2, k as r0.u0_2, l as q2.x_2, m as l0.i0_2, n_3 as q2.m_2, completion)
            1 -> return m_2(k as e0.c_2, l as q2.w_2, this.j as t0_2, m as q1_2, n_3 as q2.q_2, completion)
            2 -> {
                val created = m_2(l as j6.c_2, k as r0.u0_2, m as y.k, n_3 as r0.u0_2, completion)
                // The constructor has no receiver parameter, so the receiver is set afterwards; l
                // reads it back as v1.z_2 at the start of body 2.
                created.j = value
                return created
            }
            3 -> {
                val created = m_2(k as c2.z0_2?, l as u5.c_2?, m as j0.c_2?, n_3 as j0.p_2?, completion, 3)
                created.j = value
                return created
            }
            4 -> {
                val created = m_2(l as r0.m1_2?, m as r0.l1_2?, n_3 as r0.q0_2?, completion, 4)
                // Body 4 reads this receiver back as e6.x_2 to derive its job.
                created.k = value
                return created
            }
            5 -> {
                val created = m_2(l as ReorderState, m as r1.a_2, n_3 as r0.x0_2, k as r0.u0_2, completion)
                created.j = value
                return created
            }
            6 -> {
                val created = m_2(
                    k as GameListViewModel?,
                    l as ArrayList<*>?,
                    m as ArrayList<*>?,
                    n_3 as List<*>?,
                    completion,
                    6
                )
                created.j = value
                return created
            }
            7 -> {
                val created = m_2(l as GameListViewModel?, m as GameEntry?, n_3 as String?, completion, 7)
                created.k = value
                return created
            }
            8 -> {
                val created = m_2(k as y1?, l as w.i_2?, m as w.d_2?, n_3 as e6.x0_2?, completion, 8)
                created.j = value
                return created
            }
            else -> {
                val created = m_2(k as v1.z_2, l as u5.f_2, m as u5.c_2, n_3 as w.u0_2, completion)
                created.j = value
                return created
            }
        }
    }

    /**
     * Runs the body chosen by h. Each body reads the label, passes any resumed result to x4.o_2.U,
     * and sets i before each suspending call. It returns COROUTINE_SUSPENDED when that call does,
     * and otherwise finishes with h5.o_2.a or a body-specific outcome.
     */
    override fun l(result: Any?): Any? {
        when (h) {
            0 -> {
                val state = this.j as t0_2
                val suspended = m5.a_2.COROUTINE_SUSPENDED
                val label = this.i
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        x4.o_2.U(result)
                    } catch (e: Throwable) {
                        q0_2.g(state)
                        throw e
                    }
                } else {
                    x4.o_2.U(result)
                    try {
                        // i is set to 1 before e is called, so a suspended collection resumes into
                        // the label-1 branch instead of restarting the collection.
                        val flow = r0.d_2.V(a0.n_2(k as r0.u0_2, 3))
                        val collector = l_2(state, this.l as q2.x_2, m as l0.i0_2, n_3 as q2.m_2, 0)
                        this.i = 1
                        if (flow.e(collector, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        q0_2.g(state)
                        throw e
                    }
                }
                q0_2.g(state)
                return h5.o_2.a
            }

            1 -> {
                var outcome: Any? = h5.o_2.a
                val suspended = m5.a_2.COROUTINE_SUSPENDED
                val label = this.i
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    x4.o_2.U(result)
                } else {
                    x4.o_2.U(result)
                    val requester = k as e0.c_2
                    val value = this.l as q2.w_2
                    val textState = (this.j as t0_2).a
                    val layout = (m as q1_2).a
                    val offsetMapping = n_3 as q2.q_2
                    this.i = 1
                    val offset = offsetMapping.b(k2.h0_2.d(value.b))
                    val rect: j1.d_2
                    // Picks the rectangle: an offset inside the text uses its own position. With
                    // text of length 5 and offset 5, the offset is past the end and nonzero, so
                    // layout.b(4) is used. Only offset 0 on empty text reaches the fallback.
                    if (offset < layout.a.a.d.length) {
                        rect = layout.b(offset)
                    } else if (offset != 0) {
                        rect = layout.b(offset - 1)
                    } else {
                        // Empty text: use a one-pixel-wide rectangle of the default line height.
                        val size = e1_2.b(textState.b, textState.g, textState.h)
                        // The height comes from the low 32 bits of the packed Long as an integer
                        // value; for example, a low word of 0x30 gives 48.0f.
                        rect = j1.d_2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    val requestResult = requester.a(rect, this)
                    // outcome becomes COROUTINE_SUSPENDED only when requester.a suspended. Because
                    // i is already 1, the later resume lands in the label-1 branch and finishes.
                    if ((if (requestResult !== suspended) outcome else requestResult) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            2 -> {
                var outcome: Any? = h5.o_2.a
                val suspended = m5.a_2.COROUTINE_SUSPENDED
                val label = this.i
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    x4.o_2.U(result)
                } else {
                    x4.o_2.U(result)
                    val pointerScope = this.j as v1.z_2
                    // Body 2 wraps the captured values into the two callbacks and then delegates
                    // the pointer work to a body-9 instance that shares pointerScope through the
                    // new tracker.
                    val onGesture = i1_2(this.l as j6.c_2, k as r0.u0_2, m as y.k, null)
                    val onEnd = c2.u0_2(n_3 as r0.u0_2, 1)
                    this.i = 1
                    val tracker = w.u0_2(pointerScope)
                    val scopeResult = e6.a0_2.e(m_2(pointerScope, onGesture, onEnd, tracker, null), this)
                    if ((if (scopeResult !== suspended) outcome else scopeResult) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            3 -> {
                val session = m as j0.c_2
                val host = k as c2.z0_2
                val suspended = m5.a_2.COROUTINE_SUSPENDED
                val label = this.i
                // Body 3 never returns normally. The first entry either suspends in host.a or
                // turns its exception into failure. A resume always throws e6.q_2, which is caught
                // as failure. Both paths then clear session.c and throw.
                val failure: Throwable = if (label == 0) {
                    x4.o_2.U(result)
                    val scope = this.j as e6.x_2
                    val view: View = host.d
                    val inputMethod = j0.o_2(view)
                    val request = j0.t_2(host.d, j0.b_2(n_3 as j0.p_2), inputMethod)
                    // The extra job is launched in the receiver scope only while the i0.c_2.a flag
                    // is set, before the request is handed out.
                    if (i0.c_2.a) {
                        e6.a0_2.p(scope, null, null, c2.y0_2(session, inputMethod, null, 11), 3)
                    }
                    val onRequest = this.l as u5.c_2?
                    if (onRequest != null) {
                        onRequest.invoke(request)
                    }
                    session.c = request
                    try {
                        this.i = 1
                        host.a(request, this)
                        return suspended
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        x4.o_2.U(result)
                        throw e6.q_2()
                    } catch (e: Throwable) {
                        e
                    }
                }
                session.c = null
                throw failure
            }

            4 -> {
                val suspended = m5.a_2.COROUTINE_SUSPENDED
                val label = this.i
                val job: e6.x0_2
                val registration: b1.i_2
                var failure: Throwable? = null
                if (label == 0) {
                    x4.o_2.U(result)
                    job = e6.a0_2.j((k as e6.x_2).g())
                    val recomposer = this.l as r0.m1_2
                    synchronized(recomposer.b) {
                        val error = recomposer.d
                        if (error != null) {
                            throw error
                        }
                        if ((recomposer.r.value as r0.j1_2).compareTo(r0.j1_2.ShuttingDown) <= 0) {
                            throw IllegalStateException("Recomposer shut down")
                        }
                        if (recomposer.c != null) {
                            throw IllegalStateException("Recomposer already running")
                        }
                        recomposer.c = job
                        recomposer.t()
                    }
                    val observer = a1.a_2(13, this.l as r0.m1_2)
                    b1.r_2.f(b1.p_2.g)
                    synchronized(b1.r_2.b) {
                        b1.r_2.g = i5.n_2.F0(b1.r_2.g as List<*>, observer)
                    }
                    registration = b1.i_2(observer)
                    val info = (this.l as r0.m1_2).u
                    // Append this recomposer's info to the shared running set.
                    var stateFlow: h6.f0_2
                    var current: Any?
                    var updated: x0.b_2
                    // Compare-and-set loop that appends info as the new tail of the linked map in
                    // r0.m1_2.v. Each x0.a_2 holds previous then next, and emptyLink marks an end.
                    // For an empty set the result is {info: (empty, empty)}. With tail A, A's next
                    // becomes info and info gets (A, empty). If info is already present, the loop
                    // exits without writing. A failed h, meaning the value changed in between,
                    // recomputes from the new value.
                    do {
                        stateFlow = r0.m1_2.v
                        current = stateFlow.value as u0.b_2
                        updated = current as x0.b_2
                        val emptyLink = y0.b_2.a
                        val entries = updated.f
                        if (!entries.containsKey(info)) {
                            if (updated.isEmpty()) {
                                val added = entries.a(info, x0.a_2(emptyLink, emptyLink))
                                updated = x0.b_2(info, info, added)
                            } else {
                                val last = updated.e
                                val lastLink = entries.get(last)!! as x0.a_2
                                val added = entries.a(last, x0.a_2(lastLink.a, info)).a(info, x0.a_2(last, emptyLink))
                                updated = x0.b_2(updated.d, info, added)
                            }
                        }
                        if (current === updated) {
                            break
                        }
                        val nullSymbol = i6.c_2.b
                        if (current == null) {
                            current = nullSymbol
                        }
                    } while (!stateFlow.h(current, updated))
                    try {
                        // The list comes from recomposer.w() under the lock, but q() is called on
                        // each entry after the lock is released.
                        val composers = synchronized(recomposer.b) {
                            recomposer.w()
                        }
                        val count = composers.size
                        for (index in 0 until count) {
                            (composers.get(index) as r0.s_2).q()
                        }
                        val work = c0.u_2(m as r0.l1_2, n_3 as r0.q0_2, null, 13)
                        k = job
                        this.j = registration
                        this.i = 1
                        if (e6.a0_2.e(work, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    registration = this.j as b1.i_2
                    job = k as e6.x0_2
                    try {
                        x4.o_2.U(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Cleanup runs after the work finishes or fails. It unregisters the observer and
                // clears recomposer.c only if it still holds this run's job, so a newer run's job
                // is not erased. It then calls t and r0.p0_2.b, and only then rethrows any stored
                // failure.
                registration.b()
                val recomposer = this.l as r0.m1_2
                synchronized(recomposer.b) {
                    if (recomposer.c === job) {
                        recomposer.c = null
                    }
                    recomposer.t()
                }
                r0.p0_2.b((this.l as r0.m1_2).u)
                if (failure != null) {
                    throw failure
                }
                return h5.o_2.a
            }

            5 -> {
                var outcome: Any? = h5.o_2.a
                val suspended = m5.a_2.COROUTINE_SUSPENDED
                val label = this.i
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    x4.o_2.U(result)
                } else {
                    val pointerScope = this.j as v1.z_2
                    x4.o_2.U(result)
                    val reorderState = this.l as ReorderState
                    val feedback = m as r1.a_2
                    val floatState = n_3 as r0.x0_2
                    val state = k as r0.u0_2
                    // The reorder and drag callbacks share the same four captured values, so drag
                    // updates and the final reorder see the same state. j is cleared before
                    // suspending so the pointer scope is not held by this instance.
                    val reorderCallback = ReorderCallback(reorderState, feedback, floatState, state, 8)
                    val firstStateCallback = StateCallback(state, 16)
                    val secondStateCallback = StateCallback(state, 17)
                    val dragCallback = ReorderDragCallback(reorderState, feedback, floatState, state)
                    this.j = null
                    this.i = 1
                    val gestureResult = n.x_2.d(
                        pointerScope,
                        w.y_2(null, firstStateCallback, secondStateCallback, reorderCallback, dragCallback),
                        this
                    )
                    if ((if (gestureResult !== suspended) outcome else gestureResult) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            6 -> {
                // Saves the manual group order and switches sorting to manual.
                var outcome: Any? = h5.o_2.a
                val viewModel = k as GameListViewModel
                val suspended = m5.a_2.COROUTINE_SUSPENDED
                val label = this.i
                if (label != 0) {
                    // Both labels are valid because either branch below may suspend, and nothing
                    // remains to do after either one.
                    if (label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    x4.o_2.U(result)
                } else {
                    x4.o_2.U(result)
                    @Suppress("UNCHECKED_CAST")
                    val groups = this.l as ArrayList<String>
                    @Suppress("UNCHECKED_CAST")
                    val order = m as ArrayList<String>
                    // Any throwable from the DAO or the settings write is caught and wrapped by
                    // x4.o_2.w. A successful run keeps outcome, so saved tells the two cases apart
                    // by whether it is an h5.j_2.
                    val saved: Any? = try {
                        viewModel.gameDao().reorderManualGroups(groups, order)
                        viewModel.database().settings.put("sort_mode", "manual")
                        outcome
                    } catch (e: Throwable) {
                        x4.o_2.w(e)
                    }
                    // On success the list is reloaded under label 1. On failure u0_2 is run on
                    // j6.m_2.a with the original list and the failure under label 2. A call that
                    // does not suspend returns outcome directly.
                    if (saved !is h5.j_2) {
                        this.j = null
                        this.i = 1
                        if (viewModel.reload(null, this) !== suspended) {
                            return outcome
                        }
                    } else {
                        val main = j6.m_2.a
                        val onError = u0_2(viewModel, n_3 as List<*>, saved, null)
                        this.j = null
                        this.i = 2
                        if (e6.a0_2.x(main, onError, this) !== suspended) {
                            return outcome
                        }
                    }
                    outcome = suspended
                }
                return outcome
            }

            7 -> {
                // Stores the chosen XP3 launch file of a KiriKiri game.
                var outcome: Any? = h5.o_2.a
                val viewModel = this.l as GameListViewModel
                val suspended = m5.a_2.COROUTINE_SUSPENDED
                val label = this.i
                val saved: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        x4.o_2.U(result)
                        return outcome
                    }
                    saved = this.j
                    x4.o_2.U(result)
                } else {
                    x4.o_2.U(result)
                    // The lookup runs outside the try, so a DAO failure here propagates instead of
                    // being wrapped. A missing record, a non-KIRIKIRI engine and an update count
                    // other than 1 each throw inside the try and end up wrapped in saved.
                    val game: Game? = viewModel.gameDao().findById((m as GameEntry).game.id)
                    val launchFile = n_3 as String?
                    saved = try {
                        if (game == null) {
                            throw IllegalStateException("\u6e38\u620f\u8bb0\u5f55\u4e0d\u5b58\u5728")
                        }
                        if (game.engine != EngineType.KIRIKIRI) {
                            throw IllegalStateException("\u53ea\u6709 KRKR \u6e38\u620f\u53ef\u4ee5\u9009\u62e9 XP3")
                        }
                        // Only the launch file and the timestamp change; the timestamp is the
                        // current epoch milliseconds.
                        val updated: Game = game.copy(
                            launchFile = launchFile,
                            updatedAt = System.currentTimeMillis()
                        )
                        if (viewModel.gameDao().update(updated) != 1) {
                            throw IllegalStateException("\u4fdd\u5b58\u542f\u52a8\u6587\u4ef6\u5931\u8d25")
                        }
                        outcome
                    } catch (e: Throwable) {
                        x4.o_2.w(e)
                    }
                    val main = j6.m_2.a
                    val onSaved = u0_2(viewModel, saved, n_3 as String?, null, 10)
                    k = null
                    this.j = saved
                    this.i = 1
                    if (e6.a0_2.x(main, onSaved, this) === suspended) {
                        return suspended
                    }
                }
                if (saved is h5.j_2) {
                    return outcome
                }
                k = null
                this.j = null
                this.i = 2
                if (viewModel.reload(null, this) !== suspended) {
                    return outcome
                }
                outcome = suspended
                return outcome
            }

            8 -> {
                val request = m as w.d_2
                val node = this.l as w.i_2
                val scrollScope = k as y1
                val suspended = m5.a_2.COROUTINE_SUSPENDED
                val label = this.i
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    x4.o_2.U(result)
                } else {
                    x4.o_2.U(result)
                    val source = this.j as w.l1_2
                    // scrollScope.e is assigned before scrollScope.a runs, so both block and
                    // onUpdate see the value computed from node and request.
                    scrollScope.e = w.i_2.J0(node, request)
                    val block = a1.j_2(node, n_3 as e6.x0_2, source, 12)
                    val onUpdate = a0.o_2(node, scrollScope, request, 10)
                    this.i = 1
                    if (scrollScope.a(block, onUpdate, this) === suspended) {
                        return suspended
                    }
                }
                return h5.o_2.a
            }

            else -> {
                // Body 9 builds a w.y_2 from the receiver scope, the two callbacks and the
                // tracker, then awaits n.x_2.d on the pointer scope; body 2 is what creates it.
                val suspended = m5.a_2.COROUTINE_SUSPENDED
                val label = this.i
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    x4.o_2.U(result)
                } else {
                    x4.o_2.U(result)
                    val scope = this.j as e6.x_2
                    val pointerScope = k as v1.z_2
                    val gesture = w.y_2(scope, this.l as u5.f_2, m as u5.c_2, n_3 as w.u0_2, null)
                    this.i = 1
                    if (n.x_2.d(pointerScope, gesture, this) === suspended) {
                        return suspended
                    }
                }
                return h5.o_2.a
            }
        }
    }
}
