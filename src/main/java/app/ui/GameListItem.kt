/*
 * Draws one ranked row of a game list: a 1-based position, a cropped thumbnail, the title and
 * engine name in a stretching column, and a compact play-time label. The class is itself a
 * composable lambda, so an instance can be passed wherever a content slot is expected, and every
 * value it shows comes from the index, palette and game fixed at construction.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norralix.yukihub.model.Game
import java.util.Locale
import ui.apple.AppleTextStylesKt.bodySmallStyle as captionStyle
import ui.apple.AppleTextStylesKt.titleMediumStrongStyle
import ui.apple.AppleTextStylesKt.bodySmallStyle as subtitleStyle
import ui.apple.AppleTextStylesKt.titleSmallStyle as titleStyle

class GameListItem(
    private val index: Int,
    private val palette: ThemeColors,
    private val game: Game,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // index is zero-based, so the first item shows 1; the fixed 34dp width keeps the
            // thumbnails lined up across rows.
            Text(
                text = (index + 1).toString(),
                modifier = Modifier.width(34.dp),
                color = palette.secondary,
                style = titleMediumStrongStyle,
            )
            GameThumbnail(
                game = game,
                modifier = Modifier.size(44.dp, 58.dp),
                contentScale = ContentScale.Crop,
                cornerRadius = 10f,
            )
            // weight(1f) gives this column all the width left over, which pushes the play-time
            // label to the right edge.
            Column(
                modifier = Modifier.weight(1f).padding(horizontal = 14.dp),
            ) {
                // A null title is shown as empty text.
                Text(
                    text = game.title ?: "",
                    color = palette.text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle,
                )
                // Falls back to a fixed label when the game has no engine.
                Text(
                    text =
                        game.engine
                            ?.displayName ?: "游戏",
                    color = palette.secondary,
                    maxLines = 1,
                    style = subtitleStyle,
                )
            }
            Text(
                text =
                    when {
                        // totalPlayTime is counted in milliseconds; zero or negative totals show
                        // 0m.
                        game.totalPlayTime <= 0L -> "0m"
                        // Under an hour shows floored whole minutes, raised to at least 1m so a
                        // positive time never reads as 0m: 30_000 ms gives 1m and 150_000 ms gives
                        // 2m.
                        game.totalPlayTime < 3_600_000L ->
                            "${(game.totalPlayTime / 60_000L).coerceAtLeast(1L)}m"

                        else ->
                            (game.totalPlayTime / 3_600_000.0).let { hours ->
                                if (hours % 1.0 == 0.0) {
                                    "${hours.toLong()}h"
                                } else {
                                    // Locale.ROOT keeps the decimal separator a dot on every
                                    // device locale; 5_400_000 ms gives 1.5h, while whole hours
                                    // such as 7_200_000 ms take the branch above and show 2h.
                                    String.format(Locale.ROOT, "%.1fh", hours)
                                }
                            }
                    },
                color = palette.secondary,
                style = captionStyle,
            )
        }
    }
}
