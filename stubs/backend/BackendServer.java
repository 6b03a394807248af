/*
 * Stand-in for the app's own backend (its REST API under api/, the update check, uploads and the
 * web pages under web/), which is not part of this code and can't be had. A small working server
 * on the JDK's HTTP server: it keeps its data in memory, seeded from seed.json beside it, and
 * answers in the app's envelope {"resultCode", "resultMessage", "resultData"}.
 *
 * Start it alone with: mvn -q exec:java -Dexec.mainClass=backend.BackendServer [-Dexec.args=PORT]
 */
package backend;

import app.util.HashUtil;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Serves the app's HTTP calls from one in-memory state: handle sends paths under files/ to stored
 * bytes, paths under web/ to bundled pages, and every other path through Request parsing into
 * route, whose answers are wrapped by ok, fail or result and written as JSON. An unknown path gets
 * 404, and a RuntimeException gets 500 carrying the exception text. Routing and the test accessors
 * synchronize on the server, so requests touch the collections one at a time while parsing and
 * sending run on four pool threads. Some calls depend on an earlier one: an upload needs a token
 * from api/video/getToken and spends it, and registration or password reset needs the code from
 * api/login/smsCode, which is removed on success. Paged lists hold ten entries a page, counted
 * from page 0, and ensureStarted keeps a single server per JVM.
 */
public class BackendServer {
    public static final int DEFAULT_PORT = 18080;
    private static final int PAGE_SIZE = 10;
    private static BackendServer running;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final String base;
    private int nextId = 1;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Video> videos = new LinkedHashMap<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final List<JsonObject> types = new ArrayList<>();
    final List<JsonObject> music = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Set<String> uploadTokens = new LinkedHashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<String[]> cart = new ArrayList<>();
    JsonObject version;

    static class User {
        String id, phone, passwordSha1, nickname, avatar = "", remarks = "", openId;
        int gender;
        double wallet, longitude, latitude;
        final Set<String> follows = new LinkedHashSet<>();
    }

    static class Video {
        String id, userId, typeId, remarks, videoUrl, videoImg, productId = "";
        int clickNums, goodNums, status = 1;
        long created;
        final Set<String> likes = new LinkedHashSet<>();
        final List<JsonObject> comments = new ArrayList<>();
    }

