package app.cover

/** Whether the cover queue starts new work. */
enum class ManagerState { RUNNING, PAUSED }
