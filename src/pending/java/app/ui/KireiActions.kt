package app.ui

/**
 * Bundles every action reference in one value; equality compares all fields.
 */
private data class KireiActions(
    val chooseDirectory: ActionRef,
    val chooseLaunchFile: ActionRef,
    val chooseAndroidApp: ActionRef,
    val chooseExternalShortcuts: ActionRef,
    val launchGame: ConsumerRef,
    val pinGameShortcut: ConsumerRef,
    val selectedGame: ConsumerRef,
    val launchKrkrNative: ActionRef,
    val checkPermissions: ActionRef,
    val repairPermission: ConsumerRef,
    val copyLogs: ActionRef,
    val exportLogs: ActionRef,
    val setDarkMode: ConsumerRef,
    val showAbout: ActionRef,
    val installUpdate: ConsumerRef,
)
