package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import app.dashboard.DashboardWidgetSpec
import com.norralix.yukihub.data.PlayTrendPoint
import com.norralix.yukihub.model.Game
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The trend widget's chart over the daily play points, in the widget's metric, range and style.
 * selectable turns on tap and drag selection with a tooltip (off in the settings preview). The
 * games are taken by the callers; the chart reads only the points.
 */
@Composable
fun DashboardWidgetChart(
    games: List<Game>,
    spec: DashboardWidgetSpec,
    colors: ThemeColors,
    points: List<PlayTrendPoint>,
    selectable: Boolean,
) {
    val dateFormat = remember { SimpleDateFormat("M/d", Locale.getDefault()) }
    val trend = remember(points, spec.trendMetric, spec.trendRange) { trendChartModel(points, spec, dateFormat) }
    val plotWidth = remember { mutableFloatStateOf(0f) }
    // A new chart drops the selection, since its index may no longer mean the same day.
    val selectedIndex = remember(trend) { mutableStateOf<Int?>(null) }
    val haptic = LocalHapticFeedback.current
    // The widget fills its tile; the settings preview gets a fixed height.
    Box(Modifier.fillMaxWidth().then(if (selectable) Modifier.fillMaxHeight() else Modifier.height(160.dp))) {
        PlayTrendCard(trend, colors, selectable, haptic, plotWidth, selectedIndex, spec, points, dateFormat)()
    }
}
