package app.hash

/** Hash steps of generated hashCode bodies. */
object HashUtils {
    // Folds one float in: (hash + its hash) * multiplier.
    @JvmStatic
    fun combine(hash: Int, value: Float, multiplier: Int): Int = (hash + value.hashCode()) * multiplier

    // Folds one flag in: (hash + its hash) * multiplier.
    @JvmStatic
    fun combineBoolean(hash: Int, multiplier: Int, value: Boolean): Int = (hash + value.hashCode()) * multiplier

    // Folds an int in: (hash + value) * multiplier.
    @JvmStatic
    fun combineInt(value: Int, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier

    // Folds an object in: (hash + its hash) * multiplier.
    @JvmStatic
    fun combineObject(value: Any, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier

    // Folds a long in: (hash + its hash) * multiplier.
    @JvmStatic
    fun combineLong(hash: Int, multiplier: Int, value: Long): Int = (hash + value.hashCode()) * multiplier
}
