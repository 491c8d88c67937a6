/*
 * Delays on the running thread, then reloads.
 */
package refresh

import android.content.Context

/** 在后台线程上等待 delayMillis 后重新加载游戏库；等待被中断则不再加载。 */
class DelayedReloadTask(val context: Context, private val delayMillis: Long, private val reload: () -> Unit) : Runnable {
    override fun run() {
        try {
            Thread.sleep(delayMillis)
        } catch (e: InterruptedException) {
            // Restores the interrupt flag that sleep cleared, so the caller can still see it.
            Thread.currentThread().interrupt()
            return
        }
        reload()
    }
}
