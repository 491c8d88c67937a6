/*
 * Renders a dismissible notice in one of two looks, chosen by which public constructor is called.
 * Both constructors take the same arguments and differ only in their order: the message-first one
 * selects a banner with an info icon, and the palette-first one selects a panel. Content must be
 * called inside an AnimatedVisibilityScope because it is declared as an extension on that scope.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Info
import androidx.compose.ui.Alignment
import app.ui.ThemeColors as UiPalette
import haze.HazeState

/**
 * The public constructors fix variant to 0 or 1; Content treats any value other than 0 as the
 * panel.
 */
class CoverNoticeContent private constructor(
    private val variant: Int,
    private val message: String,
    private val palette: UiPalette,
    private val blurState: HazeState?,
    private val onDismiss: () -> Unit
) {
    constructor(message: String, palette: UiPalette, blurState: HazeState?, onDismiss: () -> Unit) : this(
        variant = 0,
        message = message,
        palette = palette,
        blurState = blurState,
        onDismiss = onDismiss
    )

    constructor(palette: UiPalette, blurState: HazeState?, onDismiss: () -> Unit, message: String) : this(
        variant = 1,
        message = message,
        palette = palette,
        blurState = blurState,
        onDismiss = onDismiss
    )

    @Composable
    fun AnimatedVisibilityScope.Content() {
        when (variant) {
            0 -> NoticeBanner(Icons.Rounded.Info, message, palette, blurState, onDismiss)

            else -> Box(
                modifier = Modifier.fillMaxSize().statusBarsPadding()
                    .padding(horizontal = 22.dp, vertical = 12.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                TonalPanel(
                    palette,
                    blurState,
                    Modifier.fillMaxWidth(1.0f),
                    RoundedCornerShape(20),
                    PanelTone.NOTICE,
                    onDismiss
                ) {
                    NoticeText(palette, message)
                }
            }
        }
    }
}
