/*
 * Update state reporting download progress for a release: bytes read so far, the total size and
 * the current transfer rate.
 */
package app.update

data class DownloadingUpdate(
    val release: UpdateRelease,
    val bytesRead: Long,
    val totalBytes: Long,
    val bytesPerSecond: Long,
) : UpdateState {
    override fun toString(): String =
        "Downloading(release=$release, bytesRead=$bytesRead, totalBytes=$totalBytes, bytesPerSecond=$bytesPerSecond)"
}
