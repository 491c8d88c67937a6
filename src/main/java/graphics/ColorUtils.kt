package graphics

import androidx.compose.ui.graphics.Color

/**
 * Color equality and text for packed color values, for Java callers that can't name Color's own
 * (mangled) members.
 */
object ColorUtils {
    @JvmStatic
    @JvmName("colorEquals")
    fun colorEquals(a: Color, b: Color): Boolean = a == b

    @JvmStatic
    @JvmName("colorToString")
    fun colorToString(color: Color): String = color.toString()
}
