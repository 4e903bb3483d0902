/*
 * Stand-in: the app's CDN (cdn.example): serves the run-mode config JSON that SmartData.cfgUrl names and the
 * update zips, each from what the harness or a test put there. Anything else is a 404.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CdnServer {
    public static final String HOST = "cdn.example";
    /** The path of SmartData.cfgUrl. */
    public static final String CONFIG_PATH = "/sanguo_gt/apk/version_and_obb.json";

    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> SERVED = new ConcurrentHashMap<>();

    private CdnServer() {
    }

    public static void start() throws Exception {
        StubServer.route(exchange -> {
            byte[] data = FILES.get(exchange.getRequestURI().getPath());
            SERVED.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
            if (data == null) {
                StubServer.reply(exchange, 404, "text/plain", new byte[0]);
            } else {
                StubServer.reply(exchange, 200, "application/octet-stream", data);
            }
        }, HOST);
    }

    /** Serves data at path (the query string is ignored); null takes the file away. */
    public static void put(String path, byte[] data) {
        if (data == null) {
            FILES.remove(path);
        } else {
            FILES.put(path, data);
        }
    }

    public static void putConfig(String json) {
        put(CONFIG_PATH, json.getBytes(StandardCharsets.UTF_8));
    }

    /** How many requests for path were answered. */
    public static int served(String path) {
        return SERVED.getOrDefault(path, 0);
    }

    /** The URL under which put(path, ...) serves. */
    public static String url(String path) {
        return "https://" + HOST + path;
    }
}
