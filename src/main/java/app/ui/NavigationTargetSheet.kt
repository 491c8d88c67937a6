package app.ui

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import com.norralix.yukihub.model.Game

/**
 * The games by recent play or by play time, in a bottom sheet. The chips only change the
 * highlighted target (a null target shows RECENT), or scroll back to the top when already chosen;
 * a tap on a game hands it on.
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
        NavigationTarget.RECENT -> games.sortedWith(GameSortComparator(3))
        NavigationTarget.PLAY_TIME -> games.sortedWith(GameSortComparator(4))
    }
    val listState = rememberLazyListState()
    // A chip picks its order (DispatchLambda2 kind 3); the chosen chip again scrolls the list to the top.
    val choose = DispatchLambda2(order, rememberCoroutineScope(), onTargetChange, listState, 3)
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = palette.surfaceRaised) {
        // The chips, then the games or the empty placeholder (SettingsLambda's sort sheet body).
        GameSortSheetContent(sorted, 360.dp, listState, { onGameClick(it as Game) }, palette, order, choose)
    }
}
