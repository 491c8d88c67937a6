package app.game

// Adds a draw callback that uses a color read from a composition local.
object ComposedModifier : kotlin.jvm.internal.m_2(3), u5.f_2 {
    override fun b(modifier: Any?, composer: Any?, changed: Any?): Any? {
        val q = modifier as d1.q_2
        val o = composer as r0.o_2
        o.V(-2126899193)
        val density = (o.k(l0.q0_2.a) as l0.p0_2).a
        val e1 = o.e(density)
        var o3: Any? = o.K()
        // Rebuilds the callback only when the local's value changed or the slot holds r0.l_2.a;
        // otherwise the stored one is reused.
        if (e1 || o3 === r0.l_2.a) {
            o3 = ScrollListener(0, density)
            o.e0(o3)
        }
        val consumer = o3 as u5.c_2
        val composed = q.j(androidx.compose.ui.draw.a_2.b(d1.n_2.a, consumer))
        o.p(false)
        return composed
    }
}
