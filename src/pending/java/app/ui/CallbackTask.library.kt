// Kind 5 of app.ui.CallbackTask.invoke, kept out of the build: it stands for OkHttp's HTTP/2
// reader loop and calls Http2Connection.close(ErrorCode, ErrorCode, IOException), internal to OkHttp.
package app.ui

import java.io.IOException
import okhttp3.internal.closeQuietly
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Reader

/**
 * The when has only an else branch, so every kind runs the HTTP/2 read loop, with the stored pair
 * cast back to reader and connection and the task cast to the frame handler.
 */
private fun CallbackTask.pendingKinds() {
        when (kind) {
            else -> {
                val connection = secondArg as Http2Connection
                val reader = firstArg as Http2Reader
                val handler = this as Http2Reader.Handler
                // Both codes keep INTERNAL_ERROR if anything other than an IOException escapes the
                // try, since only IOException is caught.
                var connectionErrorCode = ErrorCode.INTERNAL_ERROR
                var streamErrorCode = ErrorCode.INTERNAL_ERROR
                var errorException: IOException? = null
                try {
                    // The first frame must be the SETTINGS preface; a false return becomes an
                    // IOException that the catch turns into PROTOCOL_ERROR.
                    if (!reader.nextFrame(true, handler)) {
                        throw IOException("Required SETTINGS preface not received")
                    }
                    while (reader.nextFrame(false, handler)) {}
                    connectionErrorCode = ErrorCode.NO_ERROR
                    streamErrorCode = ErrorCode.CANCEL
                } catch (e: IOException) {
                    errorException = e
                    connectionErrorCode = ErrorCode.PROTOCOL_ERROR
                    streamErrorCode = ErrorCode.PROTOCOL_ERROR
                } finally {
                    // Runs on every exit; a clean end closes with NO_ERROR for the connection and
                    // CANCEL for streams.
                    connection.close(connectionErrorCode, streamErrorCode, errorException)
                    reader.closeQuietly()
                }
            }
        }
}
