/*
 * Builds an HTTP/1.1 request line from an OkHttp request, using the full URL only for plain HTTP
 * sent through an HTTP proxy and the path with its query otherwise.
 */
package unnamed;

import java.net.Proxy;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class RequestLineBuilder {
    /**
     * Returns the request status line, like "GET / HTTP/1.1".
     */
    public static String buildRequestLine(Request request, Proxy.Type proxyType) {
        StringBuilder result = new StringBuilder();
        result.append(request.method());
        result.append(' ');
        if (isAbsoluteForm(request, proxyType)) {
            result.append(request.url());
        }else {
            result.append(getRequestPath(request.url()));
        }
        result.append(" HTTP/1.1");
        return result.toString();
    }

    public static boolean isAbsoluteForm(Request request, Proxy.Type proxyType) {
        return !request.isHttps() && proxyType == Proxy.Type.HTTP;
    }

    public static String getRequestPath(HttpUrl url) {
        String file = url.encodedPath();
        String query = url.encodedQuery();
        // A path /a with query b=1 gives "/a?b=1"; with no query encodedQuery is null and only the
        // path is used.
        return query != null ? (file + '?' + query) : file;
    }
}
