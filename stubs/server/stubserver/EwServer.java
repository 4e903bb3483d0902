/*
 * Stand-in: the ew SDK server behind the com.ew.intl.config.ServerUrls hosts. Every request body is the AES text
 * of a sorted query string (CryptoUtil); the bootstrap calls (activation, init: URL "?requestid=<appId>") use
 * StringUtils.toSignKey(app sign key), all later calls the app's "content" key that init hands out. The reply is
 * {"status":200,...} or the error envelope {"status":0,"error":code,"errorMsg":text}, URL-encoded (except the
 * pay order's, whose parser does not URL-decode) and encrypted with the request's key. Replies are computed
 * from the request and from what earlier calls created: apps and their products, devices, session keys, users
 * (passwords, sessions, inheritance codes, third-party bindings), orders and validated purchases.
 * Error codes: 10001 bad sign or unknown app, 10020 unknown user / wrong password / stale session,
 * 10044 wrong inheritance code, 10031 third-party account bound to another user, 3001 repeated game order,
 * 10022 unknown product, 10002 unknown protocol. A body that cannot be decrypted gets HTTP 400.
 * GET on a base path answers 200 (the reachability probe); GET <base>/cz serves the web-pay page, and
 * GET <base>/naver/me the Naver profile of the bearer token (id computed from the token).
 */
package stubserver;

