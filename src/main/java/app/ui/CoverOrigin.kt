package app.ui

/**
 * Where a cover search was opened from; closing a search opened from the task centre opens the
 * task centre again.
 */
enum class CoverOrigin {
    GAME_MENU,
    TASK_CENTER,
}

// Other names the UI code gives the same origins.
typealias LaunchOrigin = CoverOrigin
typealias CoverSearchTrigger = CoverOrigin
