package app.ui

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.norralix.yukihub.model.Game

/**
 * The games by recent play or by play time, in a bottom sheet. The chips only change the
 * highlighted target (a null target shows RECENT); a tap on a game hands it on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavigationTargetSheet(
    games: List<Game>,
    target: NavigationTarget?,
    palette: ThemeColors,
    onTargetChange: (NavigationTarget) -> Unit,
    onDismiss: () -> Unit,
    onGameClick: (Game) -> Unit,
) {
    val order = target ?: NavigationTarget.RECENT
    val sorted = when (order) {
        // Played games first, the library order kept within each group.
        NavigationTarget.RECENT -> games.sortedBy { it.lastPlayedAt <= 0L }
        NavigationTarget.PLAY_TIME -> games.sortedByDescending { it.totalPlayTime }
    }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = palette.surfaceRaised) {
        // The chips, then the games or the empty placeholder (SettingsLambda's sort sheet body).
        GameSortSheetContent(sorted, 360.dp, rememberLazyListState(), { onGameClick(it as Game) }, palette, order, onTargetChange)
    }
}
