/*
 * Lays out the recent-games section in a column. The top is a title row with a round view-all
 * button. Below it is either an empty-state message or a horizontally scrolling row of game title
 * cards. RecentSectionContent passes the compact flag, the selection state, the loading flag and
 * the open and edit callbacks on to RecentGamesRow. The view-all tap goes to onViewAll through
 * LiquidActionButton. Compact mode reduces the padding, the title style and the card width.
 */
package app.ui

import haze.HazeState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import ui.apple.AppleTextStylesKt
import com.norralix.yukihub.model.Game

@Composable
internal fun RecentSectionContent(
    compact: Boolean,
    recentGames: List<Game>,
    colors: ThemeColors,
    scale: HazeState?,
    onViewAll: () -> Unit,
    isSelectionMode: Boolean,
    isStateLoading: Boolean,
    selectedGameId: String,
    onOpenGame: (Game) -> Unit,
    onEditGame: (Game) -> Unit,
) {
    // The horizontal padding is 8 dp in compact mode and 10 dp otherwise. The vertical padding is
    // 6 dp in both.
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = if (compact) 8.dp else 10.dp, vertical = 6.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the title take the leftover width, which keeps the button at the
            // row's end. One line keeps the header height fixed.
            Text(
                text = "最近打开",
                modifier = Modifier.weight(1f),
                color = colors.accent,
                maxLines = 1,
                style = if (compact) AppleTextStylesKt.titleSmallStyle else AppleTextStylesKt.titleMediumStrongStyle
            )
            // The button's accessibility label comes from contentDescriptionProvider. With
            // accentIcon false, the arrow uses the text colour.
            LiquidActionButton(
                colors = colors,
                scale = scale,
                state = "查看全部",
                action = onViewAll,
                iconProvider = Icons.AutoMirrored.Rounded.ArrowForward,
                contentDescriptionProvider = "查看全部",
                accentIcon = false
            )
        }
        // With no games, the whole remaining area holds the message, aligned to the start and
        // centred vertically.
        if (recentGames.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                Text(text = "还没有游玩记录", color = colors.text, style = AppleTextStylesKt.bodySmallStyle)
            }
        } else {
            // weight(1f) gives the row only the height left below the title row. The cards use
            // fillMaxHeight, so their height follows this space.
            BoxWithConstraints(modifier = Modifier.weight(1f).fillMaxWidth()) {
                RecentGamesRow(
                    isSelectionMode,
                    isStateLoading,
                    recentGames,
                    compact,
                    selectedGameId,
                    colors,
                    scale,
                    onOpenGame,
                    onEditGame
                )
            }
        }
    }
}

/**
 * A small round button: the icon in the accent colour when accentIcon, else in the text colour.
 * state is the visible label's text for accessibility.
 */
@Composable
private fun LiquidActionButton(
    colors: ThemeColors,
    scale: HazeState?,
    state: String,
    action: () -> Unit,
    iconProvider: ImageVector,
    contentDescriptionProvider: String,
    accentIcon: Boolean,
) {
    // A 32 dp box clipped with a 16 dp corner radius is a circle. The semantics description labels
    // the whole tappable box, because the icon itself has a null description.
    Box(
        Modifier.size(32.dp).clip(RoundedCornerShape(16.dp)).background(colors.surfaceRaised)
            .clickable(onClick = action).semantics { contentDescription = contentDescriptionProvider },
        contentAlignment = Alignment.Center,
    ) {
        Icon(iconProvider, contentDescription = null, modifier = Modifier.size(18.dp), tint = if (accentIcon) colors.accent else colors.text)
    }
}

/**
 * The recent games as a row of title cards, newest first. A tap opens the game, a long press its
 * actions; while selecting, the selected game is outlined. Loading dims the row.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun RecentGamesRow(
    isSelectionMode: Boolean,
    isStateLoading: Boolean,
    recentGames: List<Game>,
    compact: Boolean,
    selectedGameId: String,
    colors: ThemeColors,
    scale: HazeState?,
    onOpenGame: (Game) -> Unit,
    onEditGame: (Game) -> Unit,
) {
    // The top padding separates the cards from the title row, and the cards are spaced 8 dp apart.
    LazyRow(Modifier.fillMaxSize().padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(recentGames, key = { it.id }) { game ->
            val selected = isSelectionMode && game.id.toString() == selectedGameId
            // The card is 84 dp wide in compact mode and 104 dp otherwise. When not selected, the
            // border is 0 dp and drawn in the card's own colour, so nothing shows. The padding
            // comes after combinedClickable, so the whole card, padding included, responds to the
            // tap or long press.
            Box(
                Modifier.width(if (compact) 84.dp else 104.dp).fillMaxHeight().clip(RoundedCornerShape(14.dp))
                    .background(colors.surfaceRaised.copy(alpha = if (isStateLoading) 0.5f else 1f))
                    .border(if (selected) 2.dp else 0.dp, if (selected) colors.accent else colors.surfaceRaised, RoundedCornerShape(14.dp))
                    .combinedClickable(onLongClick = { onEditGame(game) }, onClick = { onOpenGame(game) })
                    .padding(8.dp),
                contentAlignment = Alignment.BottomStart,
            ) {
                // Long titles stop at two lines with an ellipsis, placed at the card's bottom
                // start.
                Text(game.title, color = colors.text, maxLines = 2, overflow = TextOverflow.Ellipsis, style = AppleTextStylesKt.bodySmallStyle)
            }
        }
    }
}
