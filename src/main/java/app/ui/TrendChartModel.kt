package app.ui

/** Precomputed data for one trend chart. */
data class TrendChartModel(
    val title: String,
    val summary: String,
    val unit: String,
    val values: ArrayList<Int?>,
    val axis: TrendAxis,
    val dateTicks: List<Pair<Int, String>>,
)
