package app.ui

class StateCollector(
    val kind: Int,
) {
    /**
     * Kind 0 never returns normally; only cancellation ends it.
     */
    suspend fun collect(
        p1: v1.y_2,
    ): Any? {
        when (kind) {
            // consumes every change of every pointer event until cancelled
            0 -> while (true) {
                p1.a(v1.j_2.Initial).a.forEach { cleanup -> cleanup.a() }
            }
            else -> return w.w1_2.e(p1, v1.j_2.Main)
        }
    }
}
