package app.ui

/**
 * The launcher's three tabs: the game library, the home page and settings.
 */
enum class SettingsTabId {
    GAMES,
    HOME,
    SETTINGS,
}

// Other names the UI code gives the same tabs.
typealias Screen = SettingsTabId
typealias HomeTab = SettingsTabId
typealias MainTab = SettingsTabId
