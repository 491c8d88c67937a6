package app.cover

/** The step a queued task waits for: a search, or the download of its first candidate. */
enum class TaskStage { SEARCH, DOWNLOAD }
