package app.launcher

import android.content.Context
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import app.engine.MappingFunction
import app.logging.DevLog
import com.apps.LauncherActivity
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Mode 0 returns the log text, any other mode writes it to a cache file and returns that file
class LogExportTask(private val activity: LauncherActivity, private val mode: Int) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        val context: Context = activity
        return when (mode) {
            0 -> readDiagnosticLog(context)
            else -> {
                val text = readDiagnosticLog(context)
                val cacheDir = File(context.cacheDir, "log-exports")
                // An existing directory is fine here and writing proceeds either way.
                cacheDir.mkdirs()
                // The US locale keeps ASCII digits in the name, and two exports in one second
                // share a file that writeText overwrites.
                val id = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date())
                val file = File(cacheDir, "Nimbus-log-$id.txt")
                file.writeText(text)
                file
            }
        }
    }
}

/**
 * The device lines (model, Android version, app version), then the captured log's text
 * (DevLog.logFile) followed by the *.log files beside it (LogFileFilter); with nothing captured yet
 * it fails with why, which the copy and the export show. The Bangumi token is redacted where it
 * shows, in its Authorization header (MappingFunction kind 12) and under its setting's name
 * bangumi_token (kind 13); both keep the name, group 1, and put "<redacted>" in place of the value.
 */
fun readDiagnosticLog(context: Context): String {
    val log = DevLog.logFile
    val files = listOfNotNull(log?.takeIf { it.isFile }) +
        (log?.parentFile?.listFiles(LogFileFilter())?.sortedBy { it.name } ?: emptyList())
    val text = files.joinToString("\n") { it.readText() }
    check(text.isNotBlank()) { "还没有记录到诊断日志。请开启“记录诊断日志”并重现问题后再试。" }
    val app = context.packageManager.getPackageInfo(context.packageName, 0)
    val device = "设备：${Build.MANUFACTURER} ${Build.MODEL}\n" +
        "Android：${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})\n" +
        "ObreTec：${app.versionName} (${PackageInfoCompat.getLongVersionCode(app)})\n\n"
    return (device + text)
        .replace(Regex("(Authorization:\\s*Bearer\\s+)\\S+", RegexOption.IGNORE_CASE)) { MappingFunction(12).invoke(it) as String }
        .replace(Regex("(bangumi_token\\W{1,3})[^\\s\"',&]+")) { MappingFunction(13).invoke(it) as String }
}
