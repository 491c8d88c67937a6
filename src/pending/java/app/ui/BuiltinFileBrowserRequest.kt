package app.ui

/**
 * Data class, so two requests with equal fields compare equal.
 */
data class BuiltinFileBrowserRequest(val mode: FileBrowserMode, val startPath: String, val appPath: String)
