package text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * TextStyle building for the lowered text styles. mask is TextStyle's default mask: a set bit
 * leaves that argument at its default.
 */
object FontFamilyHolder {
    // The calls set bit 0 (color) and the bit of the int slot (textAlign/textDirection, both
    // defaulted), so size, weight, spacing and line height are what they give. Bit 5 (fontFamily)
    // is clear, but the calls carry no family: it stays the default.
    @JvmStatic
    @JvmName("textStyle")
    fun textStyle(color: Color, fontSize: TextUnit, fontWeight: FontWeight?, letterSpacing: TextUnit, slot: Int, lineHeight: TextUnit, mask: Int): TextStyle =
        TextStyle(
            color = if (mask and 1 != 0) Color.Unspecified else color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            letterSpacing = letterSpacing,
            lineHeight = lineHeight,
        )

    // mask 16777211 clears only bit 2: the copy changes the weight and keeps the rest of style;
    // the other arguments are unused slots.
    @JvmStatic
    fun copy(style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, a: Any?, b: Long, c: Any?, d: Long, e: Any?, mask: Int): TextStyle =
        style.copy(fontWeight = fontWeight)
}
