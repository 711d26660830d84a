/*
 * Request body that sends a slice of a byte array: length bytes starting at offset. contentLength
 * reports that same length, matching what writeTo writes. The array is kept by reference, so
 * changes made to it before writeTo change what is sent.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;

import okio.BufferedSink;

public final class ByteArrayRequestBody extends RequestBody {

    public final MediaType mediaType;
    public final int length;
    public final byte[] bytes;
    public final int offset;

    public ByteArrayRequestBody(MediaType mediaType, int length, byte[] bytes, int offset) {
        this.mediaType = mediaType;
        this.length = length;
        this.bytes = bytes;
        this.offset = offset;
    }

    @Override
    public MediaType contentType() {
        return this.mediaType;
    }

    @Override
    public long contentLength() {
        return this.length;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        bufferedSink.write(this.bytes, this.offset, this.length);
    }
}
