package app.ui

import com.norralix.yukihub.model.Game

/**
 * Bundles every action reference in one value; equality compares all fields.
 */
data class KireiActions(
    @JvmField val chooseDirectory: () -> Unit,
    @JvmField val chooseLaunchFile: () -> Unit,
    @JvmField val chooseAndroidApp: () -> Unit,
    @JvmField val chooseExternalShortcuts: () -> Unit,
    @JvmField val launchGame: (Game) -> Unit,
    @JvmField val pinGameShortcut: (Game) -> Unit,
    @JvmField val selectedGame: (Game) -> Unit,
    @JvmField val launchKrkrNative: () -> Unit,
    @JvmField val checkPermissions: () -> Unit,
    @JvmField val repairPermission: (String) -> Unit,
    @JvmField val copyLogs: () -> Unit,
    @JvmField val exportLogs: () -> Unit,
    @JvmField val setDarkMode: (Boolean) -> Unit,
    @JvmField val showAbout: () -> Unit,
    @JvmField val installUpdate: (String) -> Unit,
) {
    // Other names callers give these actions (the activity builds the bundle with fifteen).
    /** The prompt bar's link opens the update it names. */
    val onPromptLink: (String) -> Unit get() = installUpdate
    val launchKrkr: () -> Unit get() = launchKrkrNative
    /** The empty library's "select games" picks a game folder. */
    val onSelectGames: () -> Unit get() = chooseDirectory
    // The add-game sheet, the permission panel and the about row (LibraryPanels 3, 7, 8).
    val pickDirectory: () -> Unit get() = chooseDirectory
    val pickLaunchFile: () -> Unit get() = chooseLaunchFile
    val pickAndroidApp: () -> Unit get() = chooseAndroidApp
    val importShortcuts: () -> Unit get() = chooseExternalShortcuts
    val requestStorageAccess: () -> Unit get() = checkPermissions
    val requestPermission: (String) -> Unit get() = repairPermission
    val openAbout: () -> Unit get() = showAbout
}
