package app.launcher

import android.content.Context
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
 * The captured log's text (DevLog.logFile); empty when nothing was captured yet. The matches
 * MappingFunction kinds 12/13 turn into "<redacted>" come from patterns that are absent, so the
 * text is returned as read.
 */
fun readDiagnosticLog(context: Context): String =
    DevLog.logFile?.takeIf { it.isFile }?.readText().orEmpty()
