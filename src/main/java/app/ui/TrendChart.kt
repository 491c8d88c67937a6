package app.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import app.dashboard.DashboardWidgetSpec
import app.dashboard.TrendMetric
import app.dashboard.TrendVisualStyle
import com.norralix.yukihub.data.PlayTrendPoint
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The chart of a trend widget: the last days of the widget's range, in play minutes or in games
 * opened per day. The first, middle and last day get a date label.
 */
fun trendChartModel(points: List<PlayTrendPoint>, spec: DashboardWidgetSpec, dateFormat: SimpleDateFormat): TrendChartModel {
    val shown = points.takeLast(spec.trendRange.count)
    val playTime = spec.trendMetric == TrendMetric.PLAY_TIME
    val values = shown.mapTo(ArrayList<Int?>()) { if (playTime) (it.duration / 60_000L).toInt() else it.distinctGamesLaunched }
    val unit = if (playTime) "分钟" else "款"
    val total = values.sumOf { it ?: 0 }
    val dateTicks = listOf(0, shown.size / 2, shown.size - 1).filter { it in shown.indices }.distinct()
        .map { it to dateFormat.format(Date(shown[it].dayStart)) }
    return TrendChartModel(
        if (playTime) "游玩时长" else "打开游戏数",
        "${spec.trendRange.label} · 共 $total $unit",
        unit,
        values,
        trendAxis(values.maxOfOrNull { it ?: 0 } ?: 0),
        dateTicks,
    )
}

/**
 * The top tick is the peak rounded up to an even number, at least 2, so the middle tick is whole:
 * a peak of 45 gives 0, 23 and 46.
 */
fun trendAxis(peak: Int): TrendAxis {
    val top = ((peak.coerceAtLeast(1) + 1) / 2) * 2
    return TrendAxis(top.toFloat(), listOf(0f, top / 2f, top.toFloat()))
}

/** Draws the axis lines, the trend line (filled below for AREA) and the selected day's marker. */
fun DrawScope.drawPlayTrend(chart: TrendChartModel, widget: DashboardWidgetSpec, palette: ThemeColors, selectedIndex: State<Int?>) {
    val accent = palette.accent
    val chartValues = chart.values.map { it ?: 0 }
    val axis = chart.axis
    if (chartValues.isEmpty()) return
    val maxTrendValue = axis.maximum
    axis.ticks.forEach { value ->
        val y = size.height - size.height * (value / maxTrendValue)
        drawLine(color = palette.outline.copy(alpha = 0.42f), start = Offset(0f, y), end = Offset(size.width, y), strokeWidth = 1.dp.toPx())
    }
    // Width 300 with 4 values gives a step of 100 and points at x = 0, 100, 200, 300. A single
    // value is centred instead.
    val stepX = if (chartValues.size <= 1) size.width else (size.width / (chartValues.size - 1))
    val path = Path()
    chartValues.forEachIndexed { index, value ->
        val x = if (chartValues.size <= 1) (size.width / 2f) else (index * stepX)
        val y = size.height - size.height * (value.toFloat() / maxTrendValue)
        if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
    }
    if (widget.trendVisualStyle == TrendVisualStyle.AREA) {
        // The fill is drawn before the stroke so the line stays on top.
        val fillPath = Path()
        fillPath.addPath(path)
        fillPath.lineTo(size.width, size.height)
        fillPath.lineTo(0f, size.height)
        fillPath.close()
        drawPath(path = fillPath, color = accent.copy(alpha = 0.14f))
    }
    drawPath(path = path, color = accent, style = Stroke(width = 2.5.dp.toPx(), cap = StrokeCap.Round))
    val selected = selectedIndex.value?.takeIf { it >= 0 && it < chartValues.size }
    if (selected != null) {
        val x = if (chartValues.size <= 1) size.width / 2f else stepX * selected
        val y = size.height - size.height * (chartValues[selected].toFloat() / maxTrendValue)
        drawLine(color = accent.copy(alpha = 0.55f), start = Offset(x, 0f), end = Offset(x, size.height), strokeWidth = 1.dp.toPx())
        drawCircle(color = accent, radius = 4.dp.toPx(), center = Offset(x, y))
    }
}

/** A tap selects the nearest day; a horizontal drag moves the selection along the line. */
suspend fun PointerInputScope.detectTrendSelection(
    chart: TrendChartModel,
    haptic: HapticFeedback,
    widthState: MutableFloatState,
    selectedIndex: MutableState<Int?>,
) = coroutineScope {
    launch { detectTapGestures { offset -> updateChartSelection(chart, haptic, widthState, selectedIndex, offset.x) } }
    launch {
        detectHorizontalDragGestures { change, _ ->
            change.consume()
            updateChartSelection(chart, haptic, widthState, selectedIndex, change.position.x)
        }
    }
}

/** Maps x (pixels across the plot) to the nearest day, with a tick of haptic feedback on a change. */
fun updateChartSelection(chart: TrendChartModel, haptic: HapticFeedback, widthState: MutableFloatState, selectedIndex: MutableState<Int?>, x: Float) {
    val count = chart.values.size
    val width = widthState.floatValue
    if (count == 0 || width <= 0f) return
    val index = if (count == 1) 0 else (x / (width / (count - 1))).roundToInt().coerceIn(0, count - 1)
    if (selectedIndex.value != index) {
        selectedIndex.value = index
        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
    }
}
