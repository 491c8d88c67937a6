package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** How a settings page lays out option cards: stacked (compact) or side by side (wide). */
enum class SettingsLayout { COMPACT, WIDE }

/** The title over a group of settings. */
@Composable
fun SectionHeader(title: String, host: ThemeColors) {
    Text(title, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = host.secondary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
}

/** The options of one setting as cards; the [selected] one is highlighted and a tap picks another. */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T : Enum<T>> OptionGrid(layout: SettingsLayout, options: List<HomeContentChoice>, selected: T, onSelect: (T) -> Unit, host: ThemeColors) {
    val cards: @Composable (Modifier) -> Unit = { modifier ->
        for (choice in options) {
            val highlighted = choice.value == selected
            // A card: the title with the selection mark at its end, then the description.
            Box(
                modifier = modifier.clip(RoundedCornerShape(14.dp)).background(if (highlighted) host.accent.copy(alpha = 0.14f) else host.surfaceRaised)
                    .border(1.dp, if (highlighted) host.accent else host.outline, RoundedCornerShape(14.dp))
                    .testTag("option-${choice.value.name}").clickable { if (!highlighted) onSelect(choice.value as T) },
            ) {
                SelectionCardContent(choice, host, highlighted)()
            }
        }
    }
    when (layout) {
        SettingsLayout.COMPACT -> Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            cards(Modifier.fillMaxWidth())
        }
        SettingsLayout.WIDE -> Row(modifier = Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            cards(Modifier.weight(1f))
        }
    }
}
