/*
 * Renders button content chosen by kind: kind 0 hands off to TrackWindowSize, kind 1 draws the
 * favourite icon and any other kind draws the remove icon, both icons taken from ShortcutLauncher.
 * compact switches each icon to a slightly smaller size.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import b.ShortcutLauncher

// kind picks the content that is drawn; the constructor taking an Int first always draws kind 0
class ActionButtonContent2(
    private val compact: Boolean,
    private val kind: Int,
    marker: Byte,
) : @Composable () -> Unit {
    constructor(ignored: Int, compact: Boolean) : this(compact, 0, 0)

    @Composable
    override operator fun invoke() {
        when (kind) {
            0 -> TrackWindowSize(compact)
            // This Box has no size modifier, so it wraps the icon instead of filling the parent as
            // the remove branch does.
            1 ->
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = ShortcutLauncher.favoriteIcon(),
                        contentDescription = "\u5df2\u6536\u85cf",
                        modifier = Modifier.size(if (compact) 16.dp else 18.dp),
                    )
                }
            else ->
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Sized 17dp when compact and 20dp otherwise, two dp larger than the favourite
                    // icon in each mode.
                    Icon(
                        imageVector = ShortcutLauncher.removeIcon(),
                        contentDescription = "\u79fb\u51fa\u6e38\u620f\u5e93",
                        modifier = Modifier.size(if (compact) 17.dp else 20.dp),
                    )
                }
        }
    }
}
