/*
 * Draws the library header: an icon, a title, a count line and, only in the library_progress mode,
 * a thin bar filled by the share of games opened.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.LibraryBooks
import ui.apple.AppleTextStylesKt.bodySmallStyle
import ui.apple.AppleTextStylesKt.titleMediumStrongStyle

@Composable
fun ProgressHeader(openedCount: Int, totalCount: Int, mode: String, palette: ThemeColors) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
    ) {
        // The icon is decorative, so it has no content description.
        Icon(Icons.AutoMirrored.Rounded.LibraryBooks, contentDescription = null, modifier = Modifier.size(28.dp), tint = palette.accent)
        Text("游戏库", color = palette.text, style = titleMediumStrongStyle, modifier = Modifier.padding(top = 8.dp))
        // In library_progress mode the line reads opened over total, for example 3 / 12; any other
        // mode shows only the total.
        Text(
            if (mode == "library_progress") "已打开 $openedCount / $totalCount 款" else "$totalCount 部游戏",
            color = palette.secondary,
            style = bodySmallStyle,
        )
        if (mode == "library_progress") {
            // A zero total gives an empty bar instead of a division by zero; with 3 of 12 opened
            // the fraction is 0.25.
            val fraction = if (totalCount == 0) 0f else openedCount.toFloat() / totalCount
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .height(5.dp)
                    .background(palette.surfaceRaised, CircleShape),
            ) {
                // The inner box fills that fraction of the track's width, so 0.25 colours a
                // quarter of the track in the accent.
                Box(
                    Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(fraction)
                        .background(palette.accent, CircleShape),
                )
            }
        }
    }
}
