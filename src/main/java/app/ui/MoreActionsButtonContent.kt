/*
 * Draws the vertical-dots icon centred in its parent for the home actions toggle. The
 * accessibility description switches with expanded, so screen readers announce whether a tap will
 * collapse or open the home actions.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ThemeColors as KireiColors

/**
 * iconSize is a plain number converted with .dp, and the box fills its parent, so the caller sets
 * the tappable area.
 */
class MoreActionsButtonContent(val expanded: Boolean, val colors: KireiColors, val iconSize: Float) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
            content = {
                Icon(
                    imageVector = Icons.Rounded.MoreVert,
                    contentDescription = if (expanded) "收起首页操作" else "更多首页操作",
                    modifier = Modifier.size(iconSize.dp),
                    tint = colors.accent
                )
            }
        )
    }
}
