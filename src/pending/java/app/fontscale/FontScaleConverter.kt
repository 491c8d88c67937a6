/*
 * Converts between sp and dp by interpolating over two paired lookup tables through
 * EmojiFontRegistry.interpolate, passing the tables in swapped order for each direction; equality,
 * hashing and toString use array contents.
 */
package app.fontscale

import app.support.EmojiFontRegistry

class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray,
) : WindowInsets2 {

  override fun convertDpToSp(dpValue: Float): Float {
    return EmojiFontRegistry.interpolate(dpValue, toDpValues, fromSpValues)
  }

  override fun convertSpToDp(spValue: Float): Float {
    return EmojiFontRegistry.interpolate(spValue, fromSpValues, toDpValues)
  }

  override fun equals(other: Any?): Boolean =
      when {
        this === other -> true
        other !is FontScaleConverter -> false
        !fromSpValues.contentEquals(other.fromSpValues) -> false
        !toDpValues.contentEquals(other.toDpValues) -> false
        else -> true
      }

  override fun hashCode(): Int {
    var result = fromSpValues.contentHashCode()
    result = result * 31 + toDpValues.contentHashCode()
    return result
  }

  override fun toString(): String =
      "FontScaleConverter{" +
          "fromSpValues=" + fromSpValues.contentToString() +
          ", toDpValues=" + toDpValues.contentToString() +
          "}"

  /**
   * Constructor properties are assigned before this block runs, so empty or unequal-length tables
   * fail construction with IllegalArgumentException.
   */
  init {
    require(
        fromSpValues.size == toDpValues.size && fromSpValues.size != 0
    ) { "Array lengths must match and be nonzero" }
  }
}
