/*
 * Runs shortcut cleanup for the launcher activity.
 */
package launcher

import app.launcher.ShortcutCleanupAction
import com.apps.LauncherActivity
import rikka.shizuku.Shizuku

/** Shizuku binder 断开后解绑快捷方式服务并刷新状态。 */
class ShizukuDeathListener(val activity: LauncherActivity) : Shizuku.OnBinderDeadListener {
    /**
     * Builds a fresh cleanup action for each callback.
     */
    override fun onBinderDead() = ShortcutCleanupAction(activity).cleanupShortcuts()
}
