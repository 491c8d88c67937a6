/*
 * Holds one immutable snapshot of every stored setting, from scan roots and engine options to
 * layouts, gallery choices and the update cache. As a data class, equals, hashCode and copy cover
 * all constructor fields. The getters below add no state and only rename fields for their callers,
 * so a copy with a new sortMode also changes librarySort.
 */
package app.dashboard

/**
 * The settings snapshot SettingsStore.loadSettings reads from yukihub_prefs.
 */
data class DisplayConfig(
    val scanRoots: List<String>,
    val scanEnabled: List<Boolean>,
    val builtinChooser: Boolean,
    val startupScanDepth: Int,
    val autoScan: Boolean,
    val sortMode: String,
    val labelPos: String,
    val metadataSource: String,
    val bangumiToken: String,
    val krEngineVersion: String,
    val krCompatMode: Boolean,
    val krStartupDialogSkip: Boolean,
    val artemisScopedSaveDir: Boolean,
    val drarilinScopedSaveDir: Boolean,
    val launcherDark: Boolean,
    val reducedMotion: Boolean,
    val motionMode: AnimationMode,
    val reducedTransparency: Boolean,
    val increaseContrast: Boolean,
    val compactLayout: DashboardLayout,
    val wideLayout: DashboardLayout,
    val landscapeHomeStyle: DisplayMode,
    val immersivePlayTimeVisible: Boolean,
    val forcedOrientation: OrientationMode,
    val galleryMode: SelectionMode,
    val galleryIds: List<Long>,
    val galleryAuto: CategoryUtils,
    val galleryManualSource: GameFilter,
    val galleryManualStrategy: FilterChange,
    val galleryManualCount: Int,
    val ignoredUpdateVersionCode: Int,
    val updateFeedEtag: String,
    val lastUpdateCheckAt: Long,
    val updateReleaseCache: String,
) {
    // Names the library, scan and file-browser callers read.
    val librarySort: String get() = sortMode
    /**
     * This reads builtinChooser, so the two names can never disagree. There is no setter, so a
     * change goes through copy(builtinChooser = ...).
     */
    val builtinBrowserEnabled: Boolean get() = builtinChooser
    // The scan takes the stored startup scan depth (1..4) as its scan size.
    val scanThreads: Int get() = startupScanDepth
}
