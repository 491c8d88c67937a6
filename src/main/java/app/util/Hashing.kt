package app.util

/** The step of a generated hashCode: the running hash plus a float field's hash, times the factor. */
object Hashing {
    @JvmStatic
    fun combine(hash: Int, value: Float, factor: Int): Int = (hash + value.hashCode()) * factor
}
