package app.ui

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
import ui.apple.AppleTextStyles
import com.norralix.yukihub.model.Game

@Composable
private fun RecentSectionContent(
    compact: Boolean,
    recentGames: List<Game>,
    colors: ThemeColors,
    scale: g5.m_2,
    onViewAll: () -> Unit,
    isSelectionMode: Boolean,
    isStateLoading: Boolean,
    selectedGameId: String,
    onOpenGame: (Game) -> Unit,
    onEditGame: (Game) -> Unit,
) {
    // Compact mode narrows horizontal padding from 10dp to 8dp and uses the compact title style.
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = if (compact) 8.dp else 10.dp, vertical = 6.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the one-line title the leftover width, which keeps the button at
            // the end of the row.
            Text(
                text = "最近打开",
                modifier = Modifier.weight(1f),
                color = colors.accent,
                maxLines = 1,
                style = if (compact) AppleTextStyles.compactTitleStyle else AppleTextStyles.titleStyle
            )
            // The same label is passed as both the state and the content description.
            LiquidActionButton(
                colors = colors,
                scale = scale,
                state = "查看全部",
                action = onViewAll,
                iconProvider = a7.i_2.s(),
                contentDescriptionProvider = "查看全部",
                accentIcon = false
            )
        }
        // An empty list shows a placeholder instead of the row, and the selection and loading
        // flags are then unused.
        if (recentGames.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                Text(text = "还没有游玩记录", color = colors.text, style = AppleTextStyles.captionStyle)
            }
        } else {
            BoxWithConstraints(modifier = z.u_2.b(Modifier.fillMaxWidth())) {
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