import com.ew.intl.util.CryptoUtil;
import com.ew.intl.util.StringUtil;
import com.ew.intl.util.StringUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EwServer implements HttpHandler {
    /** The hosts of com.ew.intl.config.ServerUrls. */
    public static final String[] HOSTS = {"dev-sdk.alpha-games.example", "sdkinit.alpha-games.example",
            "activity.beta-games.example", "sdkinit.gamma-games.example", "sdkinit.delta-games.example"};

    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static boolean started;

    private static final Map<String, App> apps = new ConcurrentHashMap<>();
    private static final Set<String> devices = ConcurrentHashMap.newKeySet();
    /** Session keys handed out by init, newest last, with their app id. */
    private static final List<String[]> sessionKeys = new CopyOnWriteArrayList<>();
    private static final Map<Long, User> users = new ConcurrentHashMap<>();
    private static final Map<String, Long> bindings = new ConcurrentHashMap<>();
    private static final Map<String, Order> orders = new ConcurrentHashMap<>();
    private static final Set<String> downHosts = ConcurrentHashMap.newKeySet();
    private static final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<>();
    private static long nextId = 10001;

    private static final class App {
        final String signKey;
        final List<String[]> products = new ArrayList<>();
        final Set<String> cpOrders = new HashSet<>();
        /** The app's content key: one per app, as the app keeps its files encrypted under it across starts. */
        String content;
        boolean wp;

        App(String signKey) {
            this.signKey = signKey;
        }
    }

    private static final class User {
        final long id;
        final String appId;
        String username;
        String password;
        String session;
        String inheritanceCode = "";
        final Map<Integer, String> bound = new HashMap<>();
        /** Bound to a OneStore account, which a OneStore build of the game binds (this app has no OneStore sign-in). */
        boolean oneStore;

        User(long id, String appId) {
            this.id = id;
            this.appId = appId;
        }
    }

    private static final class Order {
        final long userId;
        final String productId;
        String googleOrder;

        Order(long userId, String productId) {
            this.userId = userId;
            this.productId = productId;
        }
    }

    private static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private EwServer() {
    }

    /** Registers the handler for the ew hosts (once per class loader). */
    public static synchronized void start() throws Exception {
        if (!started) {
            StubServer.route(new EwServer(), HOSTS);
            started = true;
        }
    }

    /** An app the server knows: the ew appId and sign key that the lorneren server hands out. */
    public static void registerApp(String appId, String signKey) {
        apps.put(appId, new App(signKey));
    }

    /** A product of the app's list: game product id, Google product id, price in cents. */
    public static synchronized void addProduct(String appId, String cpId, String googleId, int cents) {
        apps.get(appId).products.add(new String[]{cpId, googleId, String.valueOf(cents)});
    }

    public static void setWpEnabled(String appId, boolean enabled) {
        apps.get(appId).wp = enabled;
    }

    /** The user's account is bound to OneStore from now on (see User.oneStore). */
    public static void bindOneStore(String appId, String username) {
        byName(appId, username).oneStore = true;
    }

    /** A host that is down answers every request with HTTP 503. */
    public static void setHostDown(String host, boolean down) {
        if (down) {
            downHosts.add(host);
        } else {
            downHosts.remove(host);
        }
    }

    /** The decrypted parameters of the last request of a protocol (null if none came). */
    public static Map<String, String> lastRequest(int protocol) {
        return lastRequests.get(String.valueOf(protocol));
    }

    @Override
    public void handle(HttpExchange ex) throws java.io.IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String base = "https://" + host + "/interface";
        if (downHosts.contains(host)) {
            StubServer.reply(ex, 503, "text/plain", new byte[0]);
            return;
        }
        if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/naver/me")) {
                byte[] profile = naverProfile(ex.getRequestHeaders().getFirst("Authorization")).getBytes(StandardCharsets.UTF_8);
                StubServer.reply(ex, 200, "application/json", profile);
                return;
            }
            String html = path.endsWith("/cz") ? czPage(StubServer.form(StubServer.body(ex))) : "<html><body>ok</body></html>";
            StubServer.reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = StubServer.body(ex);
        String query = ex.getRequestURI().getRawQuery();
        String key = null;
        String plain = null;
        if (query != null && query.startsWith("requestid=")) {
            App app = apps.get(StubServer.form(query).get("requestid"));
            if (app != null) {
                key = StringUtils.toSignKey(app.signKey);
                plain = decrypt(body, key);
            }
        } else {
            for (int i = sessionKeys.size() - 1; i >= 0 && plain == null; i--) {
                key = sessionKeys.get(i)[0];
                plain = decrypt(body, key);
            }
        }
        if (plain == null) {
            StubServer.reply(ex, 400, "text/plain", "cannot decrypt".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> p = StubServer.form(plain);
        String protocol = p.get("protocol");
        lastRequests.put(protocol, p);
        JSONObject out;
        try {
            out = answer(p, protocol, base);
            out.put("status", 200);
        } catch (Fail f) {
            out = new JSONObject();
            put(out, "status", 0);
            put(out, "error", f.code);
            put(out, "errorMsg", f.getMessage());
        } catch (Exception e) {
            throw new java.io.IOException(e);
        }
        String json = out.toString();
        if (!"100031".equals(protocol)) {
            json = URLEncoder.encode(json, "UTF-8");
        }
        try {
            StubServer.reply(ex, 200, "text/plain", CryptoUtil.aesEncrypt(json, key).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new java.io.IOException(e);
        }
    }

    private static synchronized JSONObject answer(Map<String, String> p, String protocol, String base) throws Exception {
        App app = apps.get(String.valueOf(p.get("appid")));
        if (app == null || !CryptoUtil.md5(p.get("appid") + "|" + app.signKey).equals(p.get("sign"))) {
            throw new Fail(10001, "sign error");
        }
        String appId = p.get("appid");
        JSONObject out = new JSONObject();
        switch (protocol) {
            case "100001": // activation
                devices.add(p.get("devicecode"));
                out.put("content", CryptoUtil.md5(appId + "|" + p.get("devicecode")));
                return out;
            case "100002": { // init
                if (app.content == null) {
                    app.content = random(16);
                    sessionKeys.add(new String[]{app.content, appId});
                }
                out.put("content", app.content);
                out.put("loginurl", base).put("businessurl", base).put("reporturl", base);
                out.put("updateflag", 0).put("logflag", 0).put("showTrPmFlag", app.wp ? 1 : 0);
                out.put("csurl", base + "/cs").put("termurl", base + "/terms").put("uaurl", base + "/agreement");
                out.put("nvinfourl", base + "/naver/me");
                out.put("ofurl", base + "/official").put("twurl", base + "/twitter").put("lineurl", base + "/line");
                out.put("serviceemail", "support@" + appId + ".example");
                out.put("servicemsg", new JSONObject().put("servicefacebook", base + "/facebook").toString());
                return out;
            }
            case "100003": { // account login
                User u = byName(appId, p.get("username"));
                if (u == null || !u.password.equals(p.get("password"))) {
                    throw new Fail(10020, "unknown user or wrong password");
                }
                return user(app, u, false);
            }
            case "100022": { // guest registration
                User u = newUser(appId, "G");
                return user(app, u, true);
            }
            case "100023": { // third-party login
                String bind = p.get("accounttype") + ":" + p.get("tpuid");
                if (StringUtil.isEmpty(p.get("tpuid"))) {
                    throw new Fail(10020, "no third-party account");
                }
                Long id = bindings.get(appId + "|" + bind);
                if (id != null) {
                    return user(app, users.get(id), false);
                }
                User u = newUser(appId, "U");
                bindTo(u, appId, bind, p);
                return user(app, u, true);
            }
            case "100027": { // bind
                User u = auth(appId, p);
                String bind = p.get("accounttype") + ":" + p.get("tpuid");
                Long id = bindings.get(appId + "|" + bind);
                if (id != null && id != u.id) {
                    throw new Fail(10031, "account already bound");
                }
                bindTo(u, appId, bind, p);
                return out.put("username", u.username).put("openid", openId(u)).put("accounttype", Integer.parseInt(p.get("accounttype")));
            }
            case "100028": { // set inheritance code
                User u = auth(appId, p);
                u.inheritanceCode = p.get("inheritancecode");
                return out.put("username", u.username).put("inheritancecode", u.inheritanceCode);
            }
            case "100029": { // inheritance login
                User u = byName(appId, p.get("username"));
                if (u == null || StringUtil.isEmpty(u.inheritanceCode) || !u.inheritanceCode.equals(p.get("inheritancecode"))) {
                    throw new Fail(10044, "wrong ID or inheritance code");
                }
                return user(app, u, false);
            }
            case "100030": // logout
                auth(appId, p).session = null;
                return out;
            case "100007": { // product list
                StringBuilder prices = new StringBuilder(), cp = new StringBuilder(), goods = new StringBuilder();
                for (String[] item : app.products) {
                    String sep = prices.length() == 0 ? "" : ",";
                    cp.append(sep).append(item[0]);
                    goods.append(sep).append(item[1]);
                    prices.append(sep).append(item[2]);
                }
                return out.put("prices", prices.toString()).put("cpgoods", cp.toString()).put("goods", goods.toString());
            }
            case "100031": { // pay order
                User u = auth(appId, p);
                String productId = p.get("productid");
                boolean known = false;
                for (String[] item : app.products) {
                    known |= item[1].equals(productId);
                }
                if (!known) {
                    throw new Fail(10022, "unknown product");
                }
                if (!StringUtil.isEmpty(p.get("cporder")) && !app.cpOrders.add(p.get("cporder"))) {
                    throw new Fail(3001, "order duplicated");
                }
                String order = "EW" + (nextId++);
                orders.put(order, new Order(u.id, productId));
                String url = base + "/pay?ordernum=" + order;
                return out.put("url", URLEncoder.encode(url, "UTF-8")).put("method", "POST").put("ordernum", order)
                        .put("signkey", CryptoUtil.md5(order + "|" + app.signKey)).put("parameter", "ordernum=" + order)
                        .put("typeid", "1").put("callbackurl", base + "/pay/notify");
            }
            case "100032": { // purchase validation
                User u = auth(appId, p);
                Order order = orders.get(String.valueOf(p.get("ordernum")));
                String googleOrder = p.get("googleorder");
                boolean valid = order != null && order.userId == u.id && order.productId.equals(p.get("googleproductid"))
                        && !StringUtil.isEmpty(googleOrder) && !StringUtil.isEmpty(p.get("token"))
                        && (order.googleOrder == null || order.googleOrder.equals(googleOrder));
                if (valid) {
                    order.googleOrder = googleOrder;
                }
                return out.put("checkresult", valid ? 1 : 0);
            }
            case "100033": { // share
                User u = auth(appId, p);
                return out.put("url", base + "/share?type=" + p.get("sharetype") + "&openid=" + openId(u))
                        .put("text", "Play with " + u.username).put("imgurl", base + "/share/" + p.get("sharetype") + ".png");
            }
            case "100034": // translation
                return out.put("text", "[" + p.get("fromlanguage") + ">" + p.get("tolanguage") + "] " + p.get("text"));
            case "500001": { // web-pay dialog data
                User u = auth(appId, p);
                String order = "WP" + (nextId++);
                orders.put(order, new Order(u.id, String.valueOf(p.get("productid"))));
                JSONObject data = new JSONObject().put("title", "Top up").put("tipTitle", "Web top-up")
                        .put("tip", "Pay " + p.get("price") + " " + p.get("currency") + " on the web page")
                        .put("firstImgUrl", base + "/wp/1.png").put("secondImgUrl", base + "/wp/2.png")
                        .put("czUrl", base + "/cz?order=" + order).put("callbackUrl", base + "/cz/done?order=" + order);
                return out.put("data", data);
            }
            case "100005": // event report
            case "100016": // ad report
                auth(appId, p);
                return out;
            default:
                throw new Fail(10002, "unknown protocol " + protocol);
        }
    }

    /** The web-pay page: with a sign the session key decrypts (protocol 500002), it leads to the callback URL. */
    private static String czPage(Map<String, String> q) {
        String order = q.get("order");
        for (String[] s : sessionKeys) {
            String plain = decrypt(q.get("sign"), s[0]);
            if (plain != null && plain.contains("protocol=500002") && orders.containsKey(String.valueOf(order))) {
                String done = "/interface/cz/done?order=" + order;
                return "<html><body><a id=\"done\" href=\"" + done + "\">done</a>"
                        + "<script>location.href='" + done + "';</script></body></html>";
            }
        }
        return "<html><body>invalid sign</body></html>";
    }

    /** The Naver profile (InitData's Naver URL) of the access token in "Authorization: Bearer <token>". */
    private static String naverProfile(String authorization) {
        try {
            String token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
            if (token.isEmpty() || token.equals(authorization)) {
                return new JSONObject().put("resultcode", "024").put("message", "Authentication failed").toString();
            }
            String id = "nv" + CryptoUtil.md5(token).substring(0, 12);
            return new JSONObject().put("resultcode", "00").put("message", "success")
                    .put("response", new JSONObject().put("id", id).put("nickname", "Naver " + id)).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    private static String decrypt(String body, String key) {
        try {
            String plain = CryptoUtil.aesDecrypt(body, key);
            return plain.contains("protocol=") ? plain : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static User auth(String appId, Map<String, String> p) throws Fail {
        User u = null;
        try {
            u = users.get(Long.parseLong(p.get("userid")));
        } catch (NumberFormatException ignored) {
            // no user id
        }
        if (u == null || !u.appId.equals(appId) || u.session == null || !u.session.equals(p.get("sessionid"))) {
            throw new Fail(10020, "unknown user or session");
        }
        return u;
    }

    private static User byName(String appId, String name) {
        for (User u : users.values()) {
            if (u.appId.equals(appId) && u.username.equals(name)) {
                return u;
            }
        }
        return null;
    }

    private static User newUser(String appId, String prefix) {
        User u = new User(nextId++, appId);
        u.username = prefix + u.id;
        u.password = random(8);
        users.put(u.id, u);
        return u;
    }

    private static void bindTo(User u, String appId, String bind, Map<String, String> p) {
        bindings.put(appId + "|" + bind, u.id);
        u.bound.put(Integer.parseInt(p.get("accounttype")), p.get("tpuid"));
    }

    private static String openId(User u) throws Exception {
        return CryptoUtil.md5(u.appId + "|" + u.id);
    }

    /** A user reply with a new session. */
    private static JSONObject user(App app, User u, boolean isNew) throws Exception {
        u.session = random(24);
        long now = System.currentTimeMillis() / 1000;
        JSONObject out = new JSONObject().put("userid", u.id).put("username", u.username).put("password", u.password)
                .put("openid", openId(u)).put("sessionid", u.session).put("token", random(16)).put("timestamp", now)
                .put("sign", CryptoUtil.md5(u.id + "|" + now + "|" + app.signKey)).put("serverflag", "")
                .put("loginflag", isNew ? 0 : 1).put("inheritancecode", u.inheritanceCode);
        String[] flags = {"gpgcflag", "", "fbflag", "twflag", "", "apflag", "lineflag", "naverflag"};
        for (int type = 1; type <= flags.length; type++) {
            if (!flags[type - 1].isEmpty()) {
                out.put(flags[type - 1], u.bound.containsKey(type) ? 1 : 0);
            }
        }
        return out.put("onestoreflag", u.oneStore ? 1 : 0);
    }

    private static String random(int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(ALNUM.charAt(RANDOM.nextInt(ALNUM.length())));
        }
        return sb.toString();
    }

    private static void put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v);
        } catch (Exception ignored) {
            // keys are never null
        }
    }
}
