package testsupport

import android.app.Activity
import android.app.AppOpsManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** Grants or denies the activity all files access; Environment.isExternalStorageManager also needs a primary storage. */
fun setAllFilesAccess(activity: Activity, granted: Boolean) {
    ShadowEnvironment.addExternalDir("storage")
    shadowOf(activity.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, activity.applicationInfo.uid, activity.packageName,
        if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED,
    )
}
