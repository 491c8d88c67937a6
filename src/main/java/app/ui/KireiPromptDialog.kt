package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import haze.HazeState

/**
 * The prompt dialog over the whole screen: a dimmed scrim and a card with the prompt's title,
 * message and buttons. It is composed on every pass; a null prompt fades the card out.
 */
@Composable
fun KireiPromptDialog(
    prompt: KireiPrompt?,
    palette: ThemeColors,
    hazeState: HazeState?,
    reduceMotion: Boolean,
    onDismiss: () -> Unit,
) {
    // The last prompt stays on the card while it fades out.
    val shown = remember { mutableStateOf(prompt) }
    if (prompt != null) shown.value = prompt
    val duration = if (reduceMotion) 0 else 190
    AnimatedVisibility(
        visible = prompt != null,
        enter = fadeIn(tween(duration)) + scaleIn(tween(duration), initialScale = 0.94f),
        exit = fadeOut(tween(duration)) + scaleOut(tween(duration), targetScale = 0.94f),
    ) {
        // Dimmed scrim that swallows clicks behind the card
        Box(
            Modifier.fillMaxSize()
                .background(Color.Black.copy(alpha = if (palette.isDark) 0.24f else 0.14f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {},
                ),
            contentAlignment = Alignment.Center,
        ) {
            val current = shown.value ?: return@Box
            Surface(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp),
                shape = RoundedCornerShape(30.dp),
                color = palette.surfaceRaised,
            ) {
                Column(Modifier.padding(horizontal = 24.dp, vertical = 22.dp)) {
                    Text(current.title, color = palette.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                    Text(current.message, Modifier.padding(top = 10.dp), color = palette.secondary, fontSize = 15.sp)
                    Row(
                        Modifier.fillMaxWidth().padding(top = 18.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                    ) {
                        // Either button runs the prompt's own callback, then closes the dialog.
                        val dismissLabel = current.dismissLabel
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
                            Text(current.confirmLabel, color = palette.accent, fontWeight = FontWeight.SemiBold)
                        }
                    }
                }
            }
        }
    }
}
