/*
 * Draws one icon centred in a box that fills its parent, tinted with the palette's text colour.
 * Which of two sizing variants is drawn depends on which public constructor built the instance.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * kind is set only through the two secondary constructors: 0 for the palette-first form and 1 for
 * the icon-first form.
 */
class LabelText private constructor(
    private val kind: Int,
    private val label: ImageVector,
    private val description: String,
    private val palette: ThemeColors,
) : @Composable () -> Unit {
    constructor(label: ImageVector, description: String, palette: ThemeColors) :
        this(1, label, description, palette)

    constructor(palette: ThemeColors, label: ImageVector, description: String) :
        this(0, label, description, palette)

    @Composable
    override operator fun invoke() {
        // The two constructors take the same parameter types in a different order, so argument
        // order alone picks the variant; kind 0 fixes the icon at 22dp, while any other kind
        // leaves Icon at its default size.
        when (kind) {
            0 ->
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = label,
                        contentDescription = description,
                        modifier = Modifier.size(22.dp),
                        tint = palette.text,
                    )
                }
            else ->
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = label,
                        contentDescription = description,
                        tint = palette.text,
                    )
                }
        }
    }
}
