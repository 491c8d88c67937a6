package app.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import haze.HazeState

/**
 * Asks before [title] (a game, or a folder with its games) leaves the library; the files and the
 * play records stay.
 */
@Composable
fun ConfirmRemovalDialog(
    title: String,
    palette: ThemeColors,
    hazeState: HazeState?,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    body: @Composable () -> Unit = { Text("只从游戏库移除；游戏文件和游玩记录会保留。") },
) {
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text("移出", color = palette.danger) }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text("取消", color = palette.secondary) }
        },
        title = { Text("移出 $title") },
        text = body,
        containerColor = palette.surfaceRaised,
        titleContentColor = palette.text,
        textContentColor = palette.secondary,
    )
}
