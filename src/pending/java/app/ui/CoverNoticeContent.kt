package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The public constructors differ only in parameter order. That order fixes the variant: 0 for the
 * banner, 1 for the padded panel.
 */
class CoverNoticeContent private constructor(
    private val variant: Int,
    private val message: String,
    private val palette: UiPalette,
    private val blurState: g5.m_2,
    private val onDismiss: () -> Unit
) {
    constructor(message: String, palette: UiPalette, blurState: g5.m_2, onDismiss: () -> Unit) : this(
        variant = 0,
        message = message,
        palette = palette,
        blurState = blurState,
        onDismiss = onDismiss
    )

    constructor(palette: UiPalette, blurState: g5.m_2, onDismiss: () -> Unit, message: String) : this(
        variant = 1,
        message = message,
        palette = palette,
        blurState = blurState,
        onDismiss = onDismiss
    )

    @Composable
    fun AnimatedVisibilityScope.Content() {
        when (variant) {
            // Variant 0 shows a banner. Any other variant shows a tonal panel inside 22 dp
            // horizontal and 12 dp vertical padding, with 20 percent rounded corners. Both
            // variants receive onDismiss.
            0 -> NoticeBanner(t1.c_2.A(), message, palette, blurState, onDismiss)

            else -> Box(
                modifier = z.c_2.h(androidx.compose.foundation.layout.d_2.c)
                    .padding(horizontal = 22.dp, vertical = 12.dp),
                contentAlignment = d1.b_2.e
            ) {
                TonalPanel(
                    palette,
                    blurState,
                    androidx.compose.foundation.layout.d_2.d(Modifier, 1.0f),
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
