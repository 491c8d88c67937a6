package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.dashboard.CoverStyle
import com.norralix.yukihub.model.Game

/**
 * A launch card's cover (LaunchCardLambda) on the [background] colour, rounded by [cornerRadius];
 * [alpha] is the card's fade, which the cover leaves to the layers above it.
 */
@Composable
fun GameCover(game: Game, modifier: Modifier, cornerRadius: Dp, style: CoverStyle, background: Color, alpha: Float) {
    Box(modifier.background(background)) {
        GameThumbnail(game, Modifier.fillMaxSize(), ContentScale.Crop, cornerRadius.value, LaunchImageType.HERO)
    }
}

/** The immersive cover's overlay: the background colour rising from the bottom as [alpha] grows. */
@Composable
fun ImmersiveCover(cornerRadius: Dp, alpha: Float, background: Color) {
    Box(
        Modifier.fillMaxSize().clip(RoundedCornerShape(cornerRadius)).alpha(alpha)
            .background(Brush.verticalGradient(listOf(Color.Transparent, background.copy(alpha = 0.6f)))),
    )
}

/** The launch card's play button of [size] dp; it takes clicks only while [enabled]. */
@Composable
fun LaunchButton(colors: ThemeColors, description: String, size: Int, onLaunch: () -> Unit, enabled: Boolean) {
    LaunchButton(colors, description, size.dp) { if (enabled) onLaunch() }
}
