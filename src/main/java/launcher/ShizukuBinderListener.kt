/*
 * Runs ActivityTaskCanceller.cancelPending for the launcher activity.
 */
package launcher

import app.launcher.ActivityTaskCanceller
import com.apps.LauncherActivity
import rikka.shizuku.Shizuku

/** 收到 Shizuku binder 后刷新服务状态。 */
class ShizukuBinderListener(val activity: LauncherActivity) : Shizuku.OnBinderReceivedListener {
    /**
     * Builds a fresh canceller for each callback.
     */
    override fun onBinderReceived() = ActivityTaskCanceller(activity).cancelPending()
}
