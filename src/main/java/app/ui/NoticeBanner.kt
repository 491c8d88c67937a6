package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import haze.HazeState

/**
 * A notice at the top of the screen, in a tonal panel with 20 percent rounded corners; tapping
 * it dismisses it.
 */
@Composable
fun NoticeBanner(notice: String, palette: ThemeColors, hazeState: HazeState?, onDismiss: () -> Unit) {
    Box(
        Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 22.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        Surface(
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20),
            color = palette.surfaceRaised,
            shadowElevation = 6.dp,
        ) {
            Text(notice, Modifier.padding(horizontal = 18.dp, vertical = 14.dp), color = palette.text, fontSize = 15.sp)
        }
    }
}
