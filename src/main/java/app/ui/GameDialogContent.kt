/*
 * Draws a modal dialog layer: a full-screen scrim that darkens everything behind it and blocks
 * taps, with a themed card centred on it while a prompt is present. The card's opacity follows
 * dialogProgress. The prompt, coroutine scope, selected index, dismiss callback and three mutable
 * states are passed unchanged to PromptCardContent, which builds the card's contents. Content is
 * an extension on AnimatedVisibilityScope, so it can only be called inside an AnimatedVisibility
 * content block.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.ui.KireiPrompt as PromptRequest
import app.ui.PanelTone as CardStyle
import haze.HazeState
import kotlinx.coroutines.CoroutineScope

/**
 * The three MutableState parameters are star-projected, so this class cannot write them; it only
 * forwards them to PromptCardContent.
 */
class GameDialogContent(
    val colors: ThemeColors,
    val prompt: PromptRequest?,
    val cardState: HazeState?,
    val dialogProgress: State<Float>,
    val controller: CoroutineScope,
    val selectedIndex: Int,
    val onDismiss: () -> Unit,
    val inputState: MutableState<*>,
    val selectionState: MutableState<*>,
    val pendingState: MutableState<*>,
) {
    /**
     * The scrim's alpha is 0.24 on dark themes and 0.14 on light ones. Its onClick is empty, so
     * tapping outside the card never calls onDismiss. With indication set to null, the consumed
     * tap shows no ripple.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Dimmed scrim that swallows clicks behind the dialog card
        Box(
            Modifier.fillMaxSize()
                .background(Color.Black.copy(alpha = if (colors.isDark) 0.24f else 0.14f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {},
                ),
            contentAlignment = Alignment.Center,
        ) {
            // With a null prompt only the scrim is drawn, and it still blocks input to whatever is
            // underneath.
            if (prompt != null) {
                // dialogProgress is read inside the graphicsLayer block, so changes to it update
                // the layer's alpha at draw time rather than recomposing the card.
                ThemedCard(
                    colors,
                    cardState,
                    Modifier.fillMaxWidth()
                        .padding(horizontal = 30.dp)
                        .graphicsLayer { alpha = dialogProgress.value },
                    RoundedCornerShape(30.dp),
                    CardStyle.ALERT,
                ) {
                    PromptCardContent(
                        prompt,
                        colors,
                        controller,
                        selectedIndex,
                        onDismiss,
                        inputState,
                        selectionState,
                        pendingState,
                    )
                }
            }
        }
    }
}
