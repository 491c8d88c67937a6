/*
 * Runs startup housekeeping for a library view model, and steps a pager forward. migrate first
 * tidies settings: it merges duplicate scan roots, rewrites the stored home mode and gallery keys,
 * and puts back the cover-queue pause flag. Then, under a lock on SingleCoreMigration, it does a
 * one-time sample cleanup and a one-time copy of scan roots, titles, compatibility flags and
 * covers from a legacy read-only database. The resulting MigrationResult is handed to the view
 * model on the main thread, which may start an auto-import.
 */
package app.ui

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import app.dashboard.SettingsStore
import app.dashboard.joinGameIds
import app.migration.MigrationResult
import app.migration.SingleCoreMigration
import androidx.compose.foundation.pager.PagerState
import app.support.TypefaceAndPathUtils.normalizeFilePath as normalizeRootKey
import com.norralix.yukihub.data.GameRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs

internal class StartupMigrationJob {
    suspend fun rotateSelection(active: Boolean, visibleIds: List<*>, state: PagerState) {
        if (!active && visibleIds.size > 1) {
            if (visibleIds.size > 1) {
                val size = visibleIds.size
                // current is the page after currentPage, wrapped into 0 until size; with size 3
                // and currentPage 5 it is 6 mod 3 = 0.
                val current = if (size <= 0) 0 else (state.currentPage + 1).mod(size)
                val page = state.currentPage
                var nextIndex = 0
                if (visibleIds.size > 1) {
                    // Shortest wrap-around distance from the current page to the target index.
                    val diff = (current.mod(size) - page.mod(size)).mod(size)
                    val back = diff - size
                    // Since current is always one ahead of page modulo size, diff is 1 and back is
                    // 1 - size, whose magnitude is never below diff when size > 1, so nextIndex is
                    // page + 1; for size 3 and page 5 that gives 6, an index not reduced into 0
                    // until size.
                    nextIndex = page + (if (abs(back) < diff) back else diff)
                }
                if (nextIndex != state.currentPage) state.animateScrollToPage(nextIndex)
            }
        }
    }

