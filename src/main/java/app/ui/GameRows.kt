@file:JvmName("GameRowsKt")

package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.style.TextOverflow
import haze.HazeState
import ui.apple.AppleTextStylesKt
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.LocalIndication
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.runtime.MutableState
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

/** Shows or hides a panel by its flag (VisibilityToggleAction, when a filter sheet opens or closes). */
fun setVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

/** A game's card: its cover with [label] under it; a tap runs [onClick], a long press [onLongClick]. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GameCardItem(game: Game, colors: ThemeColors, label: String, onClick: () -> Unit, onLongClick: () -> Unit) {
    Column(Modifier.combinedClickable(onClick = onClick, onLongClick = onLongClick), horizontalAlignment = Alignment.CenterHorizontally) {
        GameThumbnail(game, Modifier.size(96.dp, 128.dp), compact = true)
        Text(label, Modifier.padding(top = 6.dp), color = colors.text, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** One entry of a numbered list, "3/8" before [label]; the whole row runs [onClick]. The backdrop stays unblurred here. */
@Composable
fun showLabeledItem(index: Int, total: Int, label: String, colors: ThemeColors, backdrop: HazeState, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 18.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("${index + 1}/$total", Modifier.width(48.dp), color = colors.secondary, style = AppleTextStylesKt.bodySmallStyle)
        Text(label, color = colors.text, maxLines = 1, overflow = TextOverflow.Ellipsis, style = AppleTextStylesKt.titleSmallStyle)
    }
}

/**
 * A titled card of games: the title runs [onAction]; a tap on a game runs [onItemClick], a long
 * press [onItemLongClick] where [selectable]. Compact rows show the title alone, the others the
 * ranked row with its cover. The backdrop stays unblurred here.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun listCard(
    games: List<Game>, compact: Boolean, selectable: Boolean, enabled: Boolean, title: String, colors: ThemeColors,
    backdrop: HazeState, onAction: () -> Unit, onItemClick: (Game) -> Unit, onItemLongClick: (Game) -> Unit,
) {
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(colors.surface).padding(vertical = 8.dp)) {
        Text(title, Modifier.fillMaxWidth().clickable(enabled, onClick = onAction).padding(horizontal = 18.dp, vertical = 8.dp), color = colors.text, style = AppleTextStylesKt.titleSmallStyle)
        games.forEachIndexed { index, game ->
            val onLongClick: (() -> Unit)? = if (selectable) ({ onItemLongClick(game) }) else null
            Box(Modifier.fillMaxWidth().combinedClickable(enabled = enabled, onLongClick = onLongClick, onClick = { onItemClick(game) }).padding(horizontal = 18.dp)) {
                if (compact) Text(game.title ?: "", Modifier.padding(vertical = 10.dp), color = colors.text, maxLines = 1, overflow = TextOverflow.Ellipsis)
                else GameListItem(index, colors, game)()
            }
        }
    }
}

/** A switch row whose tap, on the row or the switch, runs [onToggle] (TitleSettingsAction redraws it). */
@Composable
fun ToggleOption(title: String, checked: Boolean, colors: ThemeColors, onToggle: () -> Unit) =
    ToggleRow(title, checked, colors) { onToggle() }
/**
 * A library card (GameDetailContentAction, GameItemLambda): the game's card, showing the engine
 * line when [highlighted], outlined while [selected] and faded while not [enabled]. A tap goes to
 * [onClick], a long press to [onLongClick], the card's removal to [onSecondaryAction]; in
 * [selectionMode] the card's place in the selection ([selectionIndex], from 0) is shown in a badge.
 * [showNewBadge] and [onTertiaryAction] are the callers' and not drawn here.
 */
@Composable
fun libraryCard(
    game: Game,
    palette: ThemeColors,
    modifier: Modifier,
    highlighted: Boolean,
    selected: Boolean,
    enabled: Boolean,
    showNewBadge: Boolean,
    onClick: () -> Unit,
    selectionIndex: Int?,
    selectionMode: Boolean,
    onLongClick: () -> Unit,
    onSecondaryAction: () -> Unit,
    onTertiaryAction: () -> Unit,
) {
    val shape = RoundedCornerShape(18.dp)
    Box(
        modifier
            .graphicsLayer { alpha = if (enabled) 1f else 0.5f }
            .then(if (selected) Modifier.border(2.dp, palette.accent, shape) else Modifier),
    ) {
        GameListRow(game, Modifier.fillMaxWidth(), highlighted, "打开游戏", palette, haze.GameClickHandler { onClick() }, { onLongClick() }, { onSecondaryAction() })
        if (selectionMode && selectionIndex != null) {
            Text(
                "${selectionIndex + 1}",
                Modifier.align(Alignment.TopEnd).padding(8.dp).background(palette.accent, CircleShape).padding(horizontal = 8.dp, vertical = 2.dp),
                color = palette.onAccent,
            )
        }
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
