package app.cover

/** Work the cover queue decides on under its lock and carries out after releasing it. */
interface Command
