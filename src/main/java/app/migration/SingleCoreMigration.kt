package app.migration

import android.content.Context
import java.io.File

/** The lock the startup migration runs under, and the backup it takes first. */
object SingleCoreMigration {
    /**
     * Copies the legacy database files that exist into databases/legacy_backup before the
     * migration writes; returns that folder, or null when there was nothing to copy.
     */
    fun backupLegacyDatabases(context: Context, db: File, dbDemo: File): File? {
        val existing = listOf(db, dbDemo).filter { it.isFile }
        if (existing.isEmpty()) return null
        val dir = File(context.getDatabasePath(db.name).parentFile, "legacy_backup")
        existing.forEach { it.copyTo(File(dir, it.name), overwrite = true) }
        return dir
    }
}
