package app.core

import android.os.Handler
import android.os.Looper

/** Delivers background results on the main thread. */
object EventBus {
    private val main = Handler(Looper.getMainLooper())

    fun post(task: Runnable) {
        main.post(task)
    }
}
