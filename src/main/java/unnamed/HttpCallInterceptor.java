package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Interceptor;
import okhttp3.internal.http.HttpCodec;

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
        InterceptorChain realChain = (InterceptorChain) chain;
        HttpCodec HttpCodec = realChain.httpCodec();
        Route allocator = realChain.allocator();
        Connection connection = (Connection) realChain.connection();
        HttpRequest request = realChain.request();
        Response.ResponseBuilder responseBuilder;
        BufferedSink buffer;
        Response response;
        long currentTimeMillis = System.currentTimeMillis();
        realChain.eventListener().requestHeadersStart(realChain.call());
        HttpCodec.a(request);
        realChain.eventListener().requestHeadersEnd(realChain.call(), request);
        if (!HttpMethods.permitsRequestBody(request.method()) || request.body() == null) {
            responseBuilder =null;
        } else {
            if ("100-continue".equalsIgnoreCase(request.header("Expect"))) {
                HttpCodec.b();
                realChain.eventListener().responseHeadersStart(realChain.call());
                responseBuilder = HttpCodec.a(true);
            } else {
                responseBuilder = null;
            }
            if (responseBuilder == null) {
                realChain.eventListener().requestBodyStart(realChain.call());
                ByteCountingSink byteCountingSink = new ByteCountingSink(HttpCodec.a(request, request.body().contentLength()));
                buffer = Okio.buffer(byteCountingSink);
                request.body().writeTo(buffer);
                buffer.close();
                realChain.eventListener().requestBodyEnd(realChain.call(), byteCountingSink.bytesWritten);
            } else if (!connection.isMultiplexed()) {
                allocator.noNewStreams();
            }
        }
        HttpCodec.a();
        if (responseBuilder == null) {
            realChain.eventListener().responseHeadersStart(realChain.call());
            responseBuilder = HttpCodec.a(false);
        }
        responseBuilder.request(request);
        responseBuilder.handshake(allocator.connection().handshake());
        responseBuilder.sentRequestAtMillis(currentTimeMillis);
        responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());
        response = responseBuilder.build();
        int code = response.code();
        if (code == 100) {
            Response.ResponseBuilder builder = HttpCodec.a(false);
            builder.request(request);
            builder.handshake(allocator.connection().handshake());
            builder.sentRequestAtMillis(currentTimeMillis);
            builder.receivedResponseAtMillis(System.currentTimeMillis());
            response = builder.build();
            code = response.code();
        }
        realChain.eventListener().responseHeadersEnd(realChain.call(), response);
        Response build;
        if (this.forWebSocket && code == 101) {
            Response.ResponseBuilder builder = response.newBuilder();
            builder.body(CertificateUtils.EMPTY_BODY);
            build = builder.build();
        } else {
            Response.ResponseBuilder builder = response.newBuilder();
            builder.body(HttpCodec.a(response));
            build = builder.build();
        }
        if ("close".equalsIgnoreCase(build.request().get("Connection")) || "close".equalsIgnoreCase(build.header("Connection"))) {
            allocator.noNewStreams();
        }
        if ((code != 204 && code != 205) || build.body().contentLength() <= 0) {
            return build;
        }
        throw new ProtocolException("HTTP " + code + " had non-zero Content-Length: " + build.body().contentLength());
    }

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
