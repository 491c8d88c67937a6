/*
 * Fills the constraints box with a game's cover, requesting a painter sized to the box's pixel
 * bounds. When rememberCoverPainter returns null, an engine placeholder takes the whole box
 * instead. Library cards draw with high filter quality, all other roles with low.
 */
package app.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import com.norralix.yukihub.model.Game

@Composable
fun BoxWithConstraintsScope.GameCoverBox(game: Game, role: CardStyle, compact: Boolean, tint: ContentScale) {
    val density = LocalDensity.current
    // Max constraints are rounded to whole pixels, so a 120.4dp-wide box at density 2 requests 241
    // px.
    val coverWidth = with(density) { maxWidth.roundToPx() }
    val coverHeight = with(density) { maxHeight.roundToPx() }
    val painter = rememberCoverPainter(game.coverUri, role, coverWidth, coverHeight)
    if (painter == null) {
        EngineCover(
            engine = game.engine,
            modifier = Modifier.fillMaxSize(),
            compact = compact,
        )
    } else {
        Painter(
            painter = painter,
            modifier = Modifier.fillMaxSize(),
            tint = tint,
            quality = if (role == CardStyle.LIBRARY_CARD) FilterQuality.High else FilterQuality.Low,
        )
    }
}
