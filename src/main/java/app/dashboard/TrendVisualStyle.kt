/*
 * How a trend chart is drawn; layout JSON stores its name.
 */
package app.dashboard

enum class TrendVisualStyle {
    LINE,
    AREA,
}
