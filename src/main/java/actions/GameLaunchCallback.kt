package actions

import android.app.Activity
import android.app.AlertDialog
import app.launcher.LaunchResult
import app.logging.DevLog
import com.norralix.yukihub.model.Game

/**
 * The launcher's handler for a game launch's result (kind 21): a failure is shown with its
 * reason; a started launch is only logged.
 */
class GameLaunchCallback(
    @JvmField val kind: Int,
    @JvmField val activity: Activity,
    @JvmField val game: Game,
) {
    fun onResult(result: LaunchResult) {
        if (result.success) {
            DevLog.log("launch result ok game=${game.id} kind=${result.kind} session=${result.sessionId}")
            return
        }
        // A result that arrives after the activity is gone is dropped.
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setTitle("无法启动 ${game.title}")
            .setMessage(result.message)
            .setPositiveButton("好", null)
            .show()
    }
}
