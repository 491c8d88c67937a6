/*
 * Renders the update dialog's body for each UpdateState: an indeterminate bar while checking, the
 * offered release with its notes, download progress with a cancel action, a verified-package
 * notice before install, and an error with close or retry. Each state shows a title and secondary
 * text, and every state except checking and idle adds buttons whose callbacks the caller supplies.
 * The idle state draws nothing inside the padded column.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import app.update.Available
import app.update.CheckingUpdate
import app.update.DownloadingUpdate
import app.update.Failed
import app.update.ReadyToInstall
import app.update.UpdateIdle
import app.update.UpdateRelease as AppRelease
import app.update.UpdateState
import ui.apple.AppleTextStylesKt as AppTextStyles

@Composable
fun UpdateStatusContent(
    status: UpdateState,
    palette: ThemeColors,
    onLater: () -> Unit,
    onInstall: (AppRelease) -> Unit,
    onDownload: () -> Unit,
    onCancelDownload: () -> Unit,
    onInstallLater: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.dp, vertical = 22.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        when (status) {
            is CheckingUpdate -> {
                Text("正在检查更新", color = palette.text, style = AppTextStyles.titleStyle)
                // No progress value is passed, so the bar stays indeterminate while the check
                // runs.
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = palette.accent,
                    trackColor = palette.outline.copy(alpha = 0.24f),
                    strokeCap = StrokeCap.Butt,
                    gapSize = 0.dp,
                )
            }

            is Available -> {
                Text("发现新版本", color = palette.text, style = AppTextStyles.titleStyle)
                val release = status.release
                // The current version is fixed in the text, so the line reads current → new
                // version · package size.
                Text(
                    "0.5.0-alpha.15  →  " + release.resolveVersionName() + " · " + formatBytes(release.apkSize),
                    color = palette.secondary,
                    style = AppTextStyles.bodyStyle,
                )
                // Blank notes are skipped, and long notes scroll inside a box capped at 260.dp.
                if (release.notes.isNotBlank()) {
                    Text(
                        release.notes,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 260.dp)
                            .verticalScroll(rememberScrollState()),
                        color = palette.secondary,
                        style = AppTextStyles.bodyStyle,
                    )
                }
                ActionPair("稍后", onLater, "更新", onDownload, palette)
            }

            is DownloadingUpdate -> {
                // An unknown or zero total leaves the bar empty. Otherwise the ratio is clamped,
                // so 5 MB read of 20 MB gives 0.25 and a read past the total never goes above 1.
                val progress = if (status.totalBytes > 0)
                    (status.bytesRead.toFloat() / status.totalBytes).coerceIn(0f, 1f)
                else 0f
                Text("正在下载更新", color = palette.text, style = AppTextStyles.titleStyle)
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier.fillMaxWidth(),
                    color = palette.accent,
                    trackColor = palette.outline.copy(alpha = 0.24f),
                    strokeCap = StrokeCap.Butt,
                    gapSize = 0.dp,
                )
                // Shows the bytes read, the total size and the download speed per second, each
                // through formatBytes.
                Text(
                    "${formatBytes(status.bytesRead)} / ${formatBytes(status.totalBytes)}" +
                        " · " + formatBytes(status.bytesPerSecond) + "/秒"
                    ,
                    color = palette.secondary,
                    style = AppTextStyles.bodySmallStyle,
                )
                ActionRow("取消下载", onCancelDownload, palette)
            }

            is ReadyToInstall -> {
                Text("更新已校验", color = palette.text, style = AppTextStyles.titleStyle)
                // The wording depends on whether the release carries a manifest. With one, SHA-256
                // and the signing certificate are listed as checked; without one, the installed
                // app's signature is listed instead.
                Text(
                    if (status.release.manifest != null) {
                        "包名、版本、ABI、SDK、SHA-256 和签名证书均已通过校验。安装仍需由 Android 系统确认。"
                    } else {
                        "包名、版本、ABI、SDK 和已安装应用签名均已通过校验。安装仍需由 Android 系统确认。"
                    },
                    color = palette.secondary,
                    style = AppTextStyles.bodyStyle,
                )
                // Install hands the verified release back to the caller.
                ActionPair("稍后安装", onInstallLater, "安装更新", { onInstall(status.release) }, palette)
            }

            is Failed -> {
                // A null release means the check itself failed, so only a close button is offered.
                // With a release, the download failed and can be retried through onDownload.
                val title = if (status.release == null) "更新检查失败" else "更新失败"
                Text(title, color = palette.text, style = AppTextStyles.titleStyle)
                Text(status.message, color = palette.secondary, style = AppTextStyles.bodyStyle)
                if (status.release == null) ActionRow("关闭", onLater, palette)
                else ActionPair("关闭", onLater, "重试下载", onDownload, palette)
            }

            UpdateIdle -> Unit
        }
    }
}
