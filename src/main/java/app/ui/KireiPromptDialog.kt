package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.animateFloat
import androidx.compose.runtime.rememberCoroutineScope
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
        // The scrim and card are GameDialogContent's; the card's alpha follows the transition.
        val progress = transition.animateFloat(label = "dialog") { if (it == EnterExitState.Visible) 1f else 0f }
        val scope = rememberCoroutineScope()
        val input = remember { mutableStateOf("") }
        val selection = remember { mutableStateOf(0) }
        val pending = remember { mutableStateOf(false) }
        with(GameDialogContent(palette, shown.value, hazeState, progress, scope, 0, onDismiss, input, selection, pending)) { Content() }
    }
}
