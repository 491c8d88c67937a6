// The last kind of app.sequence.TaskCallable.call(), kept out of the build: it stands for OkHttp's
// HTTP/2 ping, whose failConnection is private to Http2Connection.
package app.sequence;

import app.http2.ErrorCode;
import app.http2.Http2Writer;
import app.values.UnitValue;

import java.io.IOException;

final class TaskCallablePing {
    static Object call(Object value, int kind) {
        switch (kind) {
            default:
                Http2Writer http2Writer = (Http2Writer) value;
                // A failed ping closes the connection with PROTOCOL_ERROR as both codes. The
                // IOException is not passed on, and Unit is still returned.
                try {
                    http2Writer.writer.ping(2, 0, false);
                    return UnitValue.INSTANCE;
                } catch (IOException e2) {
                    ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                    http2Writer.failConnection(errorCode, errorCode, e2);
                    return UnitValue.INSTANCE;
                }
        }
    }
}
