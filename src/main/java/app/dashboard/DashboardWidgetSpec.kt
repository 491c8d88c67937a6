/*
 * Holds one dashboard widget's configuration: identity, type, span, placement, style, spotlight
 * selection and trend settings. Defaults describe an automatic spotlight over recent games with up
 * to five pages, column and row of -1, and zero height steps.
 */
package app.dashboard

data class DashboardWidgetSpec(
    val instanceId: String,
    val type: WidgetType,
    val size: ItemSpan,
    val gameId: Long? = null,
    val spotlightSource: GameFilter = GameFilter.RECENT,
    val spotlightStrategy: FilterChange = FilterChange.FIRST,
    val spotlightSelectionMode: SelectionMode = SelectionMode.AUTOMATIC,
    val spotlightGameIds: List<Long> = emptyList(),
    val spotlightMaxPages: Int = 5,
    val styleKey: String = "",
    val column: Int = -1,
    val row: Int = -1,
    val heightSteps: Int = 0,
    val trendMetric: TrendMetric = TrendMetric.PLAY_TIME,
    val trendRange: TrendRange = TrendRange.DAYS_7,
    val trendVisualStyle: TrendVisualStyle = TrendVisualStyle.LINE,
)
