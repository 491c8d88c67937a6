/*
 * Holds one deferred callback as a no-argument function. The integer kind picks a branch in
 * invoke, which casts the two stored arguments to the types that branch expects and applies them.
 * Any other kind throws IllegalArgumentException.
 */
package app.ui

import androidx.compose.runtime.MutableState
import java.io.File
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Reader

class CallbackTask(val kind: Int, val firstArg: Any?, val secondArg: Any?) : () -> Unit {
    /**
     * Puts the reader in firstArg and the connection in secondArg under kind 5.
     */
    constructor(connection: Http2Connection, reader: Http2Reader) : this(5, reader, connection)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> (firstArg as (Any?) -> Unit).invoke(secondArg)
            1 -> (secondArg as MutableState<File?>).value = firstArg as File
            2 -> {
                val viewModel = firstArg as LibraryViewModel
                val key = (secondArg as CoverSearchOption).key()
                val state = viewModel.state
                val coverSearch = state.value.coverSearch
                // With no cover search open nothing changes; otherwise loading ends and the
                // keyword becomes the option's key.
                if (coverSearch != null) {
                    state.value = state.value.copy(coverSearch = coverSearch.copy(loading = false, keyword = key))
                }
            }
            3 -> (firstArg as (Any?) -> Unit).invoke((secondArg as StableKeyHolder).stableKey)
            4 -> (firstArg as (String) -> Unit).invoke(secondArg as String)
            // Kind 5 (OkHttp's HTTP/2 reader loop) waits in src/pending/java/app/ui/CallbackTask.library.kt.
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
