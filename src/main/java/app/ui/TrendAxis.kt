/*
 * Value pair of an axis maximum and its tick values, compared by value.
 */
package app.ui

data class TrendAxis(
    val maximum: Float,
    val ticks: List<Float>,
)
