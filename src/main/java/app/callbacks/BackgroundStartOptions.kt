package app.callbacks

import android.app.ActivityOptions

/** Options for a PendingIntent this app sends from the background (API 34+). */
object BackgroundStartOptions {
    /** Allows the sent intent to start its activity although this app may be in the background. */
    @JvmStatic
    fun apply(options: ActivityOptions) {
        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
    }
}
