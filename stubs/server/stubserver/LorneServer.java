/*
 * Stand-in: the lorneren SDK server (the UrlProvider hosts, protocols 100001-100007 and the traces
 * 110001-110005). Requests and replies use the SDK's own wire scheme: the body is the sorted
 * k=v&... text, AES-encrypted with CryptoUtils; requests carrying ?requestid=<appid> use
 * SignUtils.toSignKey(sign key of that app), the others the session key ("content") that init
 * handed out. A reply is a JSON envelope {"status":200,...} or {"status":400,"error":code,
 * "errorMsg":...}, URL-encoded, then encrypted with the request's key. Devices, users, orders,
 * events and traces are kept from earlier calls. A request naming no known app can't be read, so
 * its error envelope goes back unencrypted.
 */
package stubserver;

import com.lorneren.util.CryptoUtils;
import com.lorneren.util.SignUtils;
import com.lorneren.util.StringUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LorneServer implements HttpHandler {

    /** The game's app on this server (manifest EWAN_APP_ID / EWAN_SIGN_KEY / EWAN_PACKET_ID). */
    public static final String APP_ID = "1001";
    public static final String SIGN_KEY = "lorneren-sign-key-1001";
    public static final String PACKET_ID = "1";
    /** The ew (channel) app that init hands out; the ew server knows the same id and key. */
    public static final String CHANNEL_APP_ID = "2001";
    public static final String CHANNEL_APP_KEY = "ew-sign-key-2001";
    public static final String MER_ID = "m1001";

    /** Products of the app: game product id -> {store product id, price in cents, currency}. */
    public static final String[][] PRODUCTS = {
            {"tw.shxjsxssg.6", "tw.shxjsxssg.6", "199", "USD"},
            {"tw.shxjsxssg.30", "tw.shxjsxssg.30", "999", "USD"},
            {"tw.shxjsxssg.68", "tw.shxjsxssg.68", "1999", "USD"},
    };

    public static final String[] HOSTS = {"sdk-a.example", "sdk-b.example", "sdk-c.example", "medium.example",
            "collect.example", "dev-sdk.example"};

    public static final int ERROR_SIGN = 4001;
    public static final int ERROR_APP = 4002;
    public static final int ERROR_PARAM = 4003;
    public static final int ERROR_USER = 4004;
    public static final int ERROR_PRODUCT = 4005;
    /** A game order number used twice (the client's ErrorMessages.ORDER_DUPLICATE_CODE). */
    public static final int ERROR_ORDER_DUPLICATE = 3001;

    private static LorneServer instance;

    private final Map<String, App> apps = new HashMap<>();
    /** The last readable request of each protocol, with "@url" the URL it reached. */
    private static final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<>();
    /** The protocol whose next reply is cut short (null: none). */
    private static volatile String cutProtocol;

    private static final class App {
        final String id;
        final String signKey;
        /** The session key handed out by the first init, then the same for every later call. */
        String content;
        final Map<String, String> devices = new HashMap<>();
        /** SDK open id -> user fields, and channel open id -> SDK open id. */
        final Map<String, Map<String, String>> users = new HashMap<>();
        final Map<String, String> openIds = new HashMap<>();
        /** Game order number -> order fields. */
        final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
        final List<Map<String, String>> events = new ArrayList<>();
        final List<Map<String, String>> traces = new ArrayList<>();
        /** What init announces: notice type, url, daily count; update type, package, text. */
        int noticeType;
        String noticeUrl = "";
        int noticeCount;
        int updateType;
        String updatePackage = "";
        String updateContent = "";

        App(String id, String signKey) {
            this.id = id;
            this.signKey = signKey;
        }
    }

    private LorneServer() {
        apps.put(APP_ID, new App(APP_ID, SIGN_KEY));
    }

    /** Registers the server on its hosts, once per class loader. */
    public static synchronized void start() throws Exception {
        if (instance == null) {
            instance = new LorneServer();
            StubServer.route(instance, HOSTS);
        }
    }

    /** The notice the game's init replies announce from now on (type 0: none). */
    public static synchronized void setNotice(int type, String url, int dailyCount) {
        App app = instance.apps.get(APP_ID);
        app.noticeType = type;
        app.noticeUrl = url;
        app.noticeCount = dailyCount;
    }

    /** The update the game's init replies announce from now on (type 0: none, 1: forced). */
    public static synchronized void setUpdate(int type, String packageName, String content) {
        App app = instance.apps.get(APP_ID);
        app.updateType = type;
        app.updatePackage = packageName;
        app.updateContent = content;
    }

    /** The event reports (100005) the game's app received, oldest first. */
    public static synchronized List<Map<String, String>> events() {
        return new ArrayList<>(instance.apps.get(APP_ID).events);
    }

    /** The decrypted parameters of the last request of a protocol, with "@url" the URL it reached (null if none came). */
    public static Map<String, String> lastRequest(int protocol) {
        return lastRequests.get(String.valueOf(protocol));
    }

    /** The next reply to that protocol goes out with its JSON text cut in half, as from an upstream that broke off. */
    public static void cutNextReply(int protocol) {
        cutProtocol = String.valueOf(protocol);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        if ("GET".equalsIgnoreCase(exchange.getRequestMethod())) {
            // The client's reachability probe of a domain.
            StubServer.reply(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = StubServer.body(exchange);
        String query = exchange.getRequestURI().getQuery();
        String requestId = query != null && query.startsWith("requestid=") ? query.substring(10) : null;
        App app = null;
        String key = null;
        Map<String, String> params = null;
        if (requestId != null) {
            app = apps.get(requestId);
            if (app != null) {
                key = SignUtils.toSignKey(app.signKey);
                params = decode(body, key);
            }
        } else {
            for (App candidate : apps.values()) {
                if (candidate.content == null) continue;
                Map<String, String> p = decode(body, candidate.content);
                if (p != null && candidate.id.equals(p.get("appid"))) {
                    app = candidate;
                    key = candidate.content;
                    params = p;
                    break;
                }
            }
        }
        JSONObject result;
        if (app == null) {
            reply(exchange, error(ERROR_APP, "unknown app").toString(), null);
            return;
        }
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        if (params != null) {
            Map<String, String> seen = new HashMap<>(params);
            seen.put("@url", "https://" + host + exchange.getRequestURI());
            lastRequests.put(String.valueOf(params.get("protocol")), seen);
        }
        if (params == null || !app.id.equals(params.get("appid"))) {
            result = error(ERROR_APP, "request does not belong to app " + app.id);
        } else {
            try {
                result = answer(app, host, requestId != null, params);
            } catch (Exception e) {
                result = error(ERROR_PARAM, "bad request: " + e.getMessage());
            }
        }
        String text = result.toString();
        if (params != null && String.valueOf(params.get("protocol")).equals(cutProtocol)) {
            cutProtocol = null;
            text = text.substring(0, text.length() / 2);
        }
        reply(exchange, text, key);
    }

    private JSONObject answer(App app, String host, boolean signed, Map<String, String> p) throws Exception {
        int protocol = Integer.parseInt(p.get("protocol"));
        boolean needsSign = protocol == 100001 || protocol == 100002 || protocol == 110001 || protocol == 110005;
        if (needsSign != signed) {
            return error(ERROR_PARAM, "protocol " + protocol + " sent with the wrong key");
        }
        if (needsSign && !SignUtils.computeSign(app.id + "|" + app.signKey).equals(p.get("sign"))) {
            return error(ERROR_SIGN, "sign error");
        }
        JSONObject ok = new JSONObject().put("status", 200);
        switch (protocol) {
            case 100001: {
                String device = required(p, "devicecode");
                if (!app.devices.containsKey(device)) {
                    app.devices.put(device, SignUtils.md5(app.id + "|" + device));
                }
                return ok.put("content", app.devices.get(device));
            }
            case 100002: {
                if (app.content == null) {
                    app.content = StringUtils.randomString(16);
                }
                return ok.put("content", app.content)
                        .put("loginurl", "https://" + host + "/login/interface")
                        .put("payurl", "https://" + host + "/pay/interface")
                        .put("channelappid", CHANNEL_APP_ID)
                        .put("channelappkey", CHANNEL_APP_KEY)
                        .put("merid", MER_ID)
                        .put("channelextra", "")
                        .put("h5url", "")
                        .put("noticetype", app.noticeType)
                        .put("noticeurl", app.noticeUrl)
                        .put("noticecount", app.noticeCount)
                        .put("updatetype", app.updateType)
                        .put("packagename", app.updatePackage)
                        .put("updatecontent", app.updateContent)
                        .put("traceflag", 1)
                        .put("logflag", 0);
            }
            case 100003: {
                String channelOpenId = required(p, "openid");
                required(p, "token");
                String openId = app.openIds.get(channelOpenId);
                if (openId == null) {
                    openId = "L" + SignUtils.md5(app.id + "|" + channelOpenId).substring(0, 15);
                    app.openIds.put(channelOpenId, openId);
                    app.users.put(openId, new HashMap<String, String>());
                }
                Map<String, String> user = app.users.get(openId);
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                String token = StringUtils.randomString(32);
                user.put("token", token);
                user.put("username", StringUtils.normalize(p.get("username")));
                return ok.put("openid", openId)
                        .put("channeluid", channelOpenId)
                        .put("username", user.get("username"))
                        .put("token", token)
                        .put("timestamp", Long.parseLong(timestamp))
                        .put("sign", SignUtils.md5(openId + "|" + token + "|" + timestamp + "|" + app.signKey))
                        .put("areaid", "1")
                        .put("extstr", StringUtils.normalize(p.get("extstr")));
            }
            case 100004: {
                if (!app.users.containsKey(p.get("openid"))) {
                    return error(ERROR_USER, "user not logged in");
                }
                String[] product = product(required(p, "productid"));
                if (product == null) {
                    return error(ERROR_PRODUCT, "unknown product " + p.get("productid"));
                }
                String cpOrder = required(p, "cpordernum");
                if (app.orders.containsKey(cpOrder)) {
                    return error(ERROR_ORDER_DUPLICATE, "order " + cpOrder + " exists");
                }
                Map<String, String> order = new HashMap<>(p);
                order.put("ordernum", "LO" + app.id + String.format("%06d", app.orders.size() + 1));
                app.orders.put(cpOrder, order);
                return ok.put("ordernum", order.get("ordernum"))
                        .put("paybill", product[2])
                        .put("channelproductid", product[1])
                        .put("currency", product[3]);
            }
            case 100005:
                Integer.parseInt(required(p, "dataflag"));
                app.events.add(p);
                return ok;
            case 100006: {
                if (!app.users.containsKey(p.get("openid"))) {
                    return error(ERROR_USER, "user not logged in");
                }
                String shareUrl = StringUtils.isEmpty(p.get("shareurl"))
                        ? "https://game.example/share?appid=" + app.id + "&from=" + p.get("openid") : p.get("shareurl");
                return ok.put("type", Integer.parseInt(required(p, "type")))
                        .put("shareplatform", Integer.parseInt(required(p, "shareplatform")))
                        .put("tag", StringUtils.normalize(p.get("tag")))
                        .put("title", StringUtils.normalize(p.get("title")))
                        .put("text", StringUtils.normalize(p.get("text")))
                        .put("imageurl", StringUtils.normalize(p.get("imageurl")))
                        .put("shareurl", shareUrl);
            }
            case 100007: {
                StringBuilder goods = new StringBuilder();
                StringBuilder cpGoods = new StringBuilder();
                StringBuilder prices = new StringBuilder();
                String currency = "";
                for (String id : StringUtils.normalize(p.get("productids")).split(",")) {
                    String[] product = product(id);
                    if (product == null) continue;
                    String sep = goods.length() == 0 ? "" : ",";
                    goods.append(sep).append(product[1]);
                    cpGoods.append(sep).append(product[0]);
                    prices.append(sep).append(product[2]);
                    currency = product[3];
                }
                return ok.put("goods", goods.toString()).put("cpgoods", cpGoods.toString())
                        .put("prices", prices.toString()).put("currency", currency);
            }
            case 110001:
            case 110002:
            case 110003:
            case 110004:
            case 110005:
                Long.parseLong(required(p, "timecost"));
                app.traces.add(p);
                return ok;
            default:
                return error(ERROR_PARAM, "unknown protocol " + protocol);
        }
    }

    private static String[] product(String cpId) {
        for (String[] product : PRODUCTS) {
            if (product[0].equals(cpId)) return product;
        }
        return null;
    }

    private static String required(Map<String, String> p, String name) {
        String value = p.get(name);
        if (StringUtils.isEmpty(value)) {
            throw new IllegalArgumentException("missing " + name);
        }
        return value;
    }

    /** Null when the body does not decrypt with the key. */
    private static Map<String, String> decode(String body, String key) {
        try {
            return StubServer.form(CryptoUtils.decrypt(body, key));
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject error(int code, String msg) {
        try {
            return new JSONObject().put("status", 400).put("error", code).put("errorMsg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange exchange, String json, String key) throws IOException {
        String text = URLEncoder.encode(json, "UTF-8");
        try {
            if (key != null) text = CryptoUtils.encrypt(text, key);
        } catch (Exception e) {
            throw new IOException(e);
        }
        StubServer.reply(exchange, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
