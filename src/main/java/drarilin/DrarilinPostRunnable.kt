package drarilin

import com.norralix.yukihub.drarilin.DrarilinActivity

/** Work the Drarilin activity posts to its views: kind 0 loads the game page, any other kind hides the system bars. */
class DrarilinPostRunnable(
    @JvmField val activity: DrarilinActivity,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        when (kind) {
            0 -> activity.loadGamePage()
            else -> activity.hideSystemBars()
        }
    }
}
