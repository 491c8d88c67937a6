package app.launcher.tasks

import app.launcher.checkForUpdate
import app.update.GithubReleaseClient
import app.update.UpdateCheckResponse
import app.update.UpdateRelease
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import updates.NotModified
import updates.UpdateAvailable
import updates.UpdateFailed

/**
 * The update check's IO block: the releases list asked for with the stored ETag, the newest
 * release weighed against the installed (or ignored) version code. An unchanged list (304) weighs
 * the cached release instead, and any error becomes UpdateFailed.
 */
class UpdateCheckTask(
    private val client: OkHttpClient,
    private val etag: String?,
    private val cachedRelease: UpdateRelease?,
    private val versionCode: Int,
) : suspend (CoroutineScope) -> UpdateCheckResponse {
    override suspend fun invoke(scope: CoroutineScope): UpdateCheckResponse = try {
        val fetched = GithubReleaseClient(client).fetchReleases(etag)
        if (fetched == null) {
            val result = if (cachedRelease != null) checkForUpdate(versionCode, listOf(cachedRelease)) else NotModified
            // The etag and the cached release stay as stored.
            UpdateCheckResponse(if (result is UpdateAvailable) result else NotModified, null, null)
        } else {
            val (releases, responseEtag) = fetched
            val result = checkForUpdate(versionCode, releases)
            UpdateCheckResponse(result, responseEtag, (result as? UpdateAvailable)?.release ?: releases.firstOrNull())
        }
    } catch (e: Exception) {
        UpdateFailed(e.message ?: e.javaClass.simpleName).let { UpdateCheckResponse(it, null, null) }
    }
}