    /** The server of this JVM on the given port, started on first use. */
    public static synchronized BackendServer ensureStarted(int port) throws IOException {
        if (running == null) {
            running = new BackendServer(port);
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ensureStarted(port);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/");
    }

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        load();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public String getBase() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    // ---- seed

    private void load() throws IOException {
        JsonObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("types")) types.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("music")) music.add(absolute(e.getAsJsonObject(), "img", "url"));
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = absolute(e.getAsJsonObject(), "img");
            products.put(p.get("id").getAsString(), p);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsString();
            u.phone = o.get("phone").getAsString();
            u.passwordSha1 = HashUtil.sha1(o.get("password").getAsString());
            u.nickname = o.get("nickname").getAsString();
            u.gender = o.get("gender").getAsInt();
            u.remarks = o.get("remarks").getAsString();
            u.wallet = o.get("wallet").getAsDouble();
            u.longitude = o.get("longitude").getAsDouble();
            u.openId = o.has("openId") ? o.get("openId").getAsString() : null;
            u.latitude = o.get("latitude").getAsDouble();
            users.put(u.id, u);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject o = e.getAsJsonObject();
            Video v = new Video();
            v.id = o.get("id").getAsString();
            v.userId = o.get("userId").getAsString();
            v.typeId = o.get("typeId").getAsString();
            v.remarks = o.get("remarks").getAsString();
            v.videoUrl = base + o.get("videoUrl").getAsString();
            v.videoImg = base + o.get("videoImg").getAsString();
            v.productId = o.get("productId").getAsString();
            v.goodNums = o.get("goodNums").getAsInt();
            v.clickNums = o.get("clickNums").getAsInt();
            v.created = now - videos.size() * 60000L;
            videos.put(v.id, v);
        }
        version = absolute(seed.getAsJsonObject("version"), "fileUrl");
        byte[] apk = new byte[64 * 1024];
        random.nextBytes(apk);
        files.put("niyoumo.apk", apk);
    }

    private JsonObject absolute(JsonObject o, String... keys) {
        for (String key : keys) {
            o.addProperty(key, base + o.get(key).getAsString());
        }
        return o;
    }

    /** For a run or a test: publishes a new version that the update check then offers. */
    public synchronized void publishVersion(int versionNo, String versionName, String desc, boolean force) {
        version.addProperty("versionNo", versionNo);
        version.addProperty("versionName", versionName);
        version.addProperty("versionDesc", desc);
        version.addProperty("remarks", force ? 1 : 0);
    }

    /** The SMS code last sent to the phone, as a test or the log reads it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The last position the user sent, as a test reads it: longitude, latitude. */
    public synchronized double[] position(String userId) {
        User u = users.get(userId);
        return new double[]{u.longitude, u.latitude};
    }

    /** How many products the user put in the cart, as a test reads it. */
    public synchronized int cartSize(String userId) {
        int n = 0;
        for (String[] item : cart) {
            n += item[0].equals(userId) ? 1 : 0;
        }
        return n;
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                byte[] body;
                synchronized (this) {
                    body = files.get(path.substring("files/".length()));
                }
                send(exchange, body == null ? 404 : 200, "application/octet-stream", body == null ? new byte[0] : body);
            } else if (path.startsWith("web/")) {
                serveWeb(exchange, path.substring("web/".length()));
            } else {
                Request request = new Request(exchange);
                Object reply;
                synchronized (this) {
                    reply = route(path, request);
                }
                if (reply == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void serveWeb(HttpExchange exchange, String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("web/" + name)) {
            if (in == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "text/html; charset=utf-8", readAll(in));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The request's parameters, from its query, its form body, or its multipart parts. */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headersStart);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] content = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                String name = attribute(headers, "name");
                if (attribute(headers, "filename") != null) {
                    files.put(name, content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                start = next;
            }
        }

        private static String attribute(String headers, String name) {
            int at = headers.indexOf(" " + name + "=\"");
            if (at < 0) {
                at = headers.indexOf(";" + name + "=\"");
            }
            if (at < 0) {
                return null;
            }
            int from = at + name.length() + 3;
            return headers.substring(from, headers.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        String get(String key) {
            return params.get(key);
        }

        int getInt(String key, int fallback) {
            String value = params.get(key);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        double getDouble(String key) {
            String value = params.get(key);
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        }
    }

    // ---- envelope

    private static Map<String, Object> ok(Object data) {
        return result(0, "", data);
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("resultCode", code);
        reply.put("resultMessage", message);
        reply.put("resultData", data);
        return reply;
    }

    private static Map<String, Object> fail(String message) {
        return result(1, message, null);
    }

    /** One page of a list, 0-based, with the total count. */
    private static <T> Map<String, Object> page(List<T> all, int page) {
        Map<String, Object> data = new LinkedHashMap<>();
        int from = Math.min(all.size(), page * PAGE_SIZE);
        data.put("count", all.size());
        data.put("page", page);
        data.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
        return ok(data);
    }

    // ---- the API

    private Object route(String path, Request r) {
        switch (path) {
            case "api/public/version":
                return ok(version);
            case "api/public/musicList":
                return page(music, r.getInt("page", 0));
            case "api/video/videoTypeList":
                return ok(types);
            case "api/index/advList":
                return ok(banners());
            case "api/login/smsCode":
                return smsCode(r.get("phone"), r.getInt("type", 1));
            case "api/login/changeCode":
                return codeMatches(r.get("phone"), r.get("code")) ? ok(1) : fail("验证码错误");
            case "api/login/regist":
                return register(r.get("phone"), r.get("code"), r.get("password"));
            case "api/login/resetPwd":
                return resetPassword(r.get("phone"), r.get("code"), r.get("password"));
            case "api/login/loginByPhone":
                return login(r.get("phone"), r.get("password"));
            case "api/login/otherLogin":
                return otherLogin(r);
            case "api/user/getUser":
                return users.containsKey(r.get("userId")) ? ok(userJson(users.get(r.get("userId")), null)) : fail("用户不存在");
            case "api/user/giveFriend":
                return follow(r.get("userId"), r.get("toUserId"));
            case "api/user/hotFriend":
                return ok(hotFriends(r.get("userId")));
            case "api/user/matchingPhone":
                return ok(matchPhones(r.get("userId"), r.get("phone")));
            case "api/user/updateUserPosition":
                return updatePosition(r);
            case "api/video/videoList":
                return videoList(r);
            case "api/video/getVideoId":
                return videoDetail(r.get("videoId"), r.get("userId"));
            case "api/video/getProduct":
                return like(r.get("videoId"), r.get("userId"));
            case "api/comment/publishComment":
                return comment(r.get("videoId"), r.get("userId"), r.get("content"));
            case "api/comment/getVideoCommentList":
                return videos.containsKey(r.get("videoId")) ? page(videos.get(r.get("videoId")).comments, r.getInt("page", 0)) : fail("视频不存在");
            case "api/prodcut/batchProduct":
                return ok(productsOf(r.get("productId")));
            case "api/order/addShopCar":
                return addToCart(r);
            case "api/order/confimPayOrder":
                return users.containsKey(r.get("userId")) ? ok("orderId=" + r.get("orderId") + "&userId=" + r.get("userId")) : fail("请先登录");
            case "api/gift/confimGift":
                return users.containsKey(r.get("userId")) ? ok("giftId=" + r.get("giftId") + "&userId=" + r.get("userId")) : fail("请先登录");
            case "api/video/getToken":
                String token = UUID.randomUUID().toString();
                uploadTokens.add(token);
                return ok(token);
            case "upload":
                return upload(r);
            case "api/video/addVideo":
                return publish(r);
            default:
                return null;
        }
    }

    private List<JsonObject> banners() {
        List<JsonObject> banners = new ArrayList<>();
        for (Video v : videos.values()) {
            JsonObject b = new JsonObject();
            b.addProperty("id", v.id);
            b.addProperty("name", v.remarks);
            b.addProperty("remarks", v.remarks);
            b.addProperty("advUrl", v.videoImg);
            banners.add(b);
        }
        return banners;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private Object smsCode(String phone, int type) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        if (type == 1 && byPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        if (type == 2 && byPhone(phone) == null) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("backend: SMS code for " + phone + " is " + code);
        return result(0, "验证码已发送", null);
    }

    private boolean codeMatches(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    private Object register(String phone, String code, String passwordSha1) {
        if (!codeMatches(phone, code)) {
            return fail("验证码错误");
        }
        if (byPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        smsCodes.remove(phone);
        User u = newUser("用户" + phone.substring(phone.length() - 4));
        u.phone = phone;
        u.passwordSha1 = passwordSha1;
        return result(0, "注册成功", userJson(u, null));
    }

    private User newUser(String nickname) {
        User u = new User();
        u.id = "u" + (users.size() + 1) + "_" + (nextId++);
        u.nickname = nickname;
        users.put(u.id, u);
        return u;
    }

    private Object resetPassword(String phone, String code, String passwordSha1) {
        User u = byPhone(phone);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!codeMatches(phone, code)) {
            return fail("验证码错误");
        }
        smsCodes.remove(phone);
        u.passwordSha1 = passwordSha1;
        return result(0, "修改密码成功", null);
    }

    private Object login(String phone, String passwordSha1) {
        User u = byPhone(phone);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (u.passwordSha1 == null || !u.passwordSha1.equals(passwordSha1)) {
            return fail("密码错误");
        }
        return result(0, "登录成功", userJson(u, null));
    }

    /** Finds the user of a platform account, or creates one (code 1040) that has no phone yet. */
    private Object otherLogin(Request r) {
        String openId = r.get("openId");
        for (User u : users.values()) {
            if (openId != null && openId.equals(u.openId)) {
                return ok(userJson(u, null));
            }
        }
        User u = newUser(r.get("nickName"));
        u.openId = openId;
        u.gender = r.getInt("gender", 0);
        u.avatar = r.get("avatar") == null ? "" : r.get("avatar");
        return result(1040, "", userJson(u, null));
    }

    private JsonObject userJson(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("phone", u.phone == null ? "" : u.phone);
        o.addProperty("username", u.phone == null ? "" : u.phone);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("gender", u.gender);
        o.addProperty("remarks", u.remarks);
        o.addProperty("isRegister", 1);
        o.addProperty("isLove", viewer != null && viewer.follows.contains(u.id) ? 1 : 0);
        o.addProperty("wallet", u.wallet);
        return o;
    }

    /** Follows, or unfollows (code 1034) when already following. */
    private Object follow(String userId, String toUserId) {
        User u = users.get(userId);
        if (u == null) {
            return fail("请先登录");
        }
        if (!users.containsKey(toUserId) || userId.equals(toUserId)) {
            return fail("不能关注该用户");
        }
        if (u.follows.remove(toUserId)) {
            return result(1034, "已取消关注", 0);
        }
        u.follows.add(toUserId);
        return result(0, "关注成功", 1);
    }

    private List<JsonObject> hotFriends(String userId) {
        final Map<String, Integer> followers = new HashMap<>();
        for (User u : users.values()) {
            for (String id : u.follows) {
                followers.put(id, followers.getOrDefault(id, 0) + 1);
            }
        }
        User viewer = users.get(userId);
        List<User> hot = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.id.equals(userId) && (viewer == null || !viewer.follows.contains(u.id))) {
                hot.add(u);
            }
        }
        Collections.sort(hot, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return followers.getOrDefault(b.id, 0) - followers.getOrDefault(a.id, 0);
            }
        });
        List<JsonObject> list = new ArrayList<>();
        for (User u : hot) {
            list.add(userJson(u, viewer));
        }
        return list;
    }

    private List<JsonObject> matchPhones(String userId, String phones) {
        User viewer = users.get(userId);
        List<JsonObject> list = new ArrayList<>();
        for (String phone : phones == null ? new String[0] : phones.split(",")) {
            if (phone.trim().isEmpty()) {
                continue;
            }
            User u = byPhone(phone.trim());
            if (u != null) {
                list.add(userJson(u, viewer));
            } else {
                JsonObject o = new JsonObject();
                o.addProperty("phone", phone.trim());
                o.addProperty("isRegister", 0);
                list.add(o);
            }
        }
        return list;
    }

    private Object updatePosition(Request r) {
        User u = users.get(r.get("userId"));
        if (u == null) {
            return fail("请先登录");
        }
        u.longitude = r.getDouble("longitude");
        u.latitude = r.getDouble("latitude");
        return ok(null);
    }

    /**
     * Without status: the videos of a type (all when none is given), newest first. Status 1: the
     * videos of the users the user follows; 2: recommended, most liked first; 3: nearby, nearest
     * first, each with its distance in metres from the given position.
     */
    private Object videoList(Request r) {
        final User viewer = users.get(r.get("userId"));
        String status = r.get("status");
        String typeId = r.get("videoTypeId");
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) {
            if ("1".equals(status) && (viewer == null || !viewer.follows.contains(v.userId))) {
                continue;
            }
            if (status == null && typeId != null && !typeId.equals(v.typeId)) {
                continue;
            }
            list.add(v);
        }
        final double lng = r.getDouble("longitude");
        final double lat = r.getDouble("latitude");
        Comparator<Video> order;
        if ("2".equals(status)) {
            order = new Comparator<Video>() {
                @Override
                public int compare(Video a, Video b) {
                    return b.goodNums - a.goodNums;
                }
            };
        } else if ("3".equals(status)) {
            order = new Comparator<Video>() {
                @Override
                public int compare(Video a, Video b) {
                    return Double.compare(distance(a, lng, lat), distance(b, lng, lat));
                }
            };
        } else {
            order = new Comparator<Video>() {
                @Override
                public int compare(Video a, Video b) {
                    return Long.compare(b.created, a.created);
                }
            };
        }
        Collections.sort(list, order);
        List<JsonObject> json = new ArrayList<>();
        for (Video v : list) {
            JsonObject o = videoJson(v, viewer);
            if ("3".equals(status)) {
                o.addProperty("distance", Math.round(distance(v, lng, lat)));
            }
            json.add(o);
        }
        return page(json, r.getInt("page", 0));
    }

    private double distance(Video v, double lng, double lat) {
        User u = users.get(v.userId);
        double dLat = Math.toRadians(u.latitude - lat);
        double dLng = Math.toRadians(u.longitude - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(u.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private JsonObject videoJson(Video v, User viewer) {
        User owner = users.get(v.userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        o.addProperty("videoUrl", v.videoUrl);
        o.addProperty("videoImg", v.videoImg);
        o.addProperty("status", v.status);
        o.addProperty("remarks", v.remarks);
        o.addProperty("clickNums", v.clickNums);
        o.addProperty("goodNums", v.goodNums);
        o.addProperty("commentNums", v.comments.size());
        o.addProperty("myLoveNums", viewer != null && viewer.follows.contains(v.userId) ? 1 : 0);
        o.addProperty("userId", v.userId);
        o.addProperty("nickName", owner.nickname);
        o.addProperty("userNo", owner.id);
        o.addProperty("avatar", owner.avatar);
        o.addProperty("giveGood", viewer != null && v.likes.contains(viewer.id) ? 1 : 0);
        o.addProperty("productId", v.productId);
        return o;
    }

    /** The video as the user sees it; each look counts as a play. */
    private Object videoDetail(String videoId, String userId) {
        Video v = videos.get(videoId);
        if (v == null) {
            return fail("视频不存在");
        }
        v.clickNums++;
        return ok(videoJson(v, users.get(userId)));
    }

    /** Likes, or takes the like back (code 1038) when already liked. */
    private Object like(String videoId, String userId) {
        Video v = videos.get(videoId);
        if (v == null || !users.containsKey(userId)) {
            return fail(v == null ? "视频不存在" : "请先登录");
        }
        if (v.likes.remove(userId)) {
            v.goodNums--;
            return result(1038, "已取消点赞", v.goodNums);
        }
        v.likes.add(userId);
        v.goodNums++;
        return result(0, "点赞成功", v.goodNums);
    }

    /** Adds a comment; the list is kept newest first. */
    private Object comment(String videoId, String userId, String content) {
        Video v = videos.get(videoId);
        User u = users.get(userId);
        if (v == null || u == null) {
            return fail(v == null ? "视频不存在" : "请先登录");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail("评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", "c" + (nextId++));
        c.addProperty("videoId", videoId);
        c.addProperty("userId", userId);
        c.addProperty("nickName", u.nickname);
        c.addProperty("avatar", u.avatar);
        c.addProperty("gender", u.gender);
        c.addProperty("content", content);
        v.comments.add(0, c);
        return result(0, "评论成功", c);
    }

    private JsonArray productsOf(String productIds) {
        JsonArray list = new JsonArray();
        for (String id : productIds == null ? new String[0] : productIds.split(",")) {
            if (products.containsKey(id.trim())) {
                list.add(products.get(id.trim()));
            }
        }
        return list;
    }

    private Object addToCart(Request r) {
        if (!users.containsKey(r.get("userId"))) {
            return fail("请先登录");
        }
        if (!products.containsKey(r.get("productId"))) {
            return fail("商品不存在");
        }
        cart.add(new String[]{r.get("userId"), r.get("videoId"), r.get("productId"), r.get("productNums")});
        return result(0, "已加入购物车", null);
    }

    /** Stores an uploaded file under its key; answers the URL it is served at. */
    private Object upload(Request r) {
        if (!uploadTokens.remove(r.get("token"))) {
            return fail("上传凭证无效");
        }
        byte[] file = r.files.get("file");
        String key = r.get("key");
        if (file == null || key == null || key.isEmpty()) {
            return fail("没有文件");
        }
        files.put(key, file);
        return ok(base + "files/" + key);
    }

    private Object publish(Request r) {
        User u = users.get(r.get("userId"));
        if (u == null) {
            return fail("请先登录");
        }
        byte[] cover = r.files.get("videoImg");
        if (cover == null || r.get("videoUrl") == null) {
            return fail("视频或封面缺失");
        }
        Video v = new Video();
        v.id = "v" + (videos.size() + 1) + "_" + (nextId++);
        String coverKey = v.id + ".jpg";
        files.put(coverKey, cover);
        v.userId = u.id;
        v.typeId = r.get("videoTypeId");
        v.remarks = r.get("remarks");
        v.videoUrl = r.get("videoUrl");
        v.videoImg = base + "files/" + coverKey;
        v.created = System.currentTimeMillis();
        videos.put(v.id, v);
        return result(0, "发布成功", null);
    }
}
