package app.ui

/**
 * Which list the navigation-target sheet opens on: recently played or by play time.
 */
enum class NavigationTarget {
    RECENT,
    PLAY_TIME,
}

// The sort sheet's name for the same choice.
typealias GameSortOrder = NavigationTarget
