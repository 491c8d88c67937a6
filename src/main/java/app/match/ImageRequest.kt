package app.match

import android.util.Log

object ImageRequest {
    /** Logs a failure the caller recovers from, such as a charset that could not re-decode a title. */
    fun logError(error: Throwable) {
        Log.w("ImageRequest", "Recovered failure", error)
    }
}
