package geometry

import androidx.compose.ui.geometry.Offset

/** Helpers for an Offset held as its packed long (x in the upper 32 bits, y in the lower). */
object PositionUtils {
    // Two packed offsets are the same position when their bits match.
    @JvmStatic
    fun samePosition(a: Long, b: Long): Boolean = a == b

    // The offset's own text, e.g. "Offset(1.0, 2.0)".
    @JvmStatic
    fun formatPosition(packed: Long): String =
        Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt())).toString()
}
