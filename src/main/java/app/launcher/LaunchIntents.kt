package app.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent

object LaunchIntents {
    /**
     * Starts the intent; null means it started (a failure throws). From a non-activity context
     * the intent needs a new task.
     */
    fun start(context: Context, intent: Intent): String? {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return null
    }
}
