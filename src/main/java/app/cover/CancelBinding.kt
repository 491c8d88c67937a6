package app.cover

/** The queue's command that cancels a superseded task job. */
typealias CancelBinding = Cancel
