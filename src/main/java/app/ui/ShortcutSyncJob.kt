/*
 * Runs one of two refresh jobs for a LibraryViewModel. A kind of 0 reloads the apps that have a
 * launcher activity, and any other kind syncs shortcuts queried through shizukuManager against
 * saved games. Each job builds its result in the caller's context and publishes it on
 * Dispatchers.Main. Shortcut sync also updates stored games whose data has drifted, then refreshes
 * the immersive gallery unless the query failed.
 */
package app.ui

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import app.shortcut.parse
import com.obretec.external.shortcut.ExternalShortcutDirectLaunch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.net.Uri

internal suspend fun LibraryViewModel_ShortcutSyncJob(target: LibraryViewModel, kind: Int) {
    when (kind) {
        0 -> LibraryViewModel_loadLaunchableApps(target)
        else -> LibraryViewModel_syncShortcuts(target)
    }
}

/**
 * 以 [Intent.ACTION_MAIN]+[Intent.CATEGORY_LAUNCHER] 查询所有有启动图标的 Activity，映射、去重并排序。
 */
private suspend fun LibraryViewModel_loadLaunchableApps(target: LibraryViewModel) {
    val app = target.getApplication<Application>()
    // Any exception from the query or the pipeline becomes a failed Result, which later collapses
    // to an empty list.
    val result = runCatching {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val pm = app.packageManager
        // AppLabelMapper built with 0 acts as the filter and with 1 as the mapper, as the casts
        // require. distinctBy keeps the first entry seen for each packageName.
        @Suppress("DEPRECATION")
        pm.queryIntentActivities(intent, PackageManager.MATCH_ALL)
            .asSequence()
            .filter { info -> AppLabelMapper(app, 0).invoke(info) as Boolean }
            .map { info -> AppLabelMapper(app, 1).invoke(info) as AndroidAppEntry }
            .distinctBy { it.packageName }
            .sortedWith(GameSortComparator(2))
            .toList()
    }

    withContext(Dispatchers.Main) {
        target.setLaunchableApps(result.getOrElse { emptyList() })
    }
}

private suspend fun LibraryViewModel_syncShortcuts(target: LibraryViewModel) {
    // queryShortcuts yields a Result, so the mapping runs only on success and a failure passes
    // through unchanged.
    val result = target.shizukuManager.queryShortcuts()
        .map { shortcuts ->
            shortcuts.map { shortcut ->
                val shortcutUserId = shortcut.userId.takeIf { it >= 0 } ?: 0
                // A negative userId falls back to 0, so -1 produces "u0". The shortcut ID is
                // encoded so characters such as slashes cannot split the path.
                val uri = "android-shortcut://shizuku/u$shortcutUserId/${shortcut.packageName.trim()}/${Uri.encode(shortcut.shortcutId)}"
                // This second form has no user segment and is used only as a fallback lookup key.
                val compatibleUri = "android-shortcut://vivo/${shortcut.packageName.trim()}/${Uri.encode(shortcut.shortcutId)}"
                // The primary identity is tried first. A record found only under the fallback form
                // is moved to the primary uri and saved, so the next sync finds it directly.
                val saved = target.gameRepository
                    .findByIdentity(uri, "")
                    ?: target.gameRepository.findByIdentity(compatibleUri, "")?.also { compatibleGame ->
                        compatibleGame.rootUri = uri
                        compatibleGame.updatedAt = System.currentTimeMillis()
                        target.gameRepository.update(compatibleGame)
                    }
                if (saved != null) {
                    val currentTitle = saved.title.orEmpty().trim()
                    val currentOriginal = saved.originalTitle.orEmpty().trim()
                    // A user rename is detected when both titles are non-empty and differ, for
                    // example title "My Game" with original "Game".
                    val customized = currentTitle.isNotEmpty()
                        && currentOriginal.isNotEmpty()
                        && currentTitle != currentOriginal
                    // Preference order is the shortcut's direct target, then a stored target that
                    // still parses as a direct launch, then the activity name.
                    val directLaunchTarget = shortcut.directLaunchTarget
                        ?: saved.launchTarget
                            ?.takeIf { ExternalShortcutDirectLaunch.parse(it) != null }
                        ?: shortcut.activityName
                    // The title counts toward a change only when it is not customized, so a
                    // renamed game is not rewritten just for its title.
                    val changed = saved.originalTitle != shortcut.title
                            || saved.emulatorPackage != shortcut.packageName
                            || saved.launchTarget != directLaunchTarget
                            || (!customized && saved.title != shortcut.title)
                    if (changed) {
                        if (!customized) {
                            saved.title = shortcut.title
                        }
                        // originalTitle always follows the shortcut, keeping future customization
                        // checks current.
                        saved.originalTitle = shortcut.title
                        saved.emulatorPackage = shortcut.packageName
                        saved.launchTarget = directLaunchTarget
                        saved.updatedAt = System.currentTimeMillis()
                        target.gameRepository.update(saved)
                    }
                }
                // A shortcut counts as imported only when a saved game exists and is not hidden.
                ExternalShortcutPickerEntry(
                    shortcut = shortcut,
                    imported = saved != null && !saved.hidden,
                )
            }
        }

    withContext(Dispatchers.Main) {
        target.onLoadState(result)
    }

    // The gallery resync runs only after a successful query.
    if (result.isFailure) return

    target.syncImmersiveGallery(null)
}
