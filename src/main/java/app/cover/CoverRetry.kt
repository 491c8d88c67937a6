/*
 * Runs a suspending, Result-returning cover request up to three times, retrying only when the
 * failure, or any exception in its cause chain, looks like a timeout. Other failures return at
 * once and cancellation is rethrown. onRetry gets the next attempt number before each wait.
 */
package app.cover

import java.net.SocketTimeoutException
import java.util.HashSet
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

object CoverRetry {

    // Runs the block up to three times, retrying only failures caused by timeouts.
    suspend fun <T> retry(onRetry: suspend (Int) -> Unit, block: suspend (Int) -> Result<T>): Result<T> {
        var lastTimeout: Throwable = SocketTimeoutException("连接超时，已自动尝试 3 次")
        for (attempt in 1..3) {
            val result = block(attempt)
            if (result.isSuccess) {
                return result
            }
            // A failed Result always holds an exception, so this fallback only satisfies the
            // nullable type.
            val t = result.exceptionOrNull() ?: IllegalStateException("封面请求失败")
            // Rethrown rather than retried, so a cancelled coroutine stops at once.
            if (t is CancellationException) {
                throw t
            }
            if (!isTimeout(t)) {
                return result
            }
            lastTimeout = t
            if (attempt < 3) {
                onRetry(attempt + 1)
                // Waits 1 s before attempt 2 and 2 s before attempt 3, with no wait after the
                // last.
                delay(if (attempt == 1) 1000L else 2000L)
            }
        }
        // Reached only after three timeouts; the last one is kept as the cause.
        return Result.failure(SocketTimeoutException("连接超时，已自动尝试 3 次").apply { initCause(lastTimeout) })
    }

    fun isTimeout(throwable: Throwable?): Boolean {
        var cursor = throwable
        val visited = HashSet<Throwable>()
        // visited ends the walk if a cause chain loops back on itself.
        while (cursor != null && visited.add(cursor)) {
            if (cursor is SocketTimeoutException) return true
            // Message matching is case-insensitive, so "Read Timed Out" also counts.
            val message = cursor.message.orEmpty().lowercase()
            if ("timeout" in message ||
                "time out" in message ||
                "timed out" in message ||
                "time_out" in message
            ) {
                return true
            }
            cursor = cursor.cause
        }
        return false
    }

}
