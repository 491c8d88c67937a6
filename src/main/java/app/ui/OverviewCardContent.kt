/*
 * Renders the overview card that summarizes the game count, favorite count and total play time in
 * one of several layouts chosen by a mode string. The play time is formatted once at the top and
 * reused by every layout. The compact flag shrinks the ring layout and sends the default mode to
 * the stacked layout. The private TitledText helper and the textStyles object supply the
 * label/value pairs and the text roles that all the layouts draw on.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ui.apple.AppleTextStylesKt

/**
 * Any mode other than the three named tile, focus and ring modes falls through to the default
 * branch. Counts are shown exactly as passed, and only the play time is clamped before display.
 */
@Composable
fun OverviewCardContent(
    mode: String,
    colors: ThemeColors,
    compact: Boolean,
    gameCount: Int,
    favoriteCount: Int,
    playTimeMillis: Long
) {
    // This one rounded shape is passed to both background and border on every outer container, so
    // the fill and the outline share the same corners.
    val shape = RoundedCornerShape(22.dp)
    // A negative duration is shown as zero minutes. The division below truncates, so 3,599,999 ms
    // shows as 59 minutes and 5,400,000 ms (90 minutes) shows as 1 hour.
    val safePlayTime = playTimeMillis.coerceAtLeast(0L)
    // Minutes below one hour, whole hours from then on
    val playTimeText = if (safePlayTime < 3_600_000L) {
        "${safePlayTime / 60_000L} 分钟"
    } else {
        "${safePlayTime / 3_600_000L} 小时"
    }
    // String matching is exact, so a misspelled or unknown mode silently gets the default layout.
    when (mode) {
        "overview_tiles" -> {
            // The tiles layout has three equal tiles side by side. Each tile takes weight 1f and
            // fills the row's height, so the tiles stay the same size whatever their text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                .background(colors.surface, shape)
                    .border(0.7.dp, colors.outline, shape)
                    .padding(10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tiles are drawn in list order: game count, favorite count, then play time. Each
                // Pair is destructured into the label and the value.
                listOf(
                    Pair("游戏", gameCount.toString()),
                    Pair("收藏", favoriteCount.toString()),
                    Pair("时长", playTimeText)
                ).forEach { (label, value) ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .background(colors.surfaceRaised, RoundedCornerShape(15.dp))
                            .padding(horizontal = 8.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The value is limited to one ellipsized line so a long play-time string
                        // cannot grow a narrow tile's height.
                        Text(
                            value,
                            color = colors.text,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = textStyles.statValue
                        )
                        Text(label, color = colors.secondary, style = textStyles.label)
                    }
                }
            }
        }
        "overview_focus" -> {
            // The focus layout puts the play time forward as the large accent-colored headline,
            // with both counts folded into one caption line under it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                .background(colors.surface, shape)
                    .border(0.7.dp, colors.outline, shape)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(playTimeText, color = colors.accent, maxLines = 1, style = textStyles.heroValue)
                Text(
                    "累计游玩 · $gameCount 款游戏 · $favoriteCount 款收藏",
                    color = colors.secondary,
                    maxLines = 1,
                    style = textStyles.caption
                )
            }
        }
        "overview_ring" -> {
            // The ring layout has a progress ring on the left and the text column on the right.
            // Its sizes switch on the compact flag.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                .background(colors.surface, shape)
                    .border(0.7.dp, colors.outline, shape)
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.size(if (compact) 50.dp else 62.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The ring fills by the share of games that are favorites, for example 3
                    // favorites of 12 games gives 0.25. With zero games the guard returns 0f
                    // instead of dividing by zero.
                    CircularProgressIndicator(
                        progress = { if (gameCount > 0) favoriteCount.toFloat() / gameCount else 0f },
                        color = colors.accent,
                        strokeWidth = if (compact) 6.dp else 7.dp,
                        trackColor = colors.surfaceRaised,
                        strokeCap = StrokeCap.Butt,
                        gapSize = 0.dp
                    )
                    // The favorite count sits centered inside the ring because the Box centers
                    // every child over the indicator.
                    Text(favoriteCount.toString(), color = colors.text, style = textStyles.statValue)
                }
                // Weight 1f gives the text column all the width left after the ring and its start
                // padding.
                Column(
                    modifier = Modifier
                        .padding(start = if (compact) 8.dp else 12.dp)
                        .weight(1f)
                ) {
                    Text("累计游玩", color = colors.secondary, style = textStyles.label)
                    // In compact mode the space before the unit is removed to save width, so the
                    // value shows as the number directly followed by its unit.
                    Text(
                        if (compact) playTimeText.replace(" ", "") else playTimeText,
                        color = colors.text,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = if (compact) textStyles.statValue else textStyles.mediumValue
                    )
                    Text("$gameCount 部游戏", color = colors.secondary, style = textStyles.caption)
                }
            }
        }
        else -> {
            // The default branch chooses the split layout only when the card is not compact and
            // the mode is not the minimal one. Compact cards and the minimal mode get the stacked
            // column instead.
            if (!compact && mode != "overview_minimal") {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                .background(colors.surface, shape)
                        .border(0.7.dp, colors.outline, shape)
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The left and right columns split the width that remains after the 1.dp
                    // divider at 1.65 to 1, so the play-time side gets about 62% of it.
                    Column(modifier = Modifier.weight(1.65f)) {
                        Text("累计游玩", color = colors.secondary, style = textStyles.label)
                        Text(playTimeText, color = colors.text, maxLines = 1, style = textStyles.mediumValue)
                        Text(
                            "继续积累你的故事时间",
                            color = colors.secondary,
                            style = textStyles.label,
                            modifier = Modifier.padding(top = 2.dp)
                        )
                    }
                    // This thin box is the vertical divider. Its height is fixed at 58.dp rather
                    // than following the height of the columns.
                    Box(
                        modifier = Modifier
                            .width(1.dp)
                            .height(58.dp)
                            .background(colors.outline)
                    )
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // With alignEnd set, both counts are pushed to the right edge of the right
                        // column.
                        TitledText("游戏", "$gameCount 部", colors, alignEnd = true)
                        TitledText("收藏", "$favoriteCount 部", colors, alignEnd = true)
                    }
                }
            } else {
                // The stacked layout shows the play time in the largest value style, with both
                // counts in a caption below it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                .background(colors.surface, shape)
                        .border(0.7.dp, colors.outline, shape)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text("累计游玩", color = colors.secondary, style = textStyles.label)
                    Text(playTimeText, color = colors.text, maxLines = 1, style = textStyles.largeValue)
                    // The caption may take two lines, so large counts wrap rather than being cut
                    // off in a narrow compact card.
                    Text(
                        "$gameCount 部游戏 · $favoriteCount 部收藏",
                        color = colors.secondary,
                        maxLines = 2,
                        style = textStyles.caption
                    )
                }
            }
        }
    }
}

