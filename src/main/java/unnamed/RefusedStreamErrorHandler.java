/*
 * HTTP/2 connection listener that rejects each new stream opened by the peer by closing it with
 * REFUSED_STREAM.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;

public final class RefusedStreamErrorHandler extends Http2Connection.Listener {
    @Override
    public void onStream(Http2Stream stream) throws IOException {
        stream.close(ErrorCode.REFUSED_STREAM);
    }
}
