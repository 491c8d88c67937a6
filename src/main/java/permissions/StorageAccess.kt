package permissions

import android.os.Build

/** Which file permissions the KRKR core needs on this device. */
object StorageAccess {
    /**
     * Android 11 (R) still honours the storage permission for apps built for older releases, and
     * also offers all-files access, so both are asked for there; later releases ask for all-files
     * access alone.
     */
    fun needsStorageAndAllFilesAccess(): Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.R
}
