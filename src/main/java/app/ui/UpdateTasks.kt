/*
 * Holds two suspend extensions on the library view model. One removes finished download tasks
 * under the queue lock and collects cancel commands, which it dispatches only after the lock is
 * released. The other rebuilds a cached release from stored JSON and runs an update check on the
 * IO dispatcher with the saved etag, the cache and the ignored version code. It then writes the
 * new etag, the check time and the release cache to preferences and maps the result into the UI
 * state.
 */
package app.ui

import app.cover.Cancel
import app.cover.Command
import app.cover.CoverTaskManager
import app.cover.TaskRecord
import app.dashboard.DisplayConfig
import app.launcher.tasks.UpdateCheckTask
import app.launcher.parseVersion
import app.network.HttpRequests
import updates.UpdateAvailable as AvailableUpdate
import app.update.Available as AvailableUpdate2
import updates.NoRelease as NoPublicRelease
import updates.NotModified
import updates.UpToDate
import app.update.UpdateCheckResponse
import app.update.Failed as UpdateError
import updates.UpdateFailed
import app.update.UpdateIdle
import app.update.UpdateManifestParser
import app.update.UpdateRelease
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** Waits briefly, then drops finished tasks from the download queue and cancels their jobs. */
public suspend fun LibraryViewModel.cleanupFinishedTasks(enabled: Boolean) {
    if (!enabled) return
    delay(1200L)
    val queue: CoverTaskManager = this.downloadQueue
    // Removal and state publishing happen while the queue lock is held. The cancel commands are
    // only gathered here and dispatched afterwards, so job cancellation never runs inside the
    // lock.
    val commands = synchronized(queue.lock) {
        buildList<Command> {
            val iterator = queue.tasks.entries.iterator()
            while (iterator.hasNext()) {
                val value: TaskRecord = iterator.next().value
                if (CoverTaskManager.doneStatuses.contains(value.status)) {
                    value.generation += 1L
                    val job = value.job
                    if (job != null) {
                        add(Cancel(job))
                    }
                    // Removal goes through the iterator so the map can change while it is being
                    // walked.
                    iterator.remove()
                }
            }
            // State is published once, after every finished record is gone, even when nothing was
            // removed.
            queue.publishState()
        }
    }
    queue.dispatchCommands(commands)
}

