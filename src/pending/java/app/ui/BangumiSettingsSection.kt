package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The token row appears only when showToken is true.
 */
@Composable
fun bangumiSettingsSection(source: CoverSource, colors: KireiColors, host: SettingsViewModel, showToken: Boolean, tokenHolder: UiState, tokenState: MutableState<Boolean>) {
    SettingsRow("默认来源", source, colors, { host.selectCoverSource(it) })
    Text(sourceDescription(source), modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = colors.secondary, style = TextStyles.Caption)
    if (showToken) {
        val icon = t1.c_2.z()
        // A null settings object or a blank token both count as unset.
        val bangumiTokenStatus = if (!tokenHolder.settings?.token.isNullOrBlank()) "已设置" else "未设置"
        // Created once; opens the token editor
        val onClick = remember { { tokenState.value = true } }
        optionSetting(icon, "Bangumi Token", bangumiTokenStatus, colors, onClick)
    }
}
