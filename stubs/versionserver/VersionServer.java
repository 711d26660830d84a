package versionserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's version server (VersionChecker asks https://updates.example:8000): answers
 * GET /app/version?...&ver=<the app's version>&... on this machine with
 * {"needUpdate", "desc", "updatePath", "newestVersion", "ErrCode": 0}, where needUpdate says whether
 * ver is older than the newest version it was given. Point the app at it with the system property
 * "meshlamp.version_url" = getUrl(). Run alone: java versionserver.VersionServer PORT NEWEST [DESC [URL]].
 */
public final class VersionServer {

    public final HttpServer server;
    public final String newestVersion;
    public final String desc;
    public final String updatePath;

    public VersionServer(int port, String newestVersion, String desc, String updatePath) throws IOException {
        this.newestVersion = newestVersion;
        this.desc = desc;
        this.updatePath = updatePath;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/version", exchange -> {
            String ver = "";
            String query = exchange.getRequestURI().getQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("ver=")) {
                    ver = pair.substring(4);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("needUpdate", isOlder(ver, this.newestVersion));
            reply.put("desc", this.desc);
            reply.put("updatePath", this.updatePath);
            reply.put("newestVersion", this.newestVersion);
            reply.put("ErrCode", 0);
            byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to give the app (the port is the one chosen when 0 was asked for). */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/version";
    }

    public void stop() {
        server.stop(0);
    }

    /** Compares dotted versions part by part as numbers ("1.9" is older than "1.10"). */
    static boolean isOlder(String ver, String newest) {
        String[] a = ver.split("\\.");
        String[] b = newest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int parse(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public static void main(String[] args) throws IOException {
        VersionServer server = new VersionServer(Integer.parseInt(args[0]), args[1],
                args.length > 2 ? args[2] : "default", args.length > 3 ? args[3] : "http://127.0.0.1/app.apk");
        System.out.println("version server at " + server.getUrl() + ", newest " + server.newestVersion);
    }
}
