package app.launcher

import android.content.Context
import com.apps.LauncherActivity
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Mode 0 returns the log text, any other mode writes it to a cache file and returns that file
class LogExportTask(private val activity: LauncherActivity, private val mode: Int) : suspend CoroutineScope.() -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        val context: Context = activity
        return when (mode) {
            0 -> x4.o_2.l(context)
            else -> {
                val text = x4.o_2.l(context)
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
