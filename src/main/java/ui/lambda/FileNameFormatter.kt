package ui.lambda

/** StringBuilder steps shared by generated toString bodies. */
object FileNameFormatter {
    @JvmStatic
    fun appendAll(sb: StringBuilder, a: String, b: String, c: String, d: String) {
        sb.append(a).append(b).append(c).append(d)
    }

    @JvmStatic
    fun appendAndBuild(sb: StringBuilder, a: String, b: String): String {
        sb.append(a).append(b)
        return sb.toString()
    }

    @JvmStatic
    fun appendAll(sb: StringBuilder, a: Float, b: String, c: Float, d: String) {
        sb.append(a).append(b).append(c).append(d)
    }

    /** Moves [c] by t of the way from b to a: c + (a - b) * t (with c = b, a blend toward a). */
    @JvmStatic
    fun blend(a: Float, b: Float, t: Float, c: Float): Float = (a - b) * t + c
}
