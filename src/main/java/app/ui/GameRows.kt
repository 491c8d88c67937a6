@file:JvmName("GameRowsKt")

package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.LocalIndication
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game

/**
 * A game's cover with rounded corners, loaded for [style] at the size it is laid out; the engine
 * placeholder stands in while there is none.
 */
@Composable
fun GameThumbnail(
    game: Game,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    cornerRadius: Float = 16f,
    style: CardStyle = CardStyle.LIBRARY_CARD,
    compact: Boolean = false,
) {
    BoxWithConstraints(modifier.clip(RoundedCornerShape(cornerRadius.dp))) {
        GameCoverBox(game, style, compact, contentScale)
    }
}

/** A decoded cover; the filter quality is chosen where it is drawn (see Painter). */
class CoverPainter(val bitmap: ImageBitmap) : androidx.compose.ui.graphics.painter.Painter() {
    override val intrinsicSize: Size get() = Size(bitmap.width.toFloat(), bitmap.height.toFloat())

    override fun DrawScope.onDraw() {
        drawImage(bitmap)
    }
}

/** The cover at [uri] for [role] at the given pixel size; null until loaded, or with no cover. */
@Composable
fun rememberCoverPainter(uri: String?, role: CardStyle, width: Int, height: Int): androidx.compose.ui.graphics.painter.Painter? {
    val bitmap = rememberCoverBitmap(uri, role, width, height) ?: return null
    return remember(bitmap) { CoverPainter(bitmap) }
}

/** Draws a cover painter scaled by [tint] at the given filter quality. */
@Composable
fun Painter(painter: androidx.compose.ui.graphics.painter.Painter, modifier: Modifier, tint: ContentScale, quality: FilterQuality) {
    val shown = if (painter is CoverPainter) remember(painter, quality) { BitmapPainter(painter.bitmap, filterQuality = quality) } else painter
    Image(shown, null, modifier, contentScale = tint)
}

/** The placeholder of a game without a cover: a plain card with the engine's name (none when compact). */
@Composable
fun engineBadge(engine: EngineType, modifier: Modifier = Modifier, compact: Boolean = false) {
    Box(modifier.background(Color(0xFF2A2635)), contentAlignment = Alignment.Center) {
        if (!compact) Text(engine.displayName, color = Color.White, maxLines = 1)
    }
}

/** GameCoverBox's name for the placeholder. */
@Composable
fun EngineCover(engine: EngineType, modifier: Modifier, compact: Boolean) = engineBadge(engine, modifier, compact)

/** The launch button of a game card, [height] dp tall; [title] is its spoken label. */
@Composable
fun titledCard(colors: ThemeColors, title: String, height: Float, onAction: () -> Unit, enabled: Boolean = true) {
    Button(
        onClick = onAction,
        modifier = Modifier.height(height.dp),
        enabled = enabled,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(containerColor = colors.accent, contentColor = colors.onAccent),
    ) {
        Icon(Icons.Rounded.PlayArrow, title)
        Text("启动", Modifier.padding(start = 4.dp), maxLines = 1)
    }
}

/** A clickable box that shrinks to [pressedScale] while pressed. */
@Composable
fun pressableBox(modifier: Modifier, shape: Shape, onClick: () -> Unit, pressedScale: Float, content: @Composable () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    Box(
        modifier
            .graphicsLayer { val scale = if (pressed) pressedScale else 1f; scaleX = scale; scaleY = scale }
            .clip(shape)
            .clickable(interaction, LocalIndication.current, onClick = onClick),
    ) {
        content()
    }
}

/** Writes a card's drag fraction into its float state. */
fun setFraction(state: androidx.compose.runtime.MutableFloatState, value: Float) {
    state.floatValue = value
}

/** Writes a card's drag position into its float state. */
fun setPosition(state: androidx.compose.runtime.MutableFloatState, value: Float) {
    state.floatValue = value
}

/** The motion setting's composition local, read by the drag handlers. */
@JvmField
val LocalCardStyle = AppComponents.LocalCardStyle
