/*
 * Reloads once per run, without delay.
 */
package tasks

import android.content.Context

/** 在后台线程上立即重新加载游戏库。 */
class ReloadTask(val context: Context, private val reload: () -> Unit) : Runnable {
    override fun run() = reload()
}
