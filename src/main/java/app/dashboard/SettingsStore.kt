/*
 * Wraps one SharedPreferences file, turning raw keys into typed settings and writing them back.
 * loadSettings builds a whole DisplayConfig on each call, pulling in immersiveGallery, the
 * scan-root lists, loadPresentationMode and WidgetLayouts.parseLayout, so nothing is cached here.
 * Scan roots are stored as two parallel values matched by position: newline-joined paths and
 * comma-joined "1"/"0" flags. addScanRoot, removeScanRoot and setScanRootEnabled each reload both
 * lists, edit them in memory and rewrite both through saveScanRoots. Writes use apply(), which
 * updates the in-memory map at once, so a read right after a write sees the new value.
 */
package app.dashboard

import android.content.Context
import android.content.SharedPreferences
import app.support.TypefaceAndPathUtils

class SettingsStore(context: Context) {
    /**
     * Mode 0 is Context.MODE_PRIVATE; using the application context keeps the store from holding
     * the passed-in Activity or Service.
     */
    val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("yukihub_prefs", 0)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun putString(key: String?, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun set(key: String, value: Boolean) = putBoolean(key, value)

    /**
     * Re-reads every key on each call, so two calls can return different configs if a write
     * happens in between.
     */
    fun current(): DisplayConfig = loadSettings()

    /**
     * Stores the layout as given; loadSettings parses and fits it back per profile.
     */
    fun saveDashboardLayout(profile: GameCategory, layout: DashboardLayout) {
        // Any profile other than COMPACT, including WIDE, is written under the wide key.
        val key = if (profile == GameCategory.COMPACT) "obretec_dashboard_compact_v1" else "obretec_dashboard_wide_v1"
        putString(key, DashboardCodec.encodeLayout(layout))
    }

    fun saveImmersiveGallery(settings: ImmersiveGallerySettings) {
        val mode = settings.selectionMode.name.parseSelectionMode()
        val ids = settings.manualIds.distinctGameIds()
        val source = settings.source.normalizeSource()
        val strategy = settings.strategy
        // The auto category below is derived from these normalised values; for example RECENT with
        // FIRST and count 5 gives RECENT_FIVE, while RECENT with FIRST and count 3 gives
        // RECENT_ALL.
        val count = settings.count.clampSteps()
        // Writing source, strategy or count makes immersiveGallery prefer them over the auto
        // category from then on; all four keys land in one editor batch.
        prefs.edit()
            .putString("obretec_immersive_gallery_source", source.name)
            .putString("obretec_immersive_gallery_strategy", strategy.name)
            .putInt("obretec_immersive_gallery_count", count)
            .putString("obretec_immersive_gallery_auto", when (source.normalizeSource()) {
                GameFilter.RECENT, GameFilter.PLAY_TIME, GameFilter.FIXED -> if (strategy == FilterChange.FIRST && count.clampSteps() == 5) CategoryUtils.RECENT_FIVE else CategoryUtils.RECENT_ALL
                GameFilter.FAVORITES -> CategoryUtils.FAVORITES
                GameFilter.ALL -> CategoryUtils.RECENT_ALL
            }.name)
            .apply()
    }

    fun immersiveGallery(): ImmersiveGallerySettings {
        val auto = prefs.getString("obretec_immersive_gallery_auto", null)
        // A missing or unknown auto name falls back to RECENT_FIVE, which derives RECENT as the
        // source.
        val category = CategoryUtils.entries.firstOrNull { it.name.equals(auto?.trim(), ignoreCase = true) } ?: CategoryUtils.RECENT_FIVE
        var strategy = FilterChange.FIRST
        var source = when (category) {
            CategoryUtils.RECENT_FIVE, CategoryUtils.RECENT_ALL -> GameFilter.RECENT
            CategoryUtils.FAVORITES -> GameFilter.FAVORITES
        }
        // Explicit source/strategy/count keys override the values derived from the auto category
        val hasExplicit = prefs.contains("obretec_immersive_gallery_source") ||
            prefs.contains("obretec_immersive_gallery_strategy") ||
            prefs.contains("obretec_immersive_gallery_count")
        // Mode and ids are read from their own keys whether or not explicit keys exist.
        val mode = prefs.getString("obretec_immersive_gallery_mode", null).parseSelectionMode()
        val ids = prefs.getString("obretec_immersive_gallery_ids", null).parseGameIds()
        if (hasExplicit) {
            // Older category names RECENT_FIVE and RECENT_ALL both map to RECENT; any other name,
            // or no source key when only strategy or count is stored, also yields RECENT.
            source = when (prefs.getString("obretec_immersive_gallery_source", null)?.trim()?.uppercase()) {
                "RECENT" -> GameFilter.RECENT
                "ALL" -> GameFilter.ALL
                "RECENT_FIVE" -> GameFilter.RECENT
                "RECENT_ALL" -> GameFilter.RECENT
                "FAVORITES" -> GameFilter.FAVORITES
                else -> GameFilter.RECENT
            }
        }
        if (hasExplicit) {
            val name = prefs.getString("obretec_immersive_gallery_strategy", null)
            // An unknown or missing strategy name falls back to FIRST, case being ignored.
            strategy = FilterChange.entries.firstOrNull { it.name.equals(name?.trim(), ignoreCase = true) } ?: FilterChange.FIRST
        }
        var count = 5
        if (hasExplicit) {
            // The count may be stored either as a string or as an int
            val stored: Any? = runCatching { prefs.getString("obretec_immersive_gallery_count", null) }.getOrNull()
                ?: prefs.getInt("obretec_immersive_gallery_count", 5)
            if (stored is Int) {
                count = stored.coerceIn(1, 5)
            } else if (stored is String) {
                val parsed = stored.trim().toIntOrNull()
                if (parsed != null) {
                    count = parsed.coerceIn(1, 5)
                }
            }
        }
        // Every field is normalised again on the way out; the mode is round-tripped through its
        // name.
        return ImmersiveGallerySettings(
            mode.name.parseSelectionMode(),
            ids.distinctGameIds(),
            source.normalizeSource(),
            strategy,
            count.clampSteps()
        )
    }

    fun loadPresentationMode(): DisplayMode {
        // When the new key exists it wins even if its value does not parse; only when it is absent
        // is the landscape style key read.
        return if (prefs.contains("obretec_home_presentation_mode")) {
            prefs.getString("obretec_home_presentation_mode", null).parseWidgetStyle()
        } else {
            prefs.getString("obretec_landscape_home_style", null).parseWidgetStyle()
        }
    }

    fun removeScanRoot(uri: String?): RemovedRoot? {
        val target = TypefaceAndPathUtils.normalizeFilePath(uri)
        // A path that normalises to empty cannot match any root, so null is returned and nothing
        // is written.
        if (target.isEmpty()) return null
        val roots = loadScanRoots().toMutableList()
        val enabled = loadScanEnabled().toMutableList()
        // Flags missing at the end count as enabled, the same default saveScanRoots uses, so flag
        // indices line up with root indices.
        while (enabled.size < roots.size) {
            enabled += true
        }
        // Roots are compared by normalised path, and only the first match is removed.
        val removeIndex = roots.indexOfFirst { TypefaceAndPathUtils.normalizeFilePath(it) == target }
        if (removeIndex < 0) return null
        roots.removeAt(removeIndex)
        val wasEnabled = enabled.removeAt(removeIndex)
        // The returned lists are the in-memory ones after removal; saveScanRoots may trim or
        // deduplicate what it actually stores.
        saveScanRoots(roots, enabled)
        return RemovedRoot(
            roots = roots,
            enabled = enabled,
            index = removeIndex,
            wasEnabled = wasEnabled
        )
    }

    fun saveScanRoots(uris: List<String>, enabledStates: List<Boolean>) {
        // Paths are trimmed, blanks dropped and duplicates removed keeping the first. Flags are
        // then taken by position in this cleaned list: uris [a, a, b] with flags [false, true,
        // true] store paths [a, b] with flags [false, true].
        val paths = uris.map { it.trim() }.filter { it.isNotEmpty() }.distinct()
        val enabled = paths.indices.map { index -> enabledStates.getOrElse(index) { true } }
        // The brace block is Kotlin's scope function apply on the editor, not Editor.apply; it
        // sets or clears the last root, and the trailing apply() then commits every change
        // together.
        prefs.edit().putString("scan_root_uris", paths.joinToString("\n")).putString("scan_root_enabled", enabled.joinToString(",") { if (it) "1" else "0" }).apply {
            if (paths.isEmpty()) remove("last_scan_root_uri") else putString("last_scan_root_uri", paths.first())
        }.apply()
    }

    fun loadScanEnabled(): List<Boolean> {
        // Blank fragments are skipped and any value other than "1" reads as false; an empty store
        // gives an empty list, which callers pad with true.
        return prefs.getString("scan_root_enabled", "").orEmpty().split(',').filter { !it.isBlank() }.map { value -> value == "1" }
    }

    fun loadScanRoots(): List<String> {
        val stored = prefs.getString("scan_root_uris", "").orEmpty()
        // One path per line, trimmed and deduplicated, so it matches what saveScanRoots writes.
        return stored.lineSequence().map { it.trim() }.filter { it.isNotEmpty() }.distinct().toList()
    }

    fun loadSettings(): DisplayConfig {
        val reduced = prefs.getBoolean("obretec_reduced_motion", false)
        // An explicit motion mode key wins, and an unknown name in it gives AUTO; without that
        // key, the older reduced-motion boolean selects REDUCED or AUTO.
        val mode = if (prefs.contains("obretec_motion_mode")) {
            val name = prefs.getString("obretec_motion_mode", "AUTO")
            AnimationMode.entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: AnimationMode.AUTO
        } else if (reduced) {
            AnimationMode.REDUCED
        } else {
            AnimationMode.AUTO
        }
        val ig = immersiveGallery()
        // The stored value matches an orientation either by its d value or by its enum name,
        // ignoring case; no match gives AUTO.
        val orientation = prefs.getString("obretec_orientation_mode", "auto")?.trim().let { value ->
            OrientationMode.entries.firstOrNull { it.d.equals(value, ignoreCase = true) || it.name.equals(value, ignoreCase = true) } ?: OrientationMode.AUTO
        }
        // A stored auto category wins, with an unknown name giving RECENT_FIVE; without one it is
        // derived from the gallery settings by the same rule saveImmersiveGallery uses.
        val category = prefs.getString("obretec_immersive_gallery_auto", null)?.let { value ->
            CategoryUtils.entries.firstOrNull { it.name.equals(value.trim(), ignoreCase = true) } ?: CategoryUtils.RECENT_FIVE
        } ?: when (ig.source.normalizeSource()) {
            GameFilter.RECENT, GameFilter.PLAY_TIME, GameFilter.FIXED -> if (ig.strategy == FilterChange.FIRST && ig.count.clampSteps() == 5) CategoryUtils.RECENT_FIVE else CategoryUtils.RECENT_ALL
            GameFilter.FAVORITES -> CategoryUtils.FAVORITES
            GameFilter.ALL -> CategoryUtils.RECENT_ALL
        }
        // Several values are bounded here: scan depth is held to 1..4, metadata source is limited
        // to five names with "vndb" as fallback, and the dialog skip is true only for one exact
        // string. reducedMotion follows the resolved mode, not the raw boolean.
        return DisplayConfig(
            scanRoots = loadScanRoots(),
            scanEnabled = loadScanEnabled(),
            builtinChooser = prefs.getBoolean("use_builtin_file_chooser", true),
            startupScanDepth = prefs.getInt("startup_scan_depth", 2).coerceIn(1, 4),
            autoScan = prefs.getBoolean("auto_scan_on_startup", true),
            sortMode = prefs.getString("sort_mode", "recent") ?: "recent",
            labelPos = prefs.getString("engine_label_position", "title") ?: "title",
            metadataSource = prefs.getString("metadata_source", "vndb")?.trim().orEmpty().lowercase().let { value ->
                when (value) {
                    "bangumi_mirror", "bangumi", "ymgal", "hikarinagi" -> value
                    else -> "vndb"
                }
            },
            bangumiToken = prefs.getString("bangumi_token", "") ?: "",
            krEngineVersion = prefs.getString("kr_engine_version", "auto") ?: "auto",
            krCompatMode = prefs.getBoolean("kr_compat_mode", false),
            krStartupDialogSkip = prefs.getString("kr_startup_dialog_policy", "SHOW_ALL") == "SKIP_SINGLE_BUTTON_STARTUP_INFO",
            artemisScopedSaveDir = prefs.getBoolean("artemis_scoped_save_dir", true),
            drarilinScopedSaveDir = prefs.getBoolean("drarilin_scoped_save_dir", true),
            launcherDark = prefs.getBoolean("launcher_dark_mode", true),
            reducedMotion = mode == AnimationMode.REDUCED,
            motionMode = mode,
            reducedTransparency = prefs.getBoolean("obretec_reduced_transparency", false),
            increaseContrast = prefs.getBoolean("obretec_increased_contrast", false),
            compactLayout = WidgetLayouts.parseLayout(prefs.getString("obretec_dashboard_compact_v1", null), GameCategory.COMPACT),
            wideLayout = WidgetLayouts.parseLayout(prefs.getString("obretec_dashboard_wide_v1", null), GameCategory.WIDE),
            landscapeHomeStyle = loadPresentationMode(),
            immersivePlayTimeVisible = prefs.getBoolean("obretec_immersive_play_time_visible", true),
            forcedOrientation = orientation,
            galleryMode = prefs.getString("obretec_immersive_gallery_mode", null).parseSelectionMode(),
            galleryIds = prefs.getString("obretec_immersive_gallery_ids", null).parseGameIds(),
            galleryAuto = category,
            galleryManualSource = ig.source,
            galleryManualStrategy = ig.strategy,
            galleryManualCount = ig.count,
            ignoredUpdateVersionCode = prefs.getInt("obretec_ignored_update_version_code", 0).coerceAtLeast(0),
            updateFeedEtag = prefs.getString("obretec_update_etag", "") ?: "",
            lastUpdateCheckAt = prefs.getLong("obretec_last_update_check_at", 0L).coerceAtLeast(0L),
            updateReleaseCache = prefs.getString("obretec_update_release_cache_v1", "") ?: ""
        )
    }

    companion object {
        /**
         * Forwards to the instance method for callers that hold the store as an argument.
         */
        fun saveImmersiveGallery(store: SettingsStore, settings: ImmersiveGallerySettings) = store.saveImmersiveGallery(settings)
    }

    // The names StartupMigrationJob reads the scan roots by.
    fun scanRoots(): List<String> = loadScanRoots()

    fun scanRootEnabled(): List<Boolean> = loadScanEnabled()

    // What StartupMigrationJob restores and checks before the startup scan.
    fun setCoverQueuePaused(paused: Boolean) = putBoolean("obretec_cover_queue_paused", paused)

    /** No setup wizard in this program records a completion, so a recent one never holds the scan back. */
    fun hasRecentWizardCompletion(): Boolean = false

    /**
     * A new root is appended enabled; a root already stored (by normalised path) is only
     * enabled again.
     */
    fun addScanRoot(uri: String) {
        val target = TypefaceAndPathUtils.normalizeFilePath(uri)
        if (loadScanRoots().none { TypefaceAndPathUtils.normalizeFilePath(it) == target }) {
            // The raw uri is appended and saveScanRoots trims it; the flag list is one short, so
            // the new root defaults to enabled.
            saveScanRoots(loadScanRoots() + uri, loadScanEnabled())
        }
        // Runs even when the root already existed, so a disabled root is switched back on.
        setScanRootEnabled(uri, true)
    }

    fun setScanRootEnabled(uri: String, enabled: Boolean) {
        val target = TypefaceAndPathUtils.normalizeFilePath(uri)
        val roots = loadScanRoots()
        // Pads flags to the root count with true; loadScanEnabled is re-read for each index.
        val flags = roots.indices.map { index -> loadScanEnabled().getOrElse(index) { true } }.toMutableList()
        val index = roots.indexOfFirst { TypefaceAndPathUtils.normalizeFilePath(it) == target }
        // An unknown root is a no-op and nothing is written.
        if (index < 0) return
        flags[index] = enabled
        saveScanRoots(roots, flags)
    }
}
