/*
 * Renders the grid header above either the favorite games (kind 0) or the remaining games (any
 * other kind) as a single secondary-coloured title. When a manual-order selection draft is
 * present, the title also shows how many of that section's games are selected out of the section's
 * total, for example "收藏 · 已选 2/5".
 */
package app.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.ManualOrderSelectionDraft
import com.norralix.yukihub.model.Game
import ui.apple.AppleTextStylesKt

class FavoriteHeaderItem(val games: List<Game>, val category: ManualOrderSelectionDraft?, val colors: ThemeColors, val kind: Int) {
    @Composable
    operator fun invoke(p1: LazyGridItemScope) {
        // Only kind 0 is the favorite header, and every other value falls to the non-favorite
        // branch, so the two branches split games by their favorite flag.
        when (kind) {
            0 -> {
                val favoriteCount = games.count { it.favorite }
                val selectedCount: Int = ScreenLayouts.countSelected(category, true, games)
                Text(
                    text = if (category == null) "收藏" else "收藏 · 已选 $selectedCount/$favoriteCount",
                    color = colors.secondary,
                    style = AppleTextStylesKt.titleSmallStyle
                )
            }

            else -> {
                val otherCount = games.count { !it.favorite }
                val selectedCount: Int = ScreenLayouts.countSelected(category, false, games)
                Text(
                    text = if (category == null) "其他游戏" else "其他游戏 · 已选 $selectedCount/$otherCount",
                    color = colors.secondary,
                    style = AppleTextStylesKt.titleSmallStyle
                )
            }
        }
    }
}
