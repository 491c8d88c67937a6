// The library kinds of app.ui.DispatchLambda (cases 8 to 14 and 17 on, with its else branch), kept out of the
// build: they stand for Compose and kotlinx-coroutines internals (Placeable placement, Transition's
// child lists and size maps, the velocity tracker's node, the overscroll and slider logic, window
// insets holders, the popup layout) under obfuscated names with no public counterpart. They belong
// in the when (this.caseId) of DispatchLambda.invoke.
package app.ui

import android.view.View

/**
 * Dispatches on the caseId parameter; any value without its own branch, including 15, 16 and
 * negatives, runs the final else branch.
 */
private fun DispatchLambda.libraryKinds(caseId: Int, callback: Any?, items: Any?, input: Any?): Any? {
        return when (caseId) {
            8 -> {
                val scope = input as z1.k0_2
                val placeable = callback as z1.l0_2
                val zIndex = (items as s.t_2).c.g()
                val position = m4.j_2.d(0, 0)
                z1.k0_2.a(scope, placeable)
                // The placeable gets the (0, 0) position combined with its own h field, the zIndex
                // read from items, and null.
                placeable.n0(w2.h_2.d(position, placeable.h), zIndex, null)
                Unit
            }

            9 -> {
                val segment = input as t.a1_2
                val sizeMap = (callback as s.k).c
                // A segment missing from sizeMap leaves its size at 0L, so with neither present
                // the transform sees 0 to 0.
                val initialState = sizeMap.e(segment.a()) as r0.d2?
                var targetSize = 0L
                val initialSize = if (initialState != null) (initialState.value as w2.j_2).a else 0L
                val targetState = sizeMap.e(segment.c()) as r0.d2?
                if (targetState != null) {
                    targetSize = (targetState.value as w2.j_2).a
                }
                val sizeTransform = (items as s.j_2).b.value as s.p0_2?
                if (sizeTransform != null) {
                    // A non-null spec returns straight from the function; otherwise the branch
                    // yields the default built from 0f, 0f, null, 7.
                    val spec = sizeTransform.a.c(w2.j_2(initialSize), w2.j_2(targetSize)) as t.a0_2?
                    if (spec != null) {
                        return spec
                    }
                }
                t.e_2.q(0f, 0f, null, 7)
            }

            10 -> {
                val owner = callback as t.h0_2
                val entry = items as t.f0_2
                // owner.a gets the entry before owner.b turns true; the branch then yields a new
                // c0.f1_2 with 5, as 12, 13, 14 and 23 do with 6 to 9.
                owner.a.b(entry)
                owner.b.value = true
                c0.f1_2(5, owner, entry)
            }

            11 -> {
                // The branch returns a fresh t.d1_2 whatever this call yields.
                e6.a0_2.p(callback as j6.c_2, null, e6.y_2.UNDISPATCHED, n0.u_2(items as t.e1_2, null), 1)
                t.d1_2()
            }

            12 -> {
                val parent = callback as t.e1_2
                val child = items as t.e1_2
                // Only 12 and 14 add to a parent list, j and i respectively; 13 leaves the parent
                // unchanged.
                parent.j.add(child)
                c0.f1_2(6, parent, child)
            }

            13 -> {
                val parent = callback as t.e1_2
                val animation = items as t.z0_2
                c0.f1_2(7, parent, animation)
            }

            14 -> {
                val parent = callback as t.e1_2
                val animation = items as t.c1_2
                parent.i.add(animation)
                c0.f1_2(8, parent, animation)
            }

            17 -> {
                (callback as y.k).b(items as y.j_2)
                Unit
            }

            18 -> {
                (callback as c0.k).a.m(items as w.h_2)
                Unit
            }

            19 -> {
                val coordinates = input as v1.r_2
                val tracker = callback as w1.b_2
                n2.e_2.d(tracker, coordinates)
                val state = items as w.j0_2
                // One limit serves both components, and tracker.c() runs only after the velocity
                // has been read.
                val limit = (b2.f_2.i(state, c2.s1_2.q) as c2.b3_2).a()
                val velocity = tracker.b(n1.e_2.f(limit, limit))
                tracker.c()
                val channel = state.w_3
                if (channel != null) {
                    w.l0_2.a
                    // A NaN component becomes 0f on its own axis, e.g. velocity (NaN, 120) is sent
                    // as (0, 120).
                    val offset = n1.e_2.f(
                        if (w2.o_2.b(velocity).isNaN()) 0f else w2.o_2.b(velocity),
                        if (!w2.o_2.c(velocity).isNaN()) w2.o_2.c(velocity) else 0f
                    )
                    channel.u(w.q_2(offset))
                }
                Unit
            }

            20 -> {
                val change = input as w.o_2
                val holder = callback as o0.u3_2
                val node = items as w.n0_2
                // node.F picks the sign passed with the change: -1f when set, 1f otherwise.
                val delta = j1.c_2.i(change.a, if (node.F) -1f else 1f)
                val orientation = node.B
                w.l0_2.a
                // Vertical takes e(delta); every other orientation takes d(delta).
                val amount = if (orientation == w.r0_2.Vertical) j1.c_2.e(delta) else j1.c_2.d(delta)
                // holder.a decides the cast of holder.b: 0 gives amount to o0.v3_2 directly, and
                // any other value passes p0.p_2's n and e(amount) to p0.n_2.a.
                when (holder.a) {
                    0 -> (holder.b as o0.v3_2).a(amount)
                    else -> {
                        val sliderState = holder.b as p0.p_2
                        p0.n_2.a(sliderState.n, sliderState.e(amount))
                    }
                }
                Unit
            }

            21 -> {
                val change = input as w.o_2
                val holder = callback as w.l1_2
                val config = items as w.n1_2
                val delta = change.a
                // The third argument is 1 for Horizontal and 2 for any other config.d.
                val axisDelta = if (config.d == w.r0_2.Horizontal) {
                    j1.c_2.a(delta, 0f, 1)
                } else {
                    j1.c_2.a(delta, 0f, 2)
                }
                val logic = holder.a
                // g is set before either path runs, so overscroll.b receives 1 as its second
                // argument.
                logic.g = 1
                val overscroll = logic.b
                // overscroll.b is used only when logic.b is non-null and logic.a reports d() or
                // b(); otherwise w.n1_2.a takes the delta with logic.h.
                if (overscroll != null && (logic.a.d() || logic.a.b())) {
                    overscroll.b(axisDelta, logic.g, logic.j)
                } else {
                    w.n1_2.a(logic, logic.h, axisDelta, 1)
                }
                Unit
            }

            22 -> {
                val state = callback as w.y1
                val pending = state.e
                // Clearing before the callback hands each value over once: e = 3.5f sends 3.5f and
                // leaves 0f.
                state.e = 0f
                (items as (Any?) -> Any?).invoke(pending)
                Unit
            }

            23 -> {
                val holder = callback as z.w0_2
                val view = items as View
                val listener = holder.u
                // Listener is attached only for the first user of this holder
                if (holder.t == 0) {
                    m3.n0_2.a
                    m3.d0_2.u(view, listener)
                    // requestApplyInsets runs only for a view already attached to its window.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    m3.n0_2.j(view, listener)
                }
                // t counts every call, so a second call skips attachment and leaves t at 2.
                holder.t++
                c0.f1_2(9, holder, view)
            }

            else -> {
                val popup = callback as z2.v_2
                // positionProvider is set before n() runs; the branch then returns a new z2.h_2.
                popup.positionProvider = items as z2.y_2
                popup.n()
                z2.h_2()
            }
        }
}
