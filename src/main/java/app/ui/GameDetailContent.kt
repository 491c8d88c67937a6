/*
 * Draws a game's info card as one rounded, outlined row: a cropped thumbnail on the left, then the
 * title and engine name in a middle column that takes the remaining width, then a launch card on
 * the right that runs onAction. A missing title or engine shows as empty text, and the launch
 * card's title then reads just 启动 followed by a space.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norralix.yukihub.model.Game
import app.ui.ThemeColors as KireiColors

@Composable
fun showGameInfoCard(game: Game, colors: KireiColors, onAction: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxSize()
            .background(colors.background, RoundedCornerShape(24.dp))
            .border(0.7.dp, colors.outline, RoundedCornerShape(24.dp))
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Height fills the row, width is held between 72 and 150 dp, and the 0.9 ratio ties width
        // to height; e.g. a 100 dp tall row asks for a 90 dp wide thumbnail.
        GameThumbnail(
            game,
            modifier = Modifier.fillMaxHeight(1f).widthIn(min = 72.dp, max = 150.dp).aspectRatio(0.9f),
            contentScale = ContentScale.Crop,
            style = PageStyle.HERO
        )

        // weight(1f) gives the text column whatever width the thumbnail and launch card leave.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
            // The title stops at two lines with an ellipsis, so a long name does not make the row
            // taller.
            Text(text = game.title ?: "", color = colors.text, overflow = TextOverflow.Ellipsis, maxLines = 2, style = TextStyles.Title)
            Text(text = game.engine?.displayName ?: "", color = colors.secondary, style = TextStyles.Body)
        }

        titledCard(colors, title = "启动 ${game.title ?: ""}", height = 44f, onAction = onAction)
    }
}
