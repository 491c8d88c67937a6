/*
 * Asks for confirmation, with the game's title in the heading. The launch button calls onConfirm;
 * the cancel button, a tap outside and back all call onDismiss. Whether the dialog stays shown is
 * left to the caller.
 */
package app.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.norralix.yukihub.model.Game

/**
 * Asks before launching a game.
 */
@Composable
fun GameLaunchDialog(
    game: Game,
    palette: ThemeColors,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text("启动", color = palette.accent) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("取消", color = palette.secondary) }
        },
        title = { Text("启动 ${game.title}") },
        containerColor = palette.surfaceRaised,
        titleContentColor = palette.text,
    )
}
