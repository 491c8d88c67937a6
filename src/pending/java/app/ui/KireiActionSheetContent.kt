/*
 * Renders the action sheet's items for uiState and the games, routing every action through one
 * handler built from the callbacks.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.norralix.yukihub.model.Game

@Composable
private fun KireiActionSheetContent(
    uiState: ItemUiState,
    games: List<Game>,
    colors: ThemeColors,
    onLaunch: (Game) -> Unit,
    onPin: (Game) -> Unit,
    onOpen: (Game) -> Unit,
    onRemove: (Game) -> Unit,
    onDismiss: (Game) -> Unit,
) {
    // The handler is rebuilt only when uiState or a callback changes, so recompositions reuse it.
    val onAction = remember(uiState, onLaunch, onPin, onOpen, onRemove, onDismiss) {
        ActionSheetHandler(uiState, onLaunch, onPin, onOpen, onRemove, onDismiss)
    }
    KireiActionSheetItems(uiState, games, colors, onAction, null)
}