public suspend fun LibraryViewModel.runUpdateCheck(force: Boolean) {
    // Settings come from the UI state and fall back to a load on IO. If both are null, the
    // defaults below apply: version 0, no etag and no cache.
    val config: DisplayConfig? = this.uiState.value.settings
        ?: withContext(Dispatchers.IO) { coreFacade.settings.loadSettings() }
    val versionCode: Int = config?.ignoredUpdateVersionCode ?: 0
    // A blank stored etag is treated as absent.
    val etag: String? = config?.updateFeedEtag?.takeUnless { it.isBlank() }
    val cachedJson: String? = config?.updateReleaseCache
    // The cached release is only reused while it still parses and points at an APK.
    val cachedRelease: UpdateRelease? = if (cachedJson == null || cachedJson.isBlank()) {
        null
    } else {
        // Any JSON or require failure makes runCatching yield null, so a broken cache is dropped
        // instead of failing the check.
        runCatching {
            val json = JSONObject(cachedJson)
            val manifestJson = json.optJSONObject("manifest")
            val manifest = if (manifestJson != null) UpdateManifestParser.parseManifest(manifestJson.toString()) else null
            val fallbackVersionName = json.optString("fallbackVersionName")
            if (manifest == null) {
                // Without a manifest, the fallback version name must parse as a version.
                require(parseVersion(fallbackVersionName) != null)
            }
            val releaseId = json.getLong("releaseId")
            val tagName = json.getString("tagName")
            val releaseName = json.getString("releaseName")
            val notes = json.optString("notes")
            val pageUrl = json.getString("pageUrl")
            val apkUrl = json.getString("apkUrl")
            val apkSize = json.optLong("apkSize", 0L).coerceAtLeast(0L)
            val apkAssetName = json.optString("apkAssetName")
            val release = UpdateRelease(
                releaseId,
                tagName,
                releaseName,
                notes,
                pageUrl,
                apkUrl,
                apkSize,
                manifest,
                apkAssetName,
                fallbackVersionName,
            )
            // The name checked is the manifest's apkAsset if there is one, else apkAssetName. For
            // example, "app.APK" passes, while "app.zip" discards the cache.
            require((if (manifest != null) manifest.apkAsset else apkAssetName).endsWith(".apk", ignoreCase = true))
            release
        }.getOrNull()
    }
    // UpdateCheckTask itself is the block run on IO, built from the shared client, the etag, the
    // cached release and the ignored version code.
    val updateCheckResponse: UpdateCheckResponse = withContext(
        Dispatchers.IO,
        UpdateCheckTask(HttpRequests.client, etag, cachedRelease, versionCode),
    )
    val storedEtag: String? = updateCheckResponse.etag
    val result = updateCheckResponse.result
    val now: Long = System.currentTimeMillis()
    val release: UpdateRelease? = updateCheckResponse.release
    // Release JSON to cache; an empty string clears the cache when no public release exists.
    val releaseCache: String? = if (release != null) {
        val json = JSONObject()
        json.put("releaseId", release.releaseId)
        json.put("tagName", release.tagName)
        json.put("releaseName", release.releaseName)
        json.put("notes", release.notes)
        json.put("pageUrl", release.pageUrl)
        json.put("apkUrl", release.apkUrl)
        json.put("apkSize", release.apkSize)
        json.put("apkAssetName", release.apkAssetName)
        json.put("fallbackVersionName", release.fallbackVersionName)
        val manifest = release.manifest
        if (manifest != null) {
            val manifestJson = JSONObject()
            // The manifest is written field by field with schemaVersion fixed at 1, in the shape
            // read back through UpdateManifestParser on the next check.
            manifestJson.put("schemaVersion", 1)
            manifestJson.put("packageName", manifest.packageName)
            manifestJson.put("versionCode", manifest.versionCode)
            manifestJson.put("versionName", manifest.versionName)
            manifestJson.put("minSdk", manifest.minSdk)
            manifestJson.put("abis", JSONArray(manifest.abis))
            manifestJson.put("apkAsset", manifest.apkAsset)
            manifestJson.put("sha256", manifest.sha256)
            manifestJson.put("signingCertSha256", manifest.signingCertSha256)
            json.put("manifest", manifestJson)
        }
        json.toString()
    } else if (result == NoPublicRelease) {
        ""
    } else {
        // Null leaves the stored cache as it was.
        null
    }
    // The etag is only overwritten when the response carries one. The check time is always stored,
    // clamped to non-negative.
    if (storedEtag != null) {
        this.coreFacade.settings.prefs.edit().putString("obretec_update_etag", storedEtag).apply()
    }
    this.coreFacade.settings.prefs.edit().putLong("obretec_last_update_check_at", now.coerceAtLeast(0L)).apply()
    if (releaseCache != null) {
        this.coreFacade.settings.prefs.edit().putString("obretec_update_release_cache_v1", releaseCache).apply()
    }
    val current = this.mutableUiState.value
    // Only a forced check shows a notice for up-to-date or no-release results, or an error state
    // for a failure. Unforced checks keep the current notice and go idle.
    this.mutableUiState.value = when (result) {
        is AvailableUpdate -> current.copy(updateState = AvailableUpdate2(result.release))
        UpToDate, NotModified -> current.copy(
            notice = if (force) "已是最新版" else current.notice,
            updateState = UpdateIdle,
        )
        NoPublicRelease -> current.copy(
            notice = if (force) "GitHub 暂无公开版本" else current.notice,
            updateState = UpdateIdle,
        )
        is UpdateFailed -> current.copy(
            updateState = if (force) UpdateError(result.message, null) else UpdateIdle,
        )
    }
}
