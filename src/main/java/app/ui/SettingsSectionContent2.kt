/*
 * Renders one of two settings sections into a column, chosen by mode. Mode 0 shows an engine
 * launcher row, an engine version picker and two compatibility toggles with a footnote; any other
 * mode shows diagnostic logging controls. Current values are read from the UI state, and each
 * change goes to the view model, while the action rows call the supplied callbacks.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.apple.AppleTextStylesKt.bodySmallStyle as FootnoteTextStyle

class SettingsSectionContent2(
    private val mode: Int,
    private val theme: ThemeColors,
    private val state: UiState,
    private val viewModel: LibraryViewModel,
    private val actions: KireiActions,
) {
    @Composable
    operator fun invoke(column: ColumnScope) {
        if (mode == 0) {
            SettingsActionRow(launchIcon, "启动 KRKR 原生模拟器", "直接选择文件并启动 KRKR", theme, actions.launchKrkrNative)
            val cur = state.settings
            // Before settings load, the version falls back to auto and both toggles show off,
            // because comparing null with true gives false.
            val krEngineVersion = cur?.krEngineVersion ?: "auto"
            SettingsCountSection("引擎版本", krEngineVersion, listOf("auto", "1.3.9", "1.3.4", "1.2.6"), theme) {
                viewModel.setKrEngineVersion(it)
            }
            ToggleRow("兼容模式", cur?.krCompatMode == true, theme) { viewModel.setKrCompat(it) }
            val krSkipStartupInfoDialog = cur?.krStartupDialogSkip == true
            ToggleRow("跳过开头信息弹窗", krSkipStartupInfoDialog, theme) {
                viewModel.setKrSkipStartupInfoDialog(it)
            }
            Text(
                text = "仅跳过启动后 30 秒内的单按钮信息弹窗。",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = theme.secondary,
                style = FootnoteTextStyle,
            )
        } else {
            val diagnosticLoggingEnabled = state.diagnosticLoggingEnabled
            ToggleRow("记录诊断日志", diagnosticLoggingEnabled, theme) { viewModel.setDiagnosticLogging(it) }
            SettingsActionRow(exportLogsIcon, "导出日志", "保存日志并选择分享应用", theme, actions.exportLogs)
            SettingsActionRow(copyLogsIcon, "复制日志", "复制设备信息和最近日志", theme, actions.copyLogs)
        }
    }
}
