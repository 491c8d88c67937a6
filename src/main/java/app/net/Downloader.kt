package app.net

import app.cover.CoverDownloadProgress
import app.util.Consumer2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Streams a cover image into a file for CoverStore. */
class Downloader(private val client: OkHttpClient) {
    /**
     * Writes url into target, at most 20 MiB, reporting CoverDownloadProgress every 80 ms or 1%,
     * then syncs the file to disk. Failures, including an unsuccessful answer, are in the Result.
     */
    suspend fun download(url: String, target: File, onProgress: Consumer2): Result<File> = withContext(Dispatchers.IO) {
        runCatching {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val body = response.body ?: throw IOException("Empty response")
                val total = body.contentLength().takeIf { it > 0 }
                if (total != null && total > MAX_BYTES) throw IOException("Cover is larger than 20 MiB")
                FileOutputStream(target).use { output ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(16384)
                        var read = 0L
                        var reportedAt = 0L
                        var reportedBytes = 0L
                        while (true) {
                            coroutineContext.ensureActive()
                            val count = input.read(buffer)
                            if (count <= 0) break
                            read += count
                            if (read > MAX_BYTES) throw IOException("Cover is larger than 20 MiB")
                            output.write(buffer, 0, count)
                            val now = System.currentTimeMillis()
                            val step = (total ?: 0L) / 100
                            if (now - reportedAt >= 80L || (step > 0 && read - reportedBytes >= step)) {
                                reportedAt = now
                                reportedBytes = read
                                onProgress.invoke(CoverDownloadProgress(read, total))
                            }
                        }
                        onProgress.invoke(CoverDownloadProgress(read, total))
                    }
                    output.fd.sync()
                }
            }
            target
        }
    }

    private companion object {
        const val MAX_BYTES = 20L * 1024 * 1024
    }
}
