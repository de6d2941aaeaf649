// Stand-in for the app's backend, which can't be had: an in-memory HTTP server speaking the app's API.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Envelope {"code":0|errorCode,"msg":..,"data":..}. All state sits behind this object's lock, so
 * requests and the test hooks below never race.
 */
public class StandInServer {
    static final String API = "/app/apis/v1";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A failed call: code is one of the app's NetErrorCode values. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** A successful reply whose msg the app shows. */
    static final class Reply {
        final String msg; final Object data;
        Reply(String msg, Object data) { this.msg = msg; this.data = data; }
    }

    /** One parsed request. */
    static final class Req {
        final String method, path, token, device; final JsonObject body; final Map<String, String> query;
        Req(String method, String path, String token, String device, JsonObject body, Map<String, String> query) {
            this.method = method; this.path = path; this.token = token; this.device = device; this.body = body; this.query = query;
        }
        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    final Accounts accounts = new Accounts();
    final Fleet fleet = new Fleet(accounts);
    private final Map<Integer, String> protocolVersions = new HashMap<>();
    private String appVersion = "1.1.0", downloadUrl;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        protocolVersions.put(1, "1.0.0");
        protocolVersions.put(2, "1.0.0");
        downloadUrl = "127.0.0.1:" + port() + "/download/app.apk";
    }