    suspend fun migrate(vm: LibraryViewModel, app: Application) {
        // Read before any settings are rewritten, so the same value can be written back on the
        // main thread further down.
        val pausedBefore = vm.coreFacade.settings.prefs.getBoolean("obretec_cover_queue_paused", false)

        // Merge scan roots that normalize to the same key, preferring content:// URIs.
        val settings = vm.coreFacade.settings
        val roots = settings.scanRoots()
        val enabled = settings.scanRootEnabled()
        val mergedRoots = ArrayList<String>()
        val mergedEnabled = ArrayList<Boolean>()
        roots.forEachIndexed { index, root ->
            val key = normalizeRootKey(root)
            // Roots whose normalized key is empty are dropped, and a root with no matching enabled
            // entry counts as enabled.
            if (key.isNotEmpty()) {
                val existing = mergedRoots.indexOfFirst { normalizeRootKey(it) == key }
                val on = enabled.getOrElse(index) { true }
                if (existing < 0) {
                    mergedRoots.add(root)
                    mergedEnabled.add(on)
                } else {
                    if (root.startsWith("content://", ignoreCase = true)) {
                        mergedRoots[existing] = root
                    }
                    mergedEnabled[existing] = mergedEnabled[existing] || on
                }
            }
        }
        // Saves only on a change: the merged list differs, or the lists match but the enabled
        // flags, padded with true, differ.
        if (mergedRoots == roots) {
            val currentEnabled = roots.indices.map { enabled.getOrElse(it) { true } }
            if (mergedEnabled != currentEnabled) {
                settings.saveScanRoots(mergedRoots, mergedEnabled)
            }
        } else {
            settings.saveScanRoots(mergedRoots, mergedEnabled)
        }

        val homeSettings = vm.coreFacade.settings
        val homePrefs = homeSettings.prefs
        val storedMode = homePrefs.getString("obretec_home_presentation_mode", null)
        val mode = homeSettings.loadPresentationMode().prefValue
        // Rewritten when absent or when, after trimming, it differs from the loaded mode's
        // prefValue.
        if (storedMode == null || storedMode.trim() != mode) {
            homePrefs.edit().putString("obretec_home_presentation_mode", mode).apply()
        }

        val gallerySettings = vm.coreFacade.settings
        val gallery = gallerySettings.immersiveGallery()
        // The gallery is saved back as loaded; the two raw keys below are overwritten only if
        // already present, so no new keys are created.
        gallerySettings.saveImmersiveGallery(gallery)
        val galleryPrefs = gallerySettings.prefs
        val editor = galleryPrefs.edit()
        if (galleryPrefs.contains("obretec_immersive_gallery_mode")) {
            editor.putString("obretec_immersive_gallery_mode", gallery.selectionMode.name)
        }
        if (galleryPrefs.contains("obretec_immersive_gallery_ids")) {
            editor.putString("obretec_immersive_gallery_ids", joinGameIds(gallery.manualIds))
        }
        editor.apply()

        withContext(Dispatchers.Main) {
            vm.coreFacade.settings.setCoverQueuePaused(pausedBefore)
        }

        // Locking the SingleCoreMigration object keeps two callers in this process from running
        // this block at once; it has no suspension points.
        val result = synchronized(SingleCoreMigration) {
            val appContext = app.applicationContext
            val store = SettingsStore(appContext)
            val prefs = store.prefs
            // Sample games are deleted once; this flag is set separately from the migration flag,
            // so it stays set even if the migration fails.
            if (!prefs.getBoolean("production_sample_cleanup_v1", false)) {
                GameRepository(appContext).deleteSampleGames()
                prefs.edit().putBoolean("production_sample_cleanup_v1", true).apply()
            }
            if (prefs.getBoolean("single_core_migration_v18", false)) {
                MigrationResult(true, 0, 0, null, "already migrated")
            } else {
                val db = appContext.getDatabasePath("obretec.db")
                val dbDemo = appContext.getDatabasePath("obretec_demo.db")
                // The backup runs outside the try, so its exceptions leave migrate; after it, any
                // Throwable gives a failed result that still carries the backup and the message or
                // class name.
                val backup = SingleCoreMigration.backupLegacyDatabases(appContext, db, dbDemo)
                try {
                    val repo = GameRepository(appContext)
                    repo.getAll(null)
                    var rootCount = 0
                    var optionCount = 0
                    // Only the demo database is read, and only if it is a regular file; otherwise
                    // migration is marked done with zero counts.
                    if (dbDemo.isFile) {
                        SQLiteDatabase.openDatabase(dbDemo.path, null, SQLiteDatabase.OPEN_READONLY).use { rd ->
                            val legacyRoots = ArrayList<String>()
                            val legacyEnabled = ArrayList<Boolean>()
                            // Each table is queried only after a sqlite_master check, so missing
                            // tables don't stop the others.
                            val hasScanRoots = rd.rawQuery(
                                "SELECT 1 FROM sqlite_master WHERE type='table' AND name=?",
                                arrayOf("scan_roots"),
                            ).use { it.moveToFirst() }
                            if (hasScanRoots) {
                                rd.rawQuery("SELECT tree_uri,enabled FROM scan_roots ORDER BY id", null).use { c ->
                                    while (c.moveToNext()) {
                                        val uri = c.getString(0)?.trim() ?: ""
                                        // Blank or null URIs are skipped and exact duplicates keep
                                        // their first row, so rootCount counts distinct URIs.
                                        if (uri.isNotEmpty() && !legacyRoots.contains(uri)) {
                                            legacyRoots.add(uri)
                                            legacyEnabled.add(c.getInt(1) != 0)
                                            rootCount++
                                        }
                                    }
                                }
                            }
                            if (legacyRoots.isNotEmpty()) {
                                store.saveScanRoots(legacyRoots, legacyEnabled)
                            }

                            val hasLocalOptions = rd.rawQuery(
                                "SELECT 1 FROM sqlite_master WHERE type='table' AND name=?",
                                arrayOf("game_local_options"),
                            ).use { it.moveToFirst() }
                            if (hasLocalOptions) {
                                rd.rawQuery(
                                    "SELECT game_root_uri_key,custom_title,kr_saf_compatibility FROM game_local_options",
                                    null,
                                ).use { c ->
                                    while (c.moveToNext()) {
                                        val rootKey = c.getString(0)?.trim() ?: ""
                                        if (rootKey.isEmpty()) continue
                                        val title = c.getString(1)?.trim() ?: ""
                                        // A title is applied only for a found game and a non-blank
                                        // title, but the compatibility flag is stored and
                                        // optionCount rises for every non-empty key, found or not.
                                        val game = repo.findAnyByRootKey(rootKey)
                                        if (game != null && title.isNotEmpty()) {
                                            game.title = title
                                            repo.update(game)
                                        }
                                        store.putBoolean("kr_saf_compatibility_$rootKey", c.getInt(2) != 0)
                                        optionCount++
                                    }
                                }
                            }

                            val hasCoverAssets = rd.rawQuery(
                                "SELECT 1 FROM sqlite_master WHERE type='table' AND name=?",
                                arrayOf("cover_assets"),
                            ).use { it.moveToFirst() }
                            if (hasCoverAssets) {
                                // The filter drops empty local_uri values, and NULL ones too,
                                // since comparing NULL is never true.
                                rd.rawQuery("SELECT game_id,local_uri FROM cover_assets WHERE local_uri!=''", null).use { c ->
                                    while (c.moveToNext()) {
                                        val game = repo.findById(c.getLong(0)) ?: continue
                                        val coverUri = game.coverUri
                                        // Only fill in games that have no cover yet.
                                        if (coverUri != null && !coverUri.isBlank()) continue
                                        game.coverUri = c.getString(1)
                                        game.coverPersistUri = c.getString(1)
                                        game.coverSourceType = 1
                                        repo.update(game)
                                    }
                                }
                            }
                        }
                    }
                    // Set only after every step succeeds; on failure it stays unset, so the next
                    // call retries.
                    store.putBoolean("single_core_migration_v18", true)
                    MigrationResult(true, rootCount, optionCount, backup, "migration complete")
                } catch (e: Throwable) {
                    MigrationResult(false, 0, 0, backup, e.message ?: e.javaClass.simpleName)
                }
            }
        }

        withContext(Dispatchers.Main) {
            vm.ensureSelectionMultiSingleRandom(result)
            // An already-migrated result is also a success, so autoImportIfNeeded is called on any
            // startup without a recent wizard completion.
            if (!vm.coreFacade.settings.hasRecentWizardCompletion() && result.success) {
                vm.coreFacade.gameRepo.autoImportIfNeeded()
            }
        }
    }
}
