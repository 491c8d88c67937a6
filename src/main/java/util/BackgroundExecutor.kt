/*
 * One shared cached pool that reuses idle threads and creates new ones on demand.
 */
package util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** 启动游戏与重新加载游戏库用的后台线程池。 */
object BackgroundExecutor {
    @JvmField
    val executor: ExecutorService = Executors.newCachedThreadPool()
}
