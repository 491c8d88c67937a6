/*
 * Runs as a suspend function object: when invoked, it ignores the scope and its own constructor
 * values and evicts two shared caches one after the other.
 */
package cleanup

import app.ui.BitmapCache
import app.ui.ThumbnailCache3
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * 内存紧张时清空封面与缩略图的内存缓存；图片之后按需从磁盘重新载入。
 * LauncherActivity 传入 (2, null, 2)，两个数字不影响清理。
 */
class TrimMemoryCoroutine(val level: Int, val continuation: Continuation<Unit>?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BitmapCache.shared.evictAll()
        ThumbnailCache3.thumbnailCache.evictAll()
    }
}
