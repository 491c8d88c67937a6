package permissions

import android.Manifest
import android.os.Build

/** Which file permissions the KRKR core needs on this device. */
object StorageAccess {
    /**
     * Android 11 (R) still honours the storage permission for apps built for older releases, and
     * also offers all-files access, so both are asked for there; later releases ask for all-files
     * access alone.
     */
    fun needsStorageAndAllFilesAccess(): Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.R

    /** The KRKR core's file access as a missing permission. */
    val permission: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Manifest.permission.MANAGE_EXTERNAL_STORAGE else Manifest.permission.WRITE_EXTERNAL_STORAGE
}
