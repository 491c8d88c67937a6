/*
 * Reacts to the Shizuku permission result. It refreshes the shortcut service status, then either
 * opens the external shortcut picker or gives it an error. Last, it runs a game action that was
 * waiting on the grant.
 */
package app.launcher

import android.content.pm.PackageManager
import com.apps.LauncherActivity

class ShizukuPermissionHandler(
    val activity: LauncherActivity
) {
    fun handleShizukuResult(
        requestCode: Int,
        grantResult: Int
    ) {
        // Request code used when asking Shizuku for permission
        if (requestCode != 19283)
            return
        val granted = grantResult == PackageManager.PERMISSION_GRANTED
        activity.viewModel.apply {
            state.value = state.value.copy(shortcutServiceStatus = shizukuManager.status())
            // A grant with no open picker changes nothing here; on denial with no picker, the
            // safe-call copy keeps it null.
            if (!granted || state.value.externalShortcutPicker == null) {
                if (!granted) {
                    state.value = state.value.copy(
                        externalShortcutPicker =
                            state.value.externalShortcutPicker?.copy(
                                loading = false,
                                error = "未授权 ObreTec 使用 Shizuku。"
                            )
                    )
                }
            } else {
                openExternalShortcutPicker()
            }
            val pendingGame = activity.shizukuGame
            // Cleared even on denial, so a later grant does not run it.
            activity.shizukuGame = null
            if (granted && pendingGame != null) {
                // Posting defers the action to the main thread, after this callback returns.
                activity.window.decorView.post(
                    GameActionRunnable(
                        activity,
                        pendingGame,
                        1
                    )
                )
            }
        }
    }
}
