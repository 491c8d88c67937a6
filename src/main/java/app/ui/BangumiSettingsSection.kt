/*
 * Renders the cover-source part of a settings screen: a row for picking the default source that
 * passes each choice to host.selectCoverSource, a text describing the current source, and, only
 * when showToken is true, an entry that shows whether a Bangumi token is stored and sets
 * tokenState to true when tapped.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.match.CoverSource
import ui.apple.AppleTextStylesKt

@Composable
fun bangumiSettingsSection(source: CoverSource, colors: ThemeColors, host: LibraryViewModel, showToken: Boolean, tokenHolder: UiState, tokenState: MutableState<Boolean>) {
    SettingsRow("默认来源", source, colors, { host.selectCoverSource(it) })
    Text(sourceDescription(source), modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = colors.secondary, style = AppleTextStylesKt.bodySmallStyle)
    if (showToken) {
        val icon = Icons.Rounded.Image
        // A null settings object, a null token or a blank token all show 未设置.
        val bangumiTokenStatus = if (!tokenHolder.settings?.bangumiToken.isNullOrBlank()) "已设置" else "未设置"
        // Created once; opens the token editor
        val onClick = remember { { tokenState.value = true } }
        optionSetting(icon, "Bangumi Token", bangumiTokenStatus, colors, onClick)
    }
}
