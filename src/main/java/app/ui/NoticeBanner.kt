package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import haze.HazeState

/**
 * A notice at the top of the screen, in a tonal panel with 20 percent rounded corners; tapping
 * it dismisses it. The panel is CoverNoticeContent's padded variant.
 */
@Composable
fun NoticeBanner(notice: String, palette: ThemeColors, hazeState: HazeState?, onDismiss: () -> Unit) {
    AnimatedVisibility(visible = true) {
        with(CoverNoticeContent(palette, hazeState, onDismiss, notice)) { Content() }
    }
}
