/*
 * Renders a trend chart card with a header, a chart area that has a value axis on its left, and an
 * optional row of date labels below. The chart box writes its measured width into maxValueState,
 * which also keys the selection gesture. detectTrendSelection, drawPlayTrend and the tooltip all
 * share selectedIndex. A selected index picks a point from the tail of points, sized by
 * onPointClick.trendRange.count, and shows it in a TrendTooltip over the chart.
 */
package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ShowChart
import app.dashboard.DashboardWidgetSpec
import com.norralix.yukihub.data.PlayTrendPoint
import ui.apple.AppleTextStylesKt.bodyStyle
import ui.apple.AppleTextStylesKt.bodySmallStyle as captionStyle
import ui.apple.AppleTextStylesKt.titleStyle
import java.text.SimpleDateFormat

class PlayTrendCard(
    val trend: TrendChartModel,
    val palette: ThemeColors,
    val showPoints: Boolean,
    val selectionHolder: HapticFeedback,
    val maxValueState: MutableFloatState,
    val selectedIndex: MutableState<Int?>,
    val onPointClick: DashboardWidgetSpec,
    val points: List<PlayTrendPoint>,
    val dateFormat: SimpleDateFormat,
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp, vertical = 10.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The text column takes the remaining width, so the icon stays at the right edge.
                Column(modifier = Modifier.weight(1f)) {
                    Text(trend.title, color = palette.text, style = titleStyle)
                    Text(trend.summary, color = palette.secondary, style = bodyStyle)
                }
                Icon(
                    Icons.AutoMirrored.Rounded.ShowChart,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = palette.accent,
                )
            }
            // The chart row fills the height left by the header and date rows. Its 38dp axis
            // column is matched by the spacer in the date row.
            Row(modifier = Modifier.fillMaxWidth().weight(1f).padding(top = 7.dp)) {
                Column(
                    modifier = Modifier.width(38.dp).fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.End,
                ) {
                    // Ticks are listed in reverse so the last tick sits at the top. toInt
                    // truncates, so 2.7 is shown as 2.
                    trend.axis.ticks.reversed().forEach { tick ->
                        Text("${tick.toInt()} ${trend.unit}", color = palette.secondary, style = captionStyle)
                    }
                }
                // Stores the measured width in pixels into maxValueState. The lambda is remembered
                // so the modifier keeps the same callback across recompositions.
                val sizeModifier = Modifier.weight(1f).fillMaxHeight().onSizeChanged(
                    remember<(IntSize) -> Unit> { { size -> maxValueState.floatValue = size.width.toFloat() } }
                )
                val gestureModifier = if (showPoints) {
                    // The gesture handler restarts whenever the value count or the measured width
                    // changes, so it always works with the current size.
                    Modifier.pointerInput(trend.values.size, maxValueState.floatValue) {
                        detectTrendSelection(trend, selectionHolder, maxValueState, selectedIndex)
                    }
                } else {
                    // Without showPoints no gesture is attached, so nothing here changes
                    // selectedIndex.
                    Modifier
                }
                Box(modifier = sizeModifier.then(gestureModifier)) {
                    Canvas(modifier = Modifier.fillMaxSize()) {
                        drawPlayTrend(trend, onPointClick, palette, selectedIndex)
                    }
                    // Only show the tooltip for an index that still exists in the chart.
                    val index = selectedIndex.value?.takeIf { it >= 0 && it < trend.values.size }
                    if (index != null) {
                        // Example: with 30 points and a range count of 7, takeLast keeps points
                        // 23..29, and index 2 maps to points[25]. A shorter list can give null,
                        // which is passed on as is.
                        val point = points.takeLast(onPointClick.trendRange.count).getOrNull(index)
                        // The tooltip inverts the palette, using a nearly opaque text color as its
                        // fill and the background color for its content.
                        Surface(
                            modifier = Modifier.align(Alignment.TopCenter).padding(4.dp),
                            shape = RoundedCornerShape(10.dp),
                            color = palette.text.copy(alpha = 0.92f),
                            contentColor = palette.background,
                        ) {
                            TrendTooltip(point, trend, index, dateFormat)
                        }
                    }
                }
            }
            // The date row is skipped when there are no date ticks. Only each tick's label is
            // shown, and its first component is ignored.
            if (trend.dateTicks.isNotEmpty()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Spacer(modifier = Modifier.width(38.dp))
                    trend.dateTicks.forEach { (_, label) ->
                        Text(label, color = palette.secondary, style = captionStyle)
                    }
                }
            }
        }
    }
}
