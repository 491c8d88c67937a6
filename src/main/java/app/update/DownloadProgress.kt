package app.update

/**
 * Download progress; totalBytes falls back to the release's asset size when the server sends no
 * length.
 */
data class DownloadProgress(
    val downloadedBytes: Long,
    val totalBytes: Long,
    val bytesPerSecond: Long,
)
