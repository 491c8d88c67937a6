/*
 * Holds an editable trend widget setting as one immutable value of metric, range and visual style.
 */
package app.ui

import app.dashboard.TrendMetric
import app.dashboard.TrendRange
import app.dashboard.TrendVisualStyle

data class TrendConfigDraft(
    val metric: TrendMetric,
    val range: TrendRange,
    val visualStyle: TrendVisualStyle,
)
