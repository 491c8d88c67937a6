package app.dashboard

import org.json.JSONArray
import org.json.JSONObject

/**
 * Text forms of dashboard and gallery values stored in prefs.
 */
object DashboardCodec {
    // The same comma list that parseGameIds reads back.
    fun encodeIds(ids: List<Long>): String = joinGameIds(ids)

    /**
     * The layout JSON that WidgetLayouts.parseLayout reads, always in the version 6 form with
     * every field; gameId is written only when set.
     */
    fun encodeLayout(layout: DashboardLayout): String {
        val widgets = JSONArray()
        for (widget in layout.widgets) {
            val item = JSONObject()
                .put("id", widget.instanceId)
                .put("type", widget.type.name)
                .put("columns", widget.size.columns)
                .put("rows", widget.size.rows)
                .put("spotlightSource", widget.spotlightSource.name)
                .put("spotlightStrategy", widget.spotlightStrategy.name)
                .put("spotlightSelectionMode", widget.spotlightSelectionMode.name)
                .put("spotlightGameIds", JSONArray(widget.spotlightGameIds))
                .put("spotlightMaxPages", widget.spotlightMaxPages)
                .put("style", widget.styleKey)
                .put("column", widget.column)
                .put("row", widget.row)
                .put("heightSteps", widget.heightSteps)
                .put("trendMetric", widget.trendMetric.name)
                .put("trendRange", widget.trendRange.name)
                .put("trendVisualStyle", widget.trendVisualStyle.name)
            widget.gameId?.let { item.put("gameId", it) }
            widgets.put(item)
        }
        return JSONObject().put("version", 6).put("autoFill", layout.autoFill).put("widgets", widgets).toString()
    }
}
