/*
 * Forwards Shizuku permission results to the activity's handler.
 */
package launcher

import app.launcher.ShizukuPermissionHandler
import com.apps.LauncherActivity
import rikka.shizuku.Shizuku

/** Shizuku 授权结果交给 ShizukuPermissionHandler。 */
class ShizukuPermissionListener(val activity: LauncherActivity) : Shizuku.OnRequestPermissionResultListener {
    /**
     * Both codes pass through unchanged, so the handler decides which requests are its own.
     */
    override fun onRequestPermissionResult(requestCode: Int, grantResult: Int) =
        ShizukuPermissionHandler(activity).handleShizukuResult(requestCode, grantResult)
}
