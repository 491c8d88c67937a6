/*
 * Shows a bottom bar that slides in while the state has a message and slides out once the message
 * becomes null. Each action button appears only when its label is set (the link button also needs
 * a link) and passes its tap to the matching callback. The close button is always present. A
 * remembered copy of the last state that had a message keeps the text and buttons on the bar
 * during the exit animation.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.prompt.PromptBarState
import haze.HazeState

/**
 * The prompt bar at the bottom of the screen: a message with the actions its state offers and a
 * close button. A state without a message hides it.
 */
@Composable
fun PromptBar(
    state: PromptBarState,
    palette: ThemeColors,
    hazeState: HazeState?,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onLink: (String) -> Unit,
    onRetry: () -> Unit,
    onCancel: () -> Unit,
) {
    // The last state stays on the bar while it slides out.
    val shown = remember { mutableStateOf(state) }
    // Only states that carry a message are kept, and the write happens during composition. When
    // the message turns null, the previous state stays, so the bar does not go blank while it
    // slides out.
    if (state.message != null) shown.value = state
    // The box fills the screen above the navigation bar, which places the bar at its bottom
    // centre.
    Box(Modifier.fillMaxSize().navigationBarsPadding(), contentAlignment = Alignment.BottomCenter) {
        // The slide offset is the bar's full height, so the bar rises from just below its resting
        // place and sinks back there.
        AnimatedVisibility(
            visible = state.message != null,
            enter = slideInVertically { it } + fadeIn(),
            exit = slideOutVertically { it } + fadeOut(),
        ) {
            // The content reads the kept state rather than the incoming one, which may already
            // have lost its message.
            val current = shown.value
            Surface(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                shape = RoundedCornerShape(18.dp),
                color = palette.surfaceRaised,
                shadowElevation = 6.dp,
            ) {
                Row(Modifier.padding(start = 18.dp, end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The message takes all the width the buttons leave; the empty fallback only
                    // satisfies the type.
                    Text(
                        current.message ?: "",
                        Modifier.weight(1f).padding(vertical = 14.dp),
                        color = palette.text,
                        fontSize = 14.sp,
                    )
                    // The link is read into a local, so the null check covers the same value the
                    // click lambda captures.
                    val link = current.link
                    if (current.linkLabel != null && link != null) {
                        TextButton(onClick = { onLink(link) }) { Text(current.linkLabel, color = palette.accent) }
                    }
                    // Buttons appear in a fixed order (link, retry, cancel, confirm), and only
                    // cancel uses the secondary colour.
                    if (current.retryLabel != null) {
                        TextButton(onClick = onRetry) { Text(current.retryLabel, color = palette.accent) }
                    }
                    if (current.cancelLabel != null) {
                        TextButton(onClick = onCancel) { Text(current.cancelLabel, color = palette.secondary) }
                    }
                    if (current.confirmLabel != null) {
                        TextButton(onClick = onConfirm) { Text(current.confirmLabel, color = palette.accent) }
                    }
                    // Close is always shown and calls onDismiss, whatever other actions are
                    // present.
                    IconButton(onClick = onDismiss) {
                        Icon(Icons.Rounded.Close, contentDescription = "关闭", tint = palette.secondary)
                    }
                }
            }
        }
    }
}
