@file:JvmName("AppPickerContent")
@file:JvmMultifileClass

package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norralix.yukihub.model.Game
import haze.GameClickHandler

/**
 * A game's card: cover, name and, with [showDetails], the engine and favorite mark. [title] is the
 * label spoken for a tap (the same for every card of a row). A tap goes to [onGameClick], a long
 * press to [onPrimaryAction]; [onSecondaryAction] (removal) is passed by callers but not drawn here.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GameListRow(
    game: Game,
    modifier: Modifier,
    showDetails: Boolean,
    title: String,
    palette: ThemeColors,
    onGameClick: GameClickHandler,
    onPrimaryAction: (Game) -> Unit,
    onSecondaryAction: (Game) -> Unit,
) {
    Column(
        modifier
            .background(palette.surface, RoundedCornerShape(18.dp))
            .combinedClickable(onClickLabel = title, onClick = { onGameClick.onGameClick(game) }, onLongClick = { onPrimaryAction(game) })
            .padding(10.dp),
    ) {
        Box(Modifier.fillMaxWidth().aspectRatio(0.75f)) {
            GameThumbnail(game, Modifier.fillMaxSize(), ContentScale.Crop, 12f, CardStyle.LIBRARY_CARD, false)
        }
        Text(game.title, Modifier.padding(top = 8.dp), color = palette.text, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
        if (showDetails) Row(verticalAlignment = Alignment.CenterVertically) {
            Text(game.engine.displayName, color = palette.secondary, maxLines = 1, style = MaterialTheme.typography.bodySmall)
            if (game.favorite) {
                Text(" · 收藏", color = palette.accent, maxLines = 1, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
