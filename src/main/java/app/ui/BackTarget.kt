package app.ui

/**
 * Where back leads (SettingsHost): a settings sub-page's parent, the home tab, or out of the app.
 */
enum class BackTarget {
    SETTINGS_PARENT,
    HOME,
    EXIT,
}
