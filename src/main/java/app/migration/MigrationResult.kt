package app.migration

import java.io.File

/** The one-time startup migration's outcome: counts of legacy scan roots and game options taken over. */
data class MigrationResult(
    val success: Boolean,
    val rootCount: Int,
    val optionCount: Int,
    val backup: File?,
    val message: String,
)
