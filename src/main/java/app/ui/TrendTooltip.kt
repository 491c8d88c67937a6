package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norralix.yukihub.data.PlayTrendPoint
import java.text.SimpleDateFormat
import java.util.Date
import ui.apple.AppleTextStylesKt.bodySmallStyle

/**
 * The selected day's date and value, e.g. "3/14 · 42 分钟". With no point the date part is empty;
 * the value is truncated toward zero.
 */
@Composable
fun TrendTooltip(point: PlayTrendPoint?, trend: TrendChartModel, index: Int, dateFormat: SimpleDateFormat) {
    val date = point?.let { dateFormat.format(Date(it.dayStart)) }.orEmpty()
    Text("$date · ${(trend.values[index] ?: 0).toFloat().toInt()} ${trend.unit}", Modifier.padding(8.dp, 4.dp), style = bodySmallStyle)
}
