/*
 * Abstract request body whose factories wrap a byte array, or a slice of it, in
 * ByteArrayRequestBody. A null array throws NullPointerException, and checkOffsetAndCount rejects
 * a slice reaching outside the array before any body is built.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.internal.Util;

import okio.BufferedSink;

public abstract class RequestBody {
    public static RequestBody create(MediaType mediaType, byte[] bytes) {
        // bytes.length is read here first, so a null array fails in this call, before the "content
        // == null" check is reached.
        return create(mediaType, bytes, 0, bytes.length);
    }

    public static RequestBody create(MediaType mediaType, byte[] bytes, int offset, int count) {
        if (bytes == null) {
            throw new NullPointerException("content == null");
        } else {
            Util.checkOffsetAndCount(bytes.length, offset, count);
            return new ByteArrayRequestBody(mediaType, count, bytes, offset);
        }
    }

    public abstract MediaType contentType();

    public abstract long contentLength() throws IOException;

    public abstract void writeTo(BufferedSink sink) throws IOException;
}
