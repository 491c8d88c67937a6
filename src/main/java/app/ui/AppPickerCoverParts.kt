@file:JvmName("AppPickerContent")
@file:JvmMultifileClass

package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.dashboard.CoverStyle
import com.norralix.yukihub.model.Game
import ui.apple.AppleTextStylesKt

/** A settings section (TrendLabelContent kind 1): its header over [content]. */
@Composable
fun SectionHeader(title: String, colors: ThemeColors, content: @Composable () -> Unit) {
    Column {
        SectionHeader(title, colors)
        content()
    }
}

/**
 * The cover's shade (CoverOverlayContent): black from [startAlpha] at the top to [endAlpha] at the
 * bottom over the whole box; nothing while not [enabled].
 */
@Composable
fun gradientBackground(startAlpha: Float, endAlpha: Float, enabled: Boolean) {
    if (!enabled) return
    Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = startAlpha), Color.Black.copy(alpha = endAlpha)))))
}

/**
 * A game's thumbnail (GameThumbnailContent) [width] dp wide with [elevation] dp of shadow; the
 * selected one is outlined. The immersive style draws the cover in its hero role.
 */
@Composable
fun GameThumbnail(game: Game, modifier: Modifier, width: Float, coverStyle: CoverStyle, selected: Boolean, elevation: Float) {
    val shape = RoundedCornerShape(16.dp)
    val role = if (coverStyle == CoverStyle.IMMERSIVE_COVER) LaunchImageType.HERO else LaunchImageType.THUMBNAIL
    GameThumbnail(
        game,
        modifier.width(width.dp).shadow(elevation.dp, shape).then(if (selected) Modifier.border(2.dp, Color.White, shape) else Modifier),
        ContentScale.Crop,
        16f,
        role,
    )
}

/**
 * Loads the covers beside the [selected] game of [games] into the cache (GameGridContent) at
 * [width]×[height] px, again whenever one of them changes.
 */
@Composable
fun PrefetchImages(games: List<Game>, selected: Int, width: Int, height: Int) {
    val context = LocalContext.current.applicationContext
    LaunchedEffect(games, selected, width, height) {
        prefetchCovers(selected, games, width, height, context)
    }
}

/**
 * A game's page in the pager (GamePagerItem): its cover with the name over a shade; a tap selects
 * it, a long press opens its actions. [title] is the label spoken for the tap.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagerGameCard(game: Game, colors: ThemeColors, title: String, onSelect: () -> Unit, onLongPress: () -> Unit) {
    val shape = RoundedCornerShape(24.dp)
    Box(Modifier.fillMaxSize().clip(shape).background(colors.surface).combinedClickable(onClickLabel = title, onClick = onSelect, onLongClick = onLongPress)) {
        GameThumbnail(game, Modifier.fillMaxSize(), ContentScale.Crop, 24f, LaunchImageType.HERO)
        gradientBackground(0f, 0.6f, true)
        Text(
            game.title ?: "",
            Modifier.align(Alignment.BottomStart).fillMaxWidth().padding(16.dp),
            color = Color.White,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = AppleTextStylesKt.titleStyle,
        )
    }
}