    public static StandInServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            StandInServer s = new StandInServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot bind 127.0.0.1:" + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in backend at http://127.0.0.1:" + s.port());
    }

    // ---- test hooks -------------------------------------------------------------------------

    /** Last SMS code "sent" to mobile for captcha type (register = "0"), or null. */
    public synchronized String smsCode(String mobile, String type) { return accounts.smsCode(mobile, type); }

    /** Opens an account (as register does, without the SMS step). */
    public synchronized void addAccount(String mobile, String password) { accounts.add(mobile, password); }

    /** Text of the image captcha last drawn for mobile, or null. */
    public synchronized String captchaText(String mobile) { return accounts.captchaText(mobile); }

    /** Freezes (2007 on login and on every authenticated call) or unfreezes an account. */
    public synchronized void freezeAccount(String mobile, boolean frozen) { accounts.get(mobile).frozen = frozen; }

    /** Marks an account as real-name verified (what users/ifRealCheck reports). */
    public synchronized void setRealName(String mobile, String realName, String idNo) {
        Accounts.Account a = accounts.get(mobile);
        a.realName = realName; a.idNo = idNo;
    }

    /** Lets users/getOCRInfo recognise this exact image (bytes) for cardType 0 or 3. */
    public synchronized void registerDocument(byte[] image, int cardType, Map<String, String> fields) {
        accounts.registerDocument(image, cardType, fields);
    }

    public synchronized void setProtocolVersion(int type, String version) { protocolVersions.put(type, version); }

    public synchronized void setAppVersion(String version, String url) { appVersion = version; downloadUrl = url; }

    /** Opens an active (status 4) trial order handing car vin to mobile; returns the order number. */
    public synchronized String createOrder(String mobile, String vin, String licenseNo, long durationMillis) {
        return fleet.createOrder(accounts.get(mobile), vin, licenseNo, durationMillis);
    }

    /** Moves an order on (e.g. 6 = return accepted, which takes the car back). */
    public synchronized void setOrderStatus(String orderNo, int status) { fleet.setOrderStatus(orderNo, status); }

    /** Electronic fence for a car: centre and radius in metres. */
    public synchronized void setFence(String vin, double lat, double lon, double radiusMeters) {
        fleet.setFence(vin, lat, lon, radiusMeters);
    }

    /** Puts a message into mobile's message centre. */
    public synchronized void addMessage(String mobile, String title, String content) {
        fleet.addMessage(mobile, title, content);
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (path.startsWith(API + "/html/")) {
                String page;
                synchronized (this) { page = html(path.substring(API.length() + 6)); }
                send(ex, page == null ? 404 : 200, "text/html; charset=UTF-8", page == null ? "not found" : page);
                return;
            }
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> query = new HashMap<>();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            Map<String, Object> env = new LinkedHashMap<>();
            try {
                JsonObject body = new JsonObject();
                if (!raw.isBlank()) {
                    JsonElement parsed;
                    try { parsed = JsonParser.parseString(raw); } catch (RuntimeException e) { throw new Fail(3000, "请求参数格式错误"); }
                    if (!parsed.isJsonObject()) throw new Fail(3000, "请求参数格式错误");
                    body = parsed.getAsJsonObject();
                }
                Req req = new Req(ex.getRequestMethod().toUpperCase(), path, ex.getRequestHeaders().getFirst("Authorization"),
                        ex.getRequestHeaders().getFirst("Device-Id"), body, query);
                Object result;
                synchronized (this) { result = route(req); }
                if (result == NOT_FOUND) { send(ex, 404, "text/plain", "no such endpoint"); return; }
                env.put("code", 0);
                env.put("msg", result instanceof Reply ? ((Reply) result).msg : "success");
                env.put("data", result instanceof Reply ? ((Reply) result).data : result);
            } catch (Fail f) {
                env.put("code", f.code);
                env.put("msg", f.getMessage());
            }
            System.out.println("[stand-in] " + ex.getRequestMethod() + " " + path + " -> " + env.get("code"));
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(env));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "internal error");
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static final Object NOT_FOUND = new Object();

    private Object route(Req r) {
        String p = r.path, m = r.method;
        if (p.startsWith("/standin/")) return admin(p.substring(9), r.query);
        if (!p.startsWith(API + "/")) return NOT_FOUND;
        p = p.substring(API.length());
        if (m.equals("GET") && p.startsWith("/app/protoclVersion/")) return protocol(p.substring(20));
        if (p.startsWith("/vehicles/location/") && m.equals("GET"))
            return fleet.locationStatus(accounts.auth(r), p.substring(19));
        if (p.startsWith("/vehicles/") && m.equals("DELETE")) return fleet.deleteCar(accounts.auth(r), p.substring(10));
        switch (m + " " + p) {
            case "POST /register": return accounts.register(r);
            case "POST /login": return accounts.loginByPassword(r);
            case "POST /login3": return accounts.loginBySms(r);
            case "POST /captcha/send": return accounts.sendSms(r, false);
            case "POST /regCaptcha/send": return accounts.sendSms(r, true);
            case "POST /captcha/verify": return accounts.verifySms(r);
            case "POST /kaptcha": return accounts.newCaptcha(r);
            case "POST /kaptcha/verify": return accounts.verifyCaptcha(r);
            case "PUT /forget": return accounts.resetPassword(r);
            case "PUT /loginOut": return accounts.logout(r);
            case "GET /users/cancelUser": {
                Accounts.Account a = accounts.auth(r);
                fleet.requireNoOpenOrder(a);
                a.status = "4";
                return new Reply("注销申请已提交", null);
            }
            case "POST /users/check": fleet.requireNoOpenOrder(accounts.auth(r)); return null;
            case "GET /users/getSimpleInfo": return accounts.simpleInfo(r);
            case "GET /userInfo": return accounts.userInfo(r);
            case "PUT /users": {
                String[] change = accounts.modify(r);
                if (change != null) fleet.renameMobile(change[0], change[1]);
                return new Reply("修改成功", null);
            }
            case "GET /users/ifRealCheck": return accounts.realNameInfo(r);
            case "POST /users/checkRealName": return accounts.setRealName(r);
            case "POST /users/getOCRInfo": return accounts.ocr(r);
            case "GET /app/version/2": {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("appId", "5"); v.put("osType", 2); v.put("appVersion", appVersion);
                v.put("downloadUrl", downloadUrl); v.put("content", "版本 " + appVersion); v.put("isForce", false);
                return v;
            }
            case "POST /feedbacks": return fleet.feedback(accounts.auth(r), r);
            case "GET /vehicles": return fleet.cars(accounts.auth(r));
            case "POST /vehicles/register": return fleet.registerCar(accounts.auth(r), r);
            case "PUT /vehicles":
                return r.body.has("msgIds") ? fleet.markRead(accounts.auth(r), r.str("msgIds")) : fleet.modifyCar(accounts.auth(r), r);
            case "POST /location": return fleet.reportLocation(accounts.auth(r), r);
            case "GET /order/getOrderStatus": return fleet.orderStatus(accounts.auth(r));
            case "GET /vehicles/reminder": return fleet.reminder(accounts.auth(r));
            case "POST /order/returnCar": return fleet.returnCar(accounts.auth(r), true);
            case "POST /order/cancelReturn": return fleet.returnCar(accounts.auth(r), false);
            case "POST /miPush/shareDigitalKey": return fleet.share(accounts.auth(r), r, true);
            case "POST /miPush/cancelDigitalKey": return fleet.share(accounts.auth(r), r, false);
            case "POST /miPush/registerDevice": {
                Accounts.Account a = accounts.auth(r);
                if (r.str("regId") == null || r.str("regId").isEmpty()) throw new Fail(3000, "regId不能为空");
                a.regId = r.str("regId");
                return null;
            }
            case "POST /users/messages": return fleet.messages(accounts.auth(r), r.str("pageNo"));
            case "POST /messages": {
                Accounts.Account a = accounts.auth(r);
                if (r.str("title") == null || r.str("title").isEmpty()) throw new Fail(3000, "标题不能为空");
                fleet.addMessage(a.mobile, r.str("title"), r.str("msgText"));
                return null;
            }
            case "GET /messages/total": return fleet.unread(accounts.auth(r));
            default: return NOT_FOUND;
        }
    }

    private Object protocol(String spec) {
        int u = spec.indexOf('_');
        int type;
        try { type = Integer.parseInt(u < 0 ? spec : spec.substring(0, u)); } catch (NumberFormatException e) { type = -1; }
        String current = protocolVersions.get(type);
        if (current == null) throw new Fail(3000, "协议类型错误");
        String clientVersion = u < 0 ? "" : spec.substring(u + 1);
        boolean newer = compareVersions(current, clientVersion) > 0;
        String name = type == 1 ? "隐私政策" : "用户协议";
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("type", type);
        d.put("version", current);
        d.put("content", newer ? name + "已更新至" + current + "版本，请阅读并同意后继续使用" : "");
        d.put("sendMsg", newer ? name + "更新" : "");
        d.put("isSendPush", 0);
        return d;
    }

    /** Dotted numeric comparison; missing or non-numeric parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(num(x, i), num(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int num(String[] parts, int i) {
        try { return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0; } catch (NumberFormatException e) { return 0; }
    }

    private String html(String page) {
        String title, body;
        switch (page) {
            case "appDes": title = "使用帮助"; body = "<p>登录后，在首页查看当前试驾订单与车辆。订单进行中时，靠近车辆即可通过蓝牙钥匙解锁、上锁。</p>"
                    + "<p>试驾结束后，在首页点击“还车”，门店确认后订单完成。</p>"; break;
            case "help": title = "常见问题"; body = "<h3>收不到验证码？</h3><p>请确认手机号正确，一分钟后可重新获取；多次获取需先完成图形验证。</p>"
                    + "<h3>无法连接车辆？</h3><p>请打开蓝牙与定位权限，并靠近车辆。</p>"; break;
            case "1001/userServiceProtocol": title = "用户服务协议"; body = "<p>版本 " + protocolVersions.get(2)
                    + "</p><p>使用本应用即表示您同意按照门店约定使用试驾车辆，并对试驾期间的用车行为负责。</p>"; break;
            case "1001/privacyProtocol": title = "隐私政策"; body = "<p>版本 " + protocolVersions.get(1)
                    + "</p><p>我们仅为提供试驾与数字钥匙服务收集手机号、车辆位置与设备标识，不会向第三方出售您的信息。</p>"; break;
            case "keepAlive": title = "后台保活设置"; body = "<p>为保证数字钥匙正常使用，请在系统设置中允许本应用自启动、后台运行，并关闭电池优化。</p>"; break;
            default: return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    /** Operator actions for a server started from main (the hooks above, over HTTP on 127.0.0.1). */
    private Object admin(String action, Map<String, String> q) {
        try {
            switch (action) {
                case "sms": return smsCode(q.get("mobile"), q.getOrDefault("type", "1"));
                case "captcha": return captchaText(q.get("mobile"));
                case "account": addAccount(q.get("mobile"), q.get("password")); return null;
                case "freeze": freezeAccount(q.get("mobile"), !"false".equals(q.get("frozen"))); return null;
                case "realName": setRealName(q.get("mobile"), q.get("realName"), q.get("idNo")); return null;
                case "order": return createOrder(q.get("mobile"), q.get("vin"), q.get("licenseNo"),
                        (long) (Double.parseDouble(q.getOrDefault("hours", "24")) * 3600_000L));
                case "orderStatus": setOrderStatus(q.get("orderNo"), Integer.parseInt(q.get("status"))); return null;
                case "fence": setFence(q.get("vin"), Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon")),
                        Double.parseDouble(q.get("radius"))); return null;
                case "protocol": setProtocolVersion(Integer.parseInt(q.get("type")), q.get("version")); return null;
                case "appVersion": setAppVersion(q.get("version"), q.getOrDefault("url", downloadUrl)); return null;
                case "message": addMessage(q.get("mobile"), q.get("title"), q.get("content")); return null;
                default: return NOT_FOUND;
            }
        } catch (NullPointerException | NumberFormatException e) {
            throw new Fail(3000, "参数错误");
        }
    }
}
