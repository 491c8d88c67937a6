package app.ui

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norralix.yukihub.model.Game

class GameCardItem(
    private val games: List<Game>,
    private val cardWidth: Float,
    private val showTitle: Boolean,
    private val sortKey: String,
    private val style: KireiColors,
    private val listState: g5.m_2,
    private val onSelect: u5.c_2,
    private val onLongPress: u5.c_2
) : u5.g_2 {
    @Composable
    override fun h(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
        val scope = o1 as a0.c_2
        // The index must lie within games, or the lookup throws IndexOutOfBoundsException.
        val intValue = (o2 as Number).toInt()
        val game = games[intValue]
        // Each card has a fixed width of cardWidth dp and fills the available height.
        val modifier = Modifier.width(cardWidth.dp).fillMaxHeight(1.0F)
        AppPickerContent.gameCard(game, modifier, showTitle, sortKey, style, listState, onSelect, onLongPress)
        return Unit
    }
}
