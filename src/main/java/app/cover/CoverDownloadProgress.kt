/*
 * Immutable download progress snapshot: bytes read so far and an optional total.
 */
package app.cover

data class CoverDownloadProgress(
    val bytesRead: Long,
    val totalBytes: Long?
)
