package app.support

/**
 * The generation of the latest library load; a load's result counts only while its generation
 * is still the current one. Read and changed under the holder's own lock.
 */
class CounterHolder {
    @JvmField var value: Long = 0L

    fun isCurrent(id: Long): Boolean = synchronized(this) { value == id }
}
