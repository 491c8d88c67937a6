package app.launcher

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import androidx.core.content.FileProvider
import com.apps.LauncherActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * What the diagnostic-log actions start on the activity's lifecycle scope (ActionFunction ids 9 and
 * 10): mode 0 reads the log (LogExportTask mode 0) and copies it to the clipboard, any other mode
 * writes it to a cache file (LogExportTask mode 1) and shares that.
 */
class LauncherTask(
    val activity: LauncherActivity,
    val completion: Continuation<Unit>?,
    val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> runCatching {
                val text = withContext(Dispatchers.IO, LogExportTask(activity, 0)) as String
                activity.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("ObreTec log", text))
            }.onSuccess { activity.viewModel.setStatusMessage("已复制诊断日志") }
                .onFailure { activity.showMessage("无法复制日志", it.message ?: "读取诊断日志失败。") }

            else -> runCatching {
                val file = withContext(Dispatchers.IO, LogExportTask(activity, 1)) as File
                val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file)
                val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(Intent.createChooser(share, "导出诊断日志"))
            }.onFailure { activity.showMessage("无法导出日志", it.message ?: "诊断日志导出失败。") }
        }
    }
}
