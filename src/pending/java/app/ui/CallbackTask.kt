package app.ui

import androidx.compose.runtime.MutableState
import java.io.File
import java.io.IOException
import okhttp3.internal.closeQuietly
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Reader

/**
 * Runs one callback chosen by kind. The meaning of firstArg and secondArg depends on kind, and a
 * mismatch fails at the cast.
 */
class CallbackTask(val kind: Int, val firstArg: Any?, val secondArg: Any?) : () -> Unit {
    /**
     * Kind 5 stores the reader as firstArg and the connection as secondArg.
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
                if (coverSearch != null) {
                    // Nothing changes when no cover search is active.
                    state.value = state.value.copy(coverSearch = coverSearch.copy(loading = false, keyword = key))
                }
            }
            3 -> (firstArg as (Any?) -> Unit).invoke((secondArg as StableKeyHolder).key.value())
            4 -> (firstArg as (String) -> Unit).invoke(secondArg as String)
            else -> {
                val connection = secondArg as Http2Connection
                val reader = firstArg as Http2Reader
                val handler = this as Http2Reader.Handler
                // INTERNAL_ERROR stays if something other than an IOException escapes the loop.
                var connectionErrorCode = ErrorCode.INTERNAL_ERROR
                var streamErrorCode = ErrorCode.INTERNAL_ERROR
                var errorException: IOException? = null
                try {
                    // The first frame must be the SETTINGS preface, or the read counts as a
                    // protocol error.
                    if (!reader.nextFrame(true, handler)) {
                        throw IOException("Required SETTINGS preface not received")
                    }
                    while (reader.nextFrame(false, handler)) {}
                    // A clean end of input closes the connection with NO_ERROR and cancels open
                    // streams.
                    connectionErrorCode = ErrorCode.NO_ERROR
                    streamErrorCode = ErrorCode.CANCEL
                } catch (e: IOException) {
                    errorException = e
                    connectionErrorCode = ErrorCode.PROTOCOL_ERROR
                    streamErrorCode = ErrorCode.PROTOCOL_ERROR
                } finally {
                    // Runs on every exit path, so the connection and reader are always closed.
                    connection.close(connectionErrorCode, streamErrorCode, errorException)
                    reader.closeQuietly()
                }
            }
        }
    }
}
