package app.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.norralix.yukihub.model.Game

/**
 * Edits a game's title; the caller holds the text and saves it on confirm.
 */
@Composable
fun RenameGameDialog(
    game: Game,
    text: String,
    onTextChange: (String) -> Unit,
    palette: ThemeColors,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            // A blank title cannot be saved.
            TextButton(onClick = onConfirm, enabled = text.isNotBlank()) { Text("保存", color = palette.accent) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("取消", color = palette.secondary) }
        },
        title = { Text("重命名") },
        text = {
            OutlinedTextField(value = text, onValueChange = onTextChange, singleLine = true, placeholder = { Text(game.title) })
        },
        containerColor = palette.surfaceRaised,
        titleContentColor = palette.text,
    )
}
