/*
 * Carries out the network exchange for one HTTP request as a step of an OkHttp interceptor chain.
 * It writes the request headers and body through the chain's HttpCodec, reads the response
 * headers, attaches the response body and decides whether the connection may carry further
 * streams. Event-listener callbacks fire around each phase, and ByteCountingSink supplies the byte
 * total for requestBodyEnd.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.HttpCodec;
import okhttp3.internal.http.HttpMethod;
import okhttp3.internal.http.RealInterceptorChain;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public final class HttpCallInterceptor implements Interceptor {

    public final boolean forWebSocket;

    public HttpCallInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The cast requires a RealInterceptorChain, and any other Chain throws ClassCastException.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        HttpCodec httpCodec = realChain.httpStream();
        StreamAllocation streamAllocation = realChain.streamAllocation();
        RealConnection connection = (RealConnection) realChain.connection();
        Request request = realChain.request();
        Response.Builder responseBuilder;
        BufferedSink buffer;
        Response response;
        // Taken before the headers are written and used as sentRequestAtMillis on every response
        // built here, including the one read after a 100.
        long currentTimeMillis = System.currentTimeMillis();
        realChain.eventListener().requestHeadersStart(realChain.call());
        httpCodec.writeRequestHeaders(request);
        realChain.eventListener().requestHeadersEnd(realChain.call(), request);
        // A body is sent only when the method allows one and the request carries one; otherwise
        // responseBuilder stays null so the headers are read after finishRequest.
        if (!HttpMethod.permitsRequestBody(request.method()) || request.body() == null) {
            responseBuilder =null;
        } else {
            // With Expect: 100-continue the headers are flushed and the server's answer awaited;
            // readResponseHeaders(true) returns null on a 100 Continue, which means the body
            // should be sent.
            if ("100-continue".equalsIgnoreCase(request.header("Expect"))) {
                httpCodec.flushRequest();
                realChain.eventListener().responseHeadersStart(realChain.call());
                responseBuilder = httpCodec.readResponseHeaders(true);
            } else {
                responseBuilder = null;
            }
            if (responseBuilder == null) {
                realChain.eventListener().requestBodyStart(realChain.call());
                ByteCountingSink byteCountingSink = new ByteCountingSink(httpCodec.createRequestBody(request, request.body().contentLength()));
                buffer = Okio.buffer(byteCountingSink);
                request.body().writeTo(buffer);
                buffer.close();
                realChain.eventListener().requestBodyEnd(realChain.call(), byteCountingSink.bytesWritten);
            } else if (!connection.isMultiplexed()) {
                streamAllocation.noNewStreams();
            }
        }
        httpCodec.finishRequest();
        if (responseBuilder == null) {
            realChain.eventListener().responseHeadersStart(realChain.call());
            responseBuilder = httpCodec.readResponseHeaders(false);
        }
        responseBuilder.request(request);
        responseBuilder.handshake(streamAllocation.connection().handshake());
        responseBuilder.sentRequestAtMillis(currentTimeMillis);
        responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());
        response = responseBuilder.build();
        int code = response.code();
        // A 100 seen here is an interim response; the real headers follow, so they are read again
        // and replace it.
        if (code == 100) {
            Response.Builder builder = httpCodec.readResponseHeaders(false);
            builder.request(request);
            builder.handshake(streamAllocation.connection().handshake());
            builder.sentRequestAtMillis(currentTimeMillis);
            builder.receivedResponseAtMillis(System.currentTimeMillis());
            response = builder.build();
            code = response.code();
        }
        realChain.eventListener().responseHeadersEnd(realChain.call(), response);
        Response build;
        // A successful WebSocket upgrade gets an empty body so the raw stream is left for
        // WebSocket use rather than consumed as a response body.
        if (this.forWebSocket && code == 101) {
            Response.Builder builder = response.newBuilder();
            builder.body(Util.EMPTY_RESPONSE);
            build = builder.build();
        } else {
            Response.Builder builder = response.newBuilder();
            builder.body(httpCodec.openResponseBody(response));
            build = builder.build();
        }
        // Connection: close on either the request or the response stops this connection from
        // taking new streams.
        if ("close".equalsIgnoreCase(build.request().header("Connection")) || "close".equalsIgnoreCase(build.header("Connection"))) {
            streamAllocation.noNewStreams();
        }
        // 204 and 205 must carry no content; zero or an unknown length (-1) passes, but any
        // positive length is rejected as a protocol error.
        if ((code != 204 && code != 205) || build.body().contentLength() <= 0) {
            return build;
        }
        throw new ProtocolException("HTTP " + code + " had non-zero Content-Length: " + build.body().contentLength());
    }

    /**
     * Counts bytes only after super.write returns, so a write that throws adds nothing to the
     * total.
     */
    static final class ByteCountingSink extends ForwardingSink {
        public long bytesWritten;

        public ByteCountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            this.bytesWritten += byteCount;
        }
    }
}
