package app.ui

import android.content.res.Configuration
import ui.DeviceLayout
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.norralix.yukihub.model.Game
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon

object ScreenLayouts {
    /**
     * 最短边至少 600dp 或屏幕尺寸等级为 LARGE 及以上算平板；其余按宽高分手机横竖屏。
     */
    fun classify(widthDp: Float, heightDp: Float, smallestWidthDp: Int, screenSize: Int): DeviceLayout = when {
        smallestWidthDp >= 600 || screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE -> DeviceLayout.TABLET
        widthDp > heightDp -> DeviceLayout.PHONE_LANDSCAPE
        else -> DeviceLayout.PHONE_PORTRAIT
    }

    /** A ranked game row of a list of [count]: a tap runs [onClick], a long press [onLongClick] with the game. */
    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic
    @Composable
    fun GameListItem(game: Game, index: Int, count: Int, colors: ThemeColors, onClick: () -> Unit, onLongClick: (Game) -> Unit) {
        Box(Modifier.fillMaxWidth().combinedClickable(onLongClick = { onLongClick(game) }, onClick = onClick)) {
            app.ui.GameListItem(index, colors, game)()
        }
    }

    /** The check shown beside a selected option; nothing when not selected. */
    @JvmStatic
    @Composable
    fun SelectedCheckmark(selected: Boolean, colors: ThemeColors) {
        if (selected) Icon(Icons.Rounded.Check, "已选择", tint = colors.accent)
    }
}