/** A label over its value, used in the split overview's right column. */
@Composable
private fun TitledText(label: String, value: String, colors: ThemeColors, alignEnd: Boolean) {
    // fillMaxWidth is needed for the End alignment to reach the parent's right edge. Without it
    // the column would shrink to its content and alignment would have no effect.
    Column(Modifier.fillMaxWidth(), horizontalAlignment = if (alignEnd) Alignment.End else Alignment.Start) {
        Text(label, color = colors.secondary, style = textStyles.label)
        Text(value, color = colors.text, maxLines = 1, style = textStyles.statValue)
    }
}

// The overview card's text roles, taken from the app's text styles.
private object textStyles {
    /**
     * Each role is a getter, so it reads the shared style every time it is accessed instead of
     * keeping a copy. The label and caption roles resolve to the same body style.
     */
    val heroValue: TextStyle get() = AppleTextStylesKt.headlineSmallStyle
    val largeValue: TextStyle get() = AppleTextStylesKt.titleLargeStrongStyle
    val mediumValue: TextStyle get() = AppleTextStylesKt.titleMediumStrongStyle
    val statValue: TextStyle get() = AppleTextStylesKt.titleSmallStyle
    val label: TextStyle get() = AppleTextStylesKt.bodySmallStyle
    val caption: TextStyle get() = AppleTextStylesKt.bodySmallStyle
}
