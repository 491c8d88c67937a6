/*
 * Draws one of three selection layouts, picked by a mode fixed at construction. Mode 0 is a
 * centered option label, mode 1 a single-line chip label, and any other mode a card for a
 * HomeContentChoice with a title, an indicator and a description. The HomeContentChoice
 * constructor sets mode 2, while the label constructor takes its mode from the caller. item is
 * stored untyped and cast back in invoke, so the mode has to match what was stored. invoke is a
 * composable operator, so callers draw the content by calling the instance.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.ThemeColors as KireiColors
import theme.cardBodyStyle
import theme.cardTitleStyle
import theme.chipLabelStyle
import theme.optionLabelStyle

/**
 * highlighted switches the text color in modes 0 and 1 and fills the indicator in card mode.
 */
class SelectionCardContent private constructor(
    private val mode: Int,
    private val highlighted: Boolean,
    private val colors: KireiColors,
    private val item: Any?
) {
    constructor(item: HomeContentChoice, colors: KireiColors, highlighted: Boolean) : this(
        2,
        highlighted,
        colors,
        item
    )

    constructor(highlighted: Boolean, colors: KireiColors, label: String, mode: Int) : this(
        mode,
        highlighted,
        colors,
        label
    )

    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                val label = item as String
                val color = if (highlighted) colors.onAccent else colors.text
                val style = optionLabelStyle
                Text(label, Modifier.padding(vertical = 13.dp), color, textAlign = TextAlign.Center,
                    style = style)
            }
            1 -> {
                val label = item as String
                val color = if (highlighted) colors.onAccent else colors.secondary
                Text(label, Modifier.padding(horizontal = 14.dp, vertical = 9.dp), color, maxLines = 1,
                    style = chipLabelStyle)
            }
            else -> {
                val choice = item as HomeContentChoice
                // Column: a title row ending in the selection indicator, then the description.
                Column(Modifier.fillMaxWidth().padding(14.dp)) {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        // The title takes the remaining width through weight(1f), so the spacer
                        // and indicator keep their size and a long title ellipsizes after two
                        // lines.
                        Text(choice.label, Modifier.weight(1f), colors.text, maxLines = 2,
                            overflow = TextOverflow.Ellipsis, style = cardTitleStyle)
                        Spacer(Modifier.width(8.dp))
                        SelectionIndicator(highlighted, colors)
                    }
                    // The description always uses the secondary color, whatever highlighted is,
                    // and ellipsizes after three lines.
                    Text(choice.description, Modifier.fillMaxWidth().padding(top = 6.dp), colors.secondary,
                        maxLines = 3, overflow = TextOverflow.Ellipsis, style = cardBodyStyle)
                }
            }
        }
    }
}

/** The selection mark at the end of a choice card's title: filled with the accent when selected. */
@Composable
fun SelectionIndicator(selected: Boolean, colors: KireiColors) {
    // When unselected, the circle is filled with surfaceRaised and outlined with outline; when
    // selected, the border takes the accent too, so it merges with the fill.
    Box(
        Modifier.size(18.dp).clip(CircleShape)
            .background(if (selected) colors.accent else colors.surfaceRaised)
            .border(1.5.dp, if (selected) colors.accent else colors.outline, CircleShape),
    )
}
