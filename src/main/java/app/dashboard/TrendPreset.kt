package app.dashboard

/**
 * Trend settings that a legacy trend style key stands for.
 */
data class TrendPreset(val metric: TrendMetric, val range: TrendRange, val style: TrendVisualStyle)
