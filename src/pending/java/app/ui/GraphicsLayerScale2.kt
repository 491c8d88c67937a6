package app.ui

class GraphicsLayerScale2(
    val scale: r0.d2<*>,
    val kind: Int,
) : Function1<k1.r0_2, Unit> {
    /**
     * Reads scale.value on every call. Any kind other than 1 passes the same value to both j and
     * k.
     */
    override fun invoke(p1: k1.r0_2) {
        when (kind) {
            1 -> p1.a((scale.value as Number).toFloat())
            else -> {
                val scaleValue = (scale.value as Number).toFloat()
                p1.j(scaleValue)
                p1.k(scaleValue)
            }
        }
    }
}
