/*
 * Builds two composable lambdas: a pill-shaped play-time label that calls onBack when tapped, and
 * the body of a sheet for editing a trend chart's settings. Each outer function only captures
 * colors, state and callbacks, then returns a lambda for a caller to compose later. The sheet
 * keeps its edits in a shared MutableState draft. It previews them by merging the draft into the
 * widget spec, and it passes the draft on only through the confirm button.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.PlayTimeIcon
import app.dashboard.ChartStyle
import app.dashboard.DashboardWidgetSpec
import app.dashboard.TrendMetric as StatsMetric
import app.dashboard.TrendRange as StatsRange
import com.norralix.yukihub.data.PlayTrendPoint
import app.theme.SheetLabelStyle
import com.norralix.yukihub.model.Game

/**
 * Returns a label renderer that ignores the first element of its Pair and shows only the string.
 * The width cap arrives in pixels and is converted to dp with the given density, so a cap of 300
 * px at density 2 becomes 150 dp. The text is set as the row's content description, with
 * mergeDescendants left false.
 */
internal fun immersivePlayTimeLabel(
    palette: ImmersivePalette,
    orientation: Orientation,
    game: Game,
    onBack: () -> Unit,
    profile: ImmersivePlayTimeVisualSpec,
    layout: ImmersivePlayTimeAnchor,
    density: Density,
): @Composable (Pair<Any?, String>) -> Unit = { (_, text) ->
    val shape = CircleShape
    // Without any recorded play time the portrait border is dimmed in light mode.
    val borderColor =
        if (!palette.isDark && orientation == Orientation.PORTRAIT && game.totalPlayTime <= 0L) {
            // The border is dimmed only when the palette is light, the orientation is portrait and
            // total play time is zero or below. A dark palette always takes the normal border
            // below.
            palette.contentColor.copy(alpha = 0.38f)
        } else {
            palette.borderColor
        }
    Row(
        modifier = Modifier
            .clip(shape)
            .background(palette.containerColor)
            .border(1.dp, borderColor, shape)
            .clickable(onClick = onBack)
            .heightIn(min = profile.minHeight)
            .widthIn(max = with(density) { layout.maxWidthPx.toDp() })
            .padding(horizontal = profile.horizontalPadding, vertical = profile.verticalPadding)
            .testTag("immersive-play-time")
            .semantics(mergeDescendants = false) { contentDescription = text },
        horizontalArrangement = Arrangement.spacedBy(profile.iconSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no description of its own, since the row's semantics already carry the
        // label text.
        Icon(
            PlayTimeIcon,
            contentDescription = null,
            modifier = Modifier.size(profile.iconSize),
            tint = palette.iconTint,
        )
        // The text is held to one line and ends with an ellipsis once the row reaches its maximum
        // width.
        Text(
            text = text,
            color = palette.contentColor,
            fontSize = profile.textSize.sp,
            lineHeight = profile.lineHeight.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Each option group gets the draft's current value and a setter that replaces settings.value with
 * a modified copy. Writing the state recomposes this lambda, so the preview chart follows each
 * choice at once. The spec given to DashboardWidgetChart is a copy carrying the draft's metric,
 * range and style, so the spec passed in is not modified.
 */
internal fun statsSheetContent(
    kirei: ThemeColors,
    settings: MutableState<TrendConfigDraft>,
    games: List<Game>,
    spec: DashboardWidgetSpec,
    chartData: List<PlayTrendPoint>,
    onDismiss: () -> Unit,
    onConfirm: (TrendConfigDraft) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    showOptions(
        "指标",
        kirei,
        listOf(
            StatsMetric.PLAY_TIME to "游玩时长",
            StatsMetric.GAME_OPENS to "打开游戏数",
        ),
        settings.value.metric,
        { value -> settings.value = settings.value.copy(metric = value) },
    )
    showOptions(
        "范围",
        kirei,
        listOf(
            StatsRange.DAYS_7 to "7 天",
            StatsRange.DAYS_30 to "30 天",
        ),
        settings.value.range,
        { value -> settings.value = settings.value.copy(range = value) },
    )
    showOptions(
        "外观",
        kirei,
        listOf(
            ChartStyle.LINE to "折线",
            ChartStyle.AREA to "面积折线",
        ),
        settings.value.visualStyle,
        { value -> settings.value = settings.value.copy(visualStyle = value) },
    )
    Text(
        text = "预览",
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
        color = kirei.secondary,
        style = SheetLabelStyle,
    )
    DashboardWidgetChart(
        games,
        spec.copy(
            trendMetric = settings.value.metric,
            trendRange = settings.value.range,
            trendVisualStyle = settings.value.visualStyle,
        ),
        kirei,
        chartData,
        false,
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Dismissing only calls onDismiss; this lambda does not reset the draft, which keeps any
        // edits already made.
        TextButton(onClick = onDismiss) {
            DismissButtonLabel(kirei)
        }
        Spacer(Modifier.width(8.dp))
        // settings.value is read at click time, so onConfirm receives the draft with every edit
        // made so far.
        TextButton(onClick = { onConfirm(settings.value) }) {
            ConfirmButtonLabel(kirei)
        }
    }
}
