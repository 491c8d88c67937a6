/*
 * Builds the content of a game launch card. It is a box clipped to rounded corners whose radius is
 * size. Inside, the cover and an optional immersive overlay are drawn first, then a dark bottom
 * gradient with a launch button, the engine label and the title. alpha fades the gradient and the
 * text together through graphics layers, and it is also passed to the cover drawing. When alpha is
 * 0, the whole bottom overlay is left out.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import app.dashboard.CoverStyle
import theme.LabelStyle
import theme.TitleStyle

fun LaunchCardLambda(
    size: Dp,
    showThumbnail: Boolean,
    game: Game,
    coverStyle: CoverStyle,
    theme: ThemeColors,
    alpha: Float,
    immersiveEnabled: Boolean,
    closeWhenOpaque: Boolean,
    scale: Float?,
    onLaunch: () -> Unit,
): @Composable () -> Unit = {
    val fill = Modifier.fillMaxSize()
    Box(modifier = fill.clip(RoundedCornerShape(size))) {
        // The cover is drawn only when showThumbnail is set.
        if (showThumbnail) GameCover(game, fill, size, coverStyle, theme.background, alpha)
        // The immersive overlay needs both the global switch and the IMMERSIVE_COVER style.
        if (immersiveEnabled && coverStyle == CoverStyle.IMMERSIVE_COVER) ImmersiveCover(size, alpha, theme.background)
        // Passed to LaunchButton as its last argument. It is true only when closeWhenOpaque is set
        // and the card is at least 99% opaque: an alpha of 0.995 qualifies, 0.98 does not.
        val zeroCheck = closeWhenOpaque && alpha >= 0.99f
        // At alpha 0 the scrim, the button and the text are not composed at all, so the launch
        // button cannot be tapped while the card is invisible.
        if (alpha > 0f) {
            val bottomCenter = Alignment.BottomCenter
            // Bottom scrim: fixed fraction of the card, or of the given height when known.
            Box(
                modifier = Modifier.align(bottomCenter).fillMaxWidth(1f)
                    .then(if (scale == null) Modifier.fillMaxHeight(0.46f) else Modifier.height((scale * 0.46f).dp))
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.78f))))
                    .graphicsLayer { this.alpha = alpha },
            )
            // The title may be null; both the button label and the title text fall back to an
            // empty string through orEmpty.
            val title = game.title
            Column(
                modifier = Modifier.align(bottomCenter).fillMaxWidth(1f)
                    .padding(horizontal = 16.dp, vertical = 14.dp)
                    .graphicsLayer { this.alpha = alpha },
            ) {
                // The button sits at the start of a full-width row above the text lines.
                Box(modifier = Modifier.fillMaxWidth(1f), contentAlignment = Alignment.CenterStart) {
                    // The label is a fixed prefix followed by the title, and onLaunch is handed to
                    // LaunchButton unchanged.
                    LaunchButton(theme, "启动 ${title.orEmpty()}", 54, onLaunch, zeroCheck)
                }
                val engine: EngineType? = game.engine
                // A game with no engine shows a fixed fallback label instead of a display name.
                val displayName = engine?.displayName ?: "游戏"
                val white = Color.White
                // The engine label is white at 78% alpha and is cut to one line with an ellipsis.
                val labelColor = white.copy(alpha = 0.78f)
                Text(
                    text = displayName,
                    modifier = Modifier.padding(top = 8.dp),
                    color = labelColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LabelStyle,
                )
                val titleText = title.orEmpty()
                // The title keeps TitleStyle but adds a black shadow at 65% alpha, and it may wrap
                // to two lines before it is ellipsized.
                val titleStyle = TitleStyle.copy(shadow = Shadow(color = Color.Black.copy(alpha = 0.65f)))
                Text(
                    text = titleText,
                    modifier = Modifier.padding(top = 4.dp),
                    color = white,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = titleStyle,
                )
            }
        }
    }
}
