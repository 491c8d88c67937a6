package app.launcher

/** What a launch started: nothing, an in-app engine, another app, or a pinned shortcut. */
enum class LaunchKind { NONE, INTERNAL_ENGINE, EXTERNAL_APP, SHORTCUT }
