package app.game

/** Two small callbacks sharing one class; [e] selects which one [invoke] runs. */
class n_2(@JvmField val f: l0.i0_2, @JvmField val e: Int) : kotlin.jvm.internal.m_2(1), u5.c_2 {

    /**
     * Kind 0 returns a new c0.e0_2 over f; any other kind calls f.o().
     */
    override fun invoke(argument: Any?): Any? {
        return when (e) {
            0 -> c0.e0_2(5, f)
            else -> {
                f.o()
                h5.o_2.a
            }
        }
    }
}
