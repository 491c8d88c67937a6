package app.net

import app.layout.AppController
import app.util.Consumer2
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** Streams a cover image into a file for CoverStore. */
class Downloader(private val client: OkHttpClient) {
    /**
     * Writes url into target through AppController's cover download (kind 10): at most 20 MiB,
     * CoverDownloadProgress every 80 ms or 1%, the file synced to disk. Failures, including an
     * unsuccessful answer, are in the Result; a cancelled caller cancels the call.
     */
    suspend fun download(url: String, target: File, onProgress: Consumer2): Result<File> = runCatching {
        suspendCancellableCoroutine { continuation ->
            val call = client.newCall(Request.Builder().url(url).build())
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(AppController(target, continuation, call) { onProgress.invoke(it) })
        }
    }
}
