package app.logging

import android.util.Log
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue

/**
 * The diagnostic log. While enabled, each line goes to logcat and is queued; the capture thread
 * appends queued lines to logFile (logs/logcat.txt, set by YukiHubApp).
 */
object DevLog {
    private const val TAG = "YukiHub"

    @Volatile
    var enabled = false

    @Volatile
    var logFile: File? = null

    // Full queue drops new lines rather than blocking the caller.
    private val queued = LinkedBlockingQueue<String>(10_000)
    private var writer: Thread? = null

    fun log(message: String) {
        if (!enabled) return
        Log.i(TAG, message)
        val time = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
        queued.offer("$time $message")
    }

    /**
     * Starts the capture thread unless one is running.
     */
    fun startCapture(settings: LogSettings) {
        synchronized(DevLog::class.java) {
            if (writer?.isAlive == true) return
            writer = Thread(settings, "DevLog-${settings.source}").apply {
                isDaemon = true
                start()
            }
        }
    }

    /**
     * Asks the capture thread to write what is queued and end; returns it so the caller can join
     * it, or null when none ran.
     */
    fun stopCapture(): Thread? = synchronized(DevLog::class.java) {
        val thread = writer
        writer = null
        thread?.interrupt()
        thread
    }

    fun startWriter(settings: LogSettings) = startCapture(settings)

    fun detachWriterThread(): Thread? = stopCapture()

    internal fun writeQueued() {
        while (true) {
            val first = try {
                queued.take()
            } catch (e: InterruptedException) {
                // Stopped: what is still queued is written before the thread ends.
                append(generateSequence { queued.poll() }.toList())
                return
            }
            append(listOf(first) + generateSequence { queued.poll() }.toList())
        }
    }

    private fun append(lines: List<String>) {
        val file = logFile ?: return
        if (lines.isEmpty()) return
        try {
            file.parentFile?.mkdirs()
            FileWriter(file, true).use { out -> lines.forEach { out.write(it); out.write("\n") } }
        } catch (e: Exception) {
            Log.w(TAG, "log write failed", e)
        }
    }
}
