/*
 * Renders a KireiPrompt as a card: its title and message stacked in a padded column, then a button
 * row aligned to the end edge. The confirm button is always drawn, while the dismiss button
 * appears only for some prompts.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

/**
 * The prompt dialog's card body (GameDialogContent): title, message and buttons. The scope, the
 * selected index and the three states are the dialog's; a prompt without fields leaves them be.
 */
@Composable
fun PromptCardContent(
    current: KireiPrompt,
    palette: ThemeColors,
    scope: CoroutineScope,
    selectedIndex: Int,
    onDismiss: () -> Unit,
    inputState: MutableState<*>,
    selectionState: MutableState<*>,
    pendingState: MutableState<*>,
) {
    Column(Modifier.padding(horizontal = 24.dp, vertical = 22.dp)) {
        Text(current.title, color = palette.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Text(current.message, Modifier.padding(top = 10.dp), color = palette.secondary, fontSize = 15.sp)
        // Arrangement.spacedBy with Alignment.End packs the buttons against the end edge with 8 dp
        // between them, so a lone confirm button still sits at the end.
        Row(
            Modifier.fillMaxWidth().padding(top = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        ) {
            // Either button runs the prompt's own callback, then closes the dialog.
            val dismissLabel = current.dismissLabel
            // With a null dismissLabel, only the confirm button is drawn, so this row offers no
            // way to close the prompt without confirming.
            if (dismissLabel != null) {
                TextButton(onClick = {
                    current.onDismiss()
                    onDismiss()
                }) {
                    Text(dismissLabel, color = palette.secondary)
                }
            }
            TextButton(onClick = {
                current.onConfirm()
                onDismiss()
            }) {
                // The bold accent label sets the confirm action apart from the secondary-coloured
                // dismiss label.
                Text(current.confirmLabel, color = palette.accent, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}
