/*
 * Draws the chips of an option group and the two dialog button labels in ThemeColors. It also
 * turns the fields of ImmersivePalette and ImmersivePlayTimeVisualSpec into Compose colours and
 * sizes.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.SheetLabelStyle

// The trend settings sheet's parts (statsSheetContent) and the play-time pill's colours and sizes
// (immersivePlayTimeLabel).

/** One option group: its label, then a chip per option; the selected one is filled with the accent. */
@Composable
fun <T> showOptions(label: String, colors: ThemeColors, options: List<Pair<T, String>>, selected: T, onSelect: (T) -> Unit) {
    Text(label, Modifier.padding(start = 24.dp, end = 24.dp, top = 12.dp, bottom = 6.dp), color = colors.secondary, style = SheetLabelStyle)
    Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for ((value, text) in options) {
            // Selection uses ==, so no chip is filled when selected matches no option, and every
            // option equal to it is filled.
            val chosen = value == selected
            val shape = RoundedCornerShape(14.dp)
            // Modifier order matters: clip comes first so the background and click ripple stay
            // inside the rounded shape, and padding comes last so the whole padded area is
            // coloured and clickable.
            Text(
                text,
                Modifier.clip(shape)
                    .background(if (chosen) colors.accent else colors.surfaceRaised, shape)
                    .border(0.7.dp, colors.outline, shape)
                    .clickable { onSelect(value) }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                color = if (chosen) colors.onAccent else colors.text,
            )
        }
    }
}

/**
 * Pairs with ConfirmButtonLabel: dismiss is drawn in the secondary colour and confirm in the
 * accent.
 */
@Composable
fun DismissButtonLabel(colors: ThemeColors) {
    Text("取消", color = colors.secondary)
}

@Composable
fun ConfirmButtonLabel(colors: ThemeColors) {
    Text("确定", color = colors.accent)
}

val ImmersivePalette.contentColor: Color get() = text
val ImmersivePalette.borderColor: Color get() = border
/**
 * glass is read through toULong as a packed Compose colour value, not as separate channels.
 */
val ImmersivePalette.containerColor: Color get() = Color(glass.toULong())
val ImmersivePalette.iconTint: Color get() = accentColor

/**
 * Each size is a plain number in the spec and becomes dp here.
 */
val ImmersivePlayTimeVisualSpec.minHeight: Dp get() = minimumHeightDp.dp
val ImmersivePlayTimeVisualSpec.horizontalPadding: Dp get() = horizontalPaddingDp.dp
val ImmersivePlayTimeVisualSpec.verticalPadding: Dp get() = verticalPaddingDp.dp
val ImmersivePlayTimeVisualSpec.iconSpacing: Dp get() = contentGapDp.dp
val ImmersivePlayTimeVisualSpec.iconSize: Dp get() = iconSizeDp.dp
/**
 * Text size and line height stay plain Float numbers of sp, and the caller turns them into text
 * units.
 */
val ImmersivePlayTimeVisualSpec.textSize: Float get() = fontSizeSp
val ImmersivePlayTimeVisualSpec.lineHeight: Float get() = lineHeightSp
