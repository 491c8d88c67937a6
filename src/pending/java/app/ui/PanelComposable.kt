/*
 * Composable content for a task button: a box that draws a progress effect behind an icon, with
 * the icon and its tint taken from the TaskButtonState.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cover.TaskButtonState
import app.icons.RootFolderResolver
import app.match.ResultUtils
import app.saves.SaveUtils

internal class `PanelComposable`(
    private val `$colors`: ThemeColors,
    private val `$localVolume`: Long,
    private val `$state`: TaskButtonState,
) {

    @Composable
    fun Content() {
        val showCompletionCheck = `$state`.showCompletionCheck
        val fillModifier = d_2.c
        Box(fillModifier, d1.b_2.h, false) {
            val drawModifier = a_2.j(fillModifier, 3)
            // The ProgressEffect is remembered with colors, localVolume and state as keys, so it
            // is rebuilt only when one of them changes.
            val onDraw = remember(`$colors`, `$localVolume`, `$state`) {
                ProgressEffect(
                    `$colors`,
                    `$localVolume`,
                    `$state`,
                )
            }
            SaveUtils.drawComposable(drawModifier, onDraw)
            val icon = if (showCompletionCheck) ResultUtils.completionIcon() else RootFolderResolver.defaultIcon()
            // Failure comes first: a failed task is tinted danger even when the completion check
            // is shown. Otherwise the check is tinted success, and the default icon uses the text
            // color.
            val tint =
                if (`$state`.hasFailure) `$colors`.danger else if (showCompletionCheck) `$colors`.success else `$colors`.text
            Icon(
                icon,
                null,
                Modifier.size(22.dp),
                tint,
            )
        }
    }
}
