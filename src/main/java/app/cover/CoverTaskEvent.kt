package app.cover

/** Something the cover queue reports to the library screen. */
interface CoverTaskEvent
