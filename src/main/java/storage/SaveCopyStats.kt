package storage

/** Files copied and files skipped (already there) by a save copy. */
data class SaveCopyStats(val copied: Int = 0, val skipped: Int = 0)
