/*
 * Keeps entries in two parallel arrays: hashes holds one key hash per entry in ascending order,
 * and array holds each entry's key at 2i and value at 2i+1. indexOf and indexOfNull binary-search
 * hashes, then scan the run of equal hashes for the exact key, so a negative result also encodes
 * where the key would go. equals, hashCode and toString follow java.util.Map conventions, so
 * equals also accepts any Map.
 */
package app.map

class ArrayMap {

    /**
     * Sorted ascending over the first size slots; the binary search depends on that order.
     */
    @JvmField
    var hashes: IntArray = IntArray(0)

    /**
     * Needs at least 2 * size slots, since keys and values are interleaved.
     */
    @JvmField
    var array: Array<Any?> = arrayOfNulls(0)

    /**
     * Live entry count; every method here ignores slots past it.
     */
    @JvmField
    var size = 0

    // Returns the slot holding the key, or the bitwise complement of the insertion point when it is absent.
    fun indexOf(hash: Int, key: Any?): Int {
        val N = size

        // -1 is the complement of insertion point 0.
        if (N == 0) {
            return -1
        }

        var lo = 0
        var hi = N - 1

        var index = 0

        while (lo <= hi) {
            index = (lo + hi) ushr 1
            val mid = hashes[index]
            when {
                mid < hash -> lo = index + 1
                mid > hash -> hi = index - 1
                else -> break
            }
            // Reassigned after every miss, so a search with no match ends with ~lo. For hashes [3,
            // 5, 5, 9] and hash 4, lo reaches 1 and the result is -2. A break keeps the hit slot.
            index = lo.inv()
        }

        if (index < 0) {
            return index
        }

        // Equal hashes need not mean equal keys, so keys are compared with equals.
        if (key == array[index shl 1]) {
            return index
        }

        var end = index + 1
        while (end < N && hashes[end] == hash) {
            if (key == array[(end shl 1)]) {
                return end
            }
            end++
        }

        // Also scans backward, because the search can land mid-run.
        for (i in index - 1 downTo 0) {
            if (hashes[i] != hash) {
                break
            }
            if (key == array[(i shl 1)]) {
                return i
            }
        }

        // The hash exists but the key does not, so the insertion point is after the run. For
        // hashes [3, 5, 5, 9] with an unmatched hash-5 key, end is 3 and the result is -4.
        return end.inv()
    }

    /**
     * Runs the same search as indexOf with hash 0, the hash a null key is stored under.
     */
    fun indexOfNull(): Int {
        val N = size

        if (N == 0) {
            return -1
        }

        var lo = 0
        var hi = N - 1

        var index = 0

        while (lo <= hi) {
            index = (lo + hi) ushr 1
            val mid = hashes[index]
            when {
                mid < 0 -> lo = index + 1
                mid > 0 -> hi = index - 1
                else -> break
            }
            index = lo.inv()
        }

        if (index < 0) {
            return index
        }

        if (null == array[index shl 1]) {
            return index
        }

        var end = index + 1
        while (end < N && hashes[end] == 0) {
            if (null == array[(end shl 1)]) {
                return end
            }
            end++
        }

        for (i in index - 1 downTo 0) {
            if (hashes[i] != 0) {
                break
            }
            if (null == array[(i shl 1)]) {
                return i
            }
        }

        return end.inv()
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        // Any NullPointerException or ClassCastException during the comparison makes the maps
        // unequal.
        try {
            if (other is ArrayMap) {

                if (size != other.size) {
                    return false
                }

                for (i in 0 until size) {
                    val key = array[i shl 1]
                    val mine = array[(i shl 1) + 1]
                    // The lookup recomputes key.hashCode(), so it only finds entries whose stored
                    // hash equals it.
                    val index = if (key == null) other.indexOfNull() else other.indexOf(key.hashCode(), key)
                    val theirs = if (index >= 0) other.array[(index shl 1) + 1] else null
                    if (null == mine) {
                        // A null value matches only a present key with a null value; index < 0
                        // means the key is missing.
                        if (null != theirs || index < 0) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }
                }

            } else if (other is Map<*, *>) {
                if (size != other.size) {
                    return false
                }
                for (i in 0 until size) {
                    val key = array[i shl 1]
                    val mine = array[(i shl 1) + 1]
                    val theirs = other[key]
                    if (null == mine) {
                        // get returns null both for a missing key and for a null value, so
                        // containsKey settles the null case.
                        if (null != theirs || !other.containsKey(key)) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }
                }
            } else {
                return false
            }
        } catch (e: NullPointerException) {
            return false
        } catch (e: ClassCastException) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        val hashes = hashes
        val array = array
        var result = 0
        var i = 0
        var v = 1
        val s = size
        while (i < s) {
            val value = array[v]
            val hash = hashes[i]
            // Adds hash xor value hash, with a null value counting as 0. This matches the Map
            // entry-sum rule when stored hashes are key hashCodes. The order of entries does not
            // matter: hash 3 with value hash 5 adds 6.
            result += hash xor (if (null == value) 0 else value.hashCode())
            i++
            v += 2
        }
        return result
    }

    override fun toString(): String {
        if (size <= 0) {
            return "{}"
        }
        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        for (i in 0 until size) {
            if (i > 0) {
                buffer.append(", ")
            }
            val key = array[i shl 1]
            // A self-reference prints a placeholder, because appending the map itself would call
            // this method again without end.
            if (key !== this) {
                buffer.append(key)
            } else {
                buffer.append("(this Map)")
            }
            buffer.append('=')
            val value = array[(i shl 1) + 1]
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        buffer.append('}')
        return buffer.toString()
    }

}
