package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import haze.HazeState

/** The tone of a raised panel: a notice floats over the screen, an alert card carries a dialog. */
enum class PanelTone {
    NOTICE,
    ALERT,
}

/** A raised panel in the palette's raised surface; with [onClick] the whole panel is tappable. */
@Composable
fun TonalPanel(
    palette: ThemeColors,
    hazeState: HazeState?,
    modifier: Modifier,
    shape: Shape,
    tone: PanelTone,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val elevation = if (tone == PanelTone.NOTICE) 6.dp else 0.dp
    if (onClick != null) {
        Surface(onClick = onClick, modifier = modifier, shape = shape, color = palette.surfaceRaised, shadowElevation = elevation) { content() }
    } else {
        Surface(modifier = modifier, shape = shape, color = palette.surfaceRaised, shadowElevation = elevation) { content() }
    }
}

/** A dialog's card: a tonal panel that takes no clicks of its own. */
@Composable
fun ThemedCard(colors: ThemeColors, hazeState: HazeState?, modifier: Modifier, shape: Shape, tone: PanelTone, content: @Composable () -> Unit) =
    TonalPanel(colors, hazeState, modifier, shape, tone, null, content)

/** A notice's text inside its panel. */
@Composable
fun NoticeText(palette: ThemeColors, notice: String) {
    Text(notice, Modifier.padding(horizontal = 18.dp, vertical = 14.dp), color = palette.text, fontSize = 15.sp)
}

/** The notice banner with a leading [icon]: the notice panel at the top, tapping it dismisses it. */
@Composable
fun NoticeBanner(icon: ImageVector, notice: String, palette: ThemeColors, hazeState: HazeState?, onDismiss: () -> Unit) {
    Box(
        Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 22.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        TonalPanel(palette, hazeState, Modifier.fillMaxWidth(), RoundedCornerShape(20), PanelTone.NOTICE, onDismiss) {
            Row(Modifier.padding(start = 18.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Icon(icon, null, tint = palette.accent)
                NoticeText(palette, notice)
            }
        }
    }
}
