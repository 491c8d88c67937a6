package app.action

import actions.GameLaunchCallback
import app.launcher.LaunchResult

/**
 * A result handed to the main thread. Kind 14 gives a game launch's result to its handler (which
 * may be null); the other kinds belong to the Shizuku connection and are not written here.
 */
class ConnectedTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {
    override fun run() {
        if (kind == 14) {
            (first as GameLaunchCallback?)?.onResult(second as LaunchResult)
        }
    }
}
