/*
 * Supplies item content for a lazy list that shows either installed Android app entries (kind 0)
 * or games (any other kind). The element at the given index is cast to the type that kind expects,
 * so games must hold only that type. Each row passes its element to onItemClick when tapped. App
 * rows are a plain clickable row with an icon, the label and the package name, while game rows sit
 * in a pressable box that shrinks slightly and are drawn by GameListItem.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norralix.yukihub.model.Game
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Android
import androidx.compose.material.icons.rounded.ChevronRight
import app.ui.ThemeColors as KireiColors
import ui.apple.AppleTextStylesKt

class GameListItemContent(val games: List<Any?>, val onItemClick: (Any?) -> Unit, val colors: KireiColors, val kind: Int) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // kind decides the element type, so a mismatch between kind and the list contents fails at
        // the cast instead of showing a wrong row.
        when (kind) {
            0 -> {
                // p2 is the item index, and get throws if it is outside games, so the list's item
                // count must match games.size.
                val item = games.get(p2) as AndroidAppEntry
                // clickable comes before padding in the chain, so the padded insets are tappable
                // too, and the weighted text column keeps long labels and package names on one
                // ellipsized line while the 44dp icon box and the chevron keep their size.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onItemClick(item) }
                        .padding(horizontal = 18.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Box(
                            modifier = Modifier
                                .size(44.dp)
                                .background(colors.surfaceRaised, RoundedCornerShape(14.dp)),
                            contentAlignment = Alignment.Center,
                            content = {
                                Icon(
                                    imageVector = Icons.Rounded.Android,
                                    contentDescription = null as String?,
                                    tint = colors.accent
                                )
                            }
                        )
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 13.dp),
                            content = {
                                Text(
                                    text = item.label,
                                    color = colors.text,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = AppleTextStylesKt.titleSmallStyle
                                )
                                Text(
                                    text = item.packageName,
                                    color = colors.secondary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = AppleTextStylesKt.bodySmallStyle
                                )
                            }
                        )
                        Icon(
                            imageVector = Icons.Rounded.ChevronRight,
                            contentDescription = null as String?,
                            tint = colors.secondary
                        )
                    }
                )
            }

            else -> {
                val i = p2
                val game = games.get(i) as Game
                // A pressedScale of 0.985 gives only a slight shrink on press, and the index i is
                // also passed to GameListItem along with the palette.
                pressableBox(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(18.dp),
                    onClick = { onItemClick(game) },
                    pressedScale = 0.985f,
                    content = {
                        GameListItem(
                            game = game,
                            index = i,
                            palette = colors
                        )()
                    }
                )
            }
        }
    }
}
