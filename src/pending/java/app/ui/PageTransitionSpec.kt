package app.ui

import u5.c_2

class PageTransitionSpec(private val isForward: Boolean) : c_2 {
    /**
     * scope must be an s.k; any other value throws ClassCastException.
     */
    override fun invoke(scope: Any?): Any {
        (scope as s.k).let { transition ->
            if (isForward) {
                val enterFromRight = s.z_2.b(t.e_2.r(120, 0, null, 6), 2)
                val exitToLeft = s.z_2.c(t.e_2.r(100, 0, null, 6), 2)
                return s.t_2(enterFromRight, exitToLeft)
            } else {
                // Ordinals 0 and 2 keep their value, and every other ordinal collapses to 1.
                val initialIndex = when ((transition.c() as Page).ordinal) {
                    0 -> 0
                    2 -> 2
                    else -> 1
                }
                val targetIndex = when ((transition.a() as Page).ordinal) {
                    0 -> 0
                    2 -> 2
                    else -> 1
                }
                // Equal indices fall through to 1. Going from ordinal 0 to ordinal 2 gives -1.
                val slideDirection = if (initialIndex < targetIndex) -1 else 1
                // Enter and exit share slideDirection. PageIndexLambda gets 1 here and 2 for the
                // exit.
                val enterFromSide = s.z_2.b(t.e_2.r(200, 0, null, 6), 2).a(
                    s.e0_2(
                        s.s0_2(
                            null,
                            s.q0_2(b1.c_2(1, PageIndexLambda(slideDirection, 1)), t.e_2.r(200, 0, null, 6)),
                            null,
                            null,
                            null,
                            61,
                        ),
                    ),
                )
                val exitToSide = s.z_2.c(t.e_2.r(150, 0, null, 6), 2).a(
                    s.f0_2(
                        s.s0_2(
                            null,
                            s.q0_2(b1.c_2(3, PageIndexLambda(slideDirection, 2)), t.e_2.r(180, 0, null, 6)),
                            null,
                            null,
                            null,
                            61,
                        ),
                    ),
                )
                return s.t_2(enterFromSide, exitToSide)
            }
        }
    }
}
