package app.logging

/**
 * Body of the log capture thread. source says who started it: 0 the app at launch, 1 the
 * diagnostic-log switch in settings.
 */
class LogSettings(val source: Int) : Runnable {
    override fun run() = DevLog.writeQueued()
}
