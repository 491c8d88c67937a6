/*
 * Draws the content of one library control, chosen by an integer action code. The codes give minus
 * and plus icons, a move-up arrow, a removal warning text, a more-options icon, or the current
 * count followed by a down chevron. The meaning of count depends on the code: a display count
 * bounded to 1..5, a position, a number of games or a zero-based directory index. Icons that would
 * go past a bound are tinted in the secondary colour, so the limit shows without disabling
 * anything.
 */
package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LibraryActionContent(action: Int, count: Int, colors: ThemeColors) {
    when (action) {
        0 -> {
            Icon(
                Icons.Rounded.Remove,
                "减少展示数量",
                tint = if (count > 1) colors.text else colors.secondary
            )
        }
        1 -> {
            Icon(
                Icons.Rounded.Add,
                "增加展示数量",
                tint = if (count < 5) colors.text else colors.secondary
            )
        }
        2 -> {
            Icon(
                Icons.Rounded.KeyboardArrowUp,
                "上移",
                Modifier.size(20.dp),
                tint = if (count > 0) colors.text else colors.secondary
            )
        }
        3 -> {
            Text(
                text = "将从游戏库移出该目录下的 ${count} 部游戏。不会删除游戏文件、封面或游玩记录；重新添加目录后可恢复原有卡片和历史。",
                color = colors.text
            )
        }
        4 -> {
            Icon(
                Icons.Rounded.MoreVert,
                "管理目录 ${count + 1}",
                tint = colors.text
            )
        }
        else -> {
            Row(verticalAlignment = Alignment.CenterVertically) {
                DisplayCountText(count, colors)
                Icon(Icons.Rounded.KeyboardArrowDown, null, tint = colors.text)
            }
        }
    }
}

/** The count before the chooser's chevron. */
@Composable
internal fun DisplayCountText(count: Int, colors: ThemeColors) {
    Text("$count", color = colors.text)
}
