// Stand-in for the app's HTTP API server (not available): answers every endpoint the app calls, in memory, on loopback.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Message;
import com.google.protobuf.util.JsonFormat;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP side of the backend stand-in. A route is "METHOD path" (path without its leading slash, so "hq/begin" and
 * "/hq/begin" are one); a handler returns the result that goes into the envelope {"status":0,"msg","result"}, a
 * {@link Body} for another status, or throws {@link Fail} for an HTTP error code the app's callers act on. Requests are
 * handled under the State lock; the IM pushes they cause go out after it is released. This file holds the core,
 * sign-in, users and profiles, config and uploads; RoomApi, PostApi and Pages hold the rest.
 */
public class HttpApi {
    /** How long an access token lives; a request with an older one gets HTTP 401 and the app refreshes it. */
    public static long tokenLifetimeMs = 2 * 60 * 60 * 1000L;
    /** How soon a phone may ask for another SMS code; sooner gets HTTP 403. */
    public static long smsIntervalMs = 60 * 1000L;
    /** Diamonds a new account starts with. */
    public static int startDiamonds = 200;
    /** Energy (random matches) a new account starts with. */
    public static int startEnergy = 10;

    final State state;
    final ImServer im;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** "http://127.0.0.1:<port>/". */
    final String base;
    private final HttpServer server;
    private ExecutorService pool;
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    // All below are guarded by state.
    private final List<Runnable> pushes = new ArrayList<>();
    /** phone -> the last SMS code issued for it, and when. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsTimes = new HashMap<>();
    /** temporary token (new phone, not registered yet) -> phone. */
    private final Map<String, String> tmpTokens = new HashMap<>();
    /** access token -> {uid, expiry ms}. */
    private final Map<String, long[]> access = new HashMap<>();
    /** refresh token -> uid. */
    private final Map<String, Long> refresh = new HashMap<>();
    private long nextUid = 10001;

    final RoomApi rooms;
    final PostApi posts;
    final Pages pages;

    /** Binds a free port on 127.0.0.1 (so the URLs it hands out are known from the start); start() serves it. */
    public HttpApi(State state, ImServer im) {
        this.state = state;
        this.im = im;
        try {
            server = HttpServer.create(new InetSocketAddress(Backend.HOST, 0), 50);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        base = "http://" + Backend.HOST + ":" + server.getAddress().getPort() + "/";
        on("GET auth/sms", false, this::sms);
        on("GET auth/token", false, this::token);
        on("DELETE auth/token", false, this::logout);
        on("POST login", false, this::formLogin);
        on("POST user", false, this::register);
        on("PATCH user", true, this::patchUser);
        on("GET user", true, this::users);
        on("GET user/invite_code", true, this::inviteCode);
        on("GET auth/alioss", false, this::ossKey);
        on("PATCH user/profile/audio_signature", true, this::audioSignature);
        on("GET user/profile", true, this::profile);
        on("GET user/relationship", true, this::relationship);
        on("GET user/like", true, this::like);
        on("GET user/energy", true, r -> m("cur", state.energy.getOrDefault(r.uid, 0)));
        on("PATCH user/location", true, this::location);
        on("GET support/impeach_user", true, r -> list("色情低俗", "广告骚扰", "政治敏感", "诈骗", "其他"));
        on("POST support/impeach_user", true, this::report);
        on("POST user/zima_cert", true, this::zimaCert);
        on("POST user/zima_cert/finish", false, this::zimaFinish);
        // The dynamic key is a plain string made from the channel, the uid and a random token. A
        // real Agora dynamic key is signed with the project's App Certificate, so Agora's servers
        // would not accept this one.
        on("GET auth/agora", true, r -> m("dynamic_key", "agora-" + r.q("channel_id") + "-" + r.uid + "-" + token(),
                "chaanel_id", r.q("channel_id")));
        on("GET config/login", false, r -> m("login", m("qq", 1, "weibo", 1, "weixin", 1)));
        on("GET config/all", false, r -> m("game", m("display", 1), "invite", m("display", 1),
                "toast", m("ERR_CLOSED_TIME", "房间已关闭"),
                "filter", list(m("desc", "所有人", "title", "全部", "cost", 0, "filter_gender", 0, "selected", true),
                        m("desc", "只匹配男生", "title", "男生", "cost", 1, "filter_gender", 2, "selected", false),
                        m("desc", "只匹配女生", "title", "女生", "cost", 1, "filter_gender", 3, "selected", false))));
        on("GET config/audio_suggs", true, r -> m("audios", list(
                m("length", 3, "poster_icon", file("img/audio_1.png"), "url", file("audio/sugg_1.wav")),
                m("length", 3, "poster_icon", file("img/audio_2.png"), "url", file("audio/sugg_2.wav"))),
                "texts", list("说说你的爱好", "介绍一下你自己", "唱一句你喜欢的歌")));
        seedUsers();
        rooms = new RoomApi(this);
        posts = new PostApi(this);
        pages = new Pages(this);
    }

    /** Serves on its port, which it returns. */
    public int start() {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "HttpApi");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code issued for the phone, or null. */
    public String smsCode(String phone) {
        synchronized (state) {
            return smsCodes.get(phone);
        }
    }

    // ---------------------------------------------------------------- core

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** Adds a route; with auth the request must carry a live access_token (and its uid), else HTTP 401. */
    void on(String route, boolean auth, Handler handler) {
        routes.put(route, new Route(auth, handler));
    }

    /** An answer with a status other than 0 (or with a sign). */
    static class Body {
        int status;
        String msg;
        String sign;
        Object result;

        Body(int status, String msg, Object result) {
            this.status = status;
            this.msg = msg;
            this.result = result;
        }
    }

    /** An HTTP error code, with the status and message of the body. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Bytes served as they are (files, pages). */
    static class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** One request: its method, path, query, body, headers and, once authenticated, its uid. */
    static class Req {
        final HttpExchange x;
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        long uid;

        Req(HttpExchange x, String path) throws IOException {
            this.x = x;
            this.method = x.getRequestMethod();
            this.path = path;
            parse(x.getRequestURI().getRawQuery(), query);
            body = readAll(x.getRequestBody());
            String type = x.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded") && !path.startsWith(Pages.OSS)) {
                parse(new String(body, StandardCharsets.UTF_8), query);
            }
        }

        String q(String name) {
            return query.get(name);
        }

        int i(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        }

        long l(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        }

        JsonObject json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            JsonElement e = s.isEmpty() ? null : JsonParser.parseString(s);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The appid of the Ipinch-Common header (10001 = screen-share app mode), 0 if none. */
        int appid() {
            String h = x.getRequestHeaders().getFirst("Ipinch-Common");
            try {
                return h == null ? 0 : JsonParser.parseString(new String(Base64.getDecoder().decode(h), StandardCharsets.UTF_8))
                        .getAsJsonObject().get("appid").getAsInt();
            } catch (RuntimeException e) {
                return 0;
            }
        }

        private static void parse(String raw, Map<String, String> into) throws IOException {
            if (raw == null) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) {
                    continue;
                }
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void handle(HttpExchange x) throws IOException {
        int code = 200;
        Object out;
        List<Runnable> sends = new ArrayList<>();
        try {
            String path = x.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            Req r = new Req(x, path);
            synchronized (state) {
                try {
                    out = dispatch(r);
                } finally {
                    sends.addAll(pushes);
                    pushes.clear();
                }
            }
        } catch (Fail f) {
            code = f.code;
            out = new Body(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = new Body(500, String.valueOf(e), null);
        }
        for (Runnable send : sends) {
            send.run();
        }
        byte[] bytes;
        String type;
        if (out instanceof Raw) {
            bytes = ((Raw) out).bytes;
            type = ((Raw) out).type;
        } else {
            bytes = gson.toJson(out instanceof Body ? out : new Body(0, "ok", out)).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        x.getResponseHeaders().set("Content-Type", type);
        boolean body = bytes.length > 0 && !"HEAD".equals(x.getRequestMethod());
        x.sendResponseHeaders(code, body ? bytes.length : -1);
        try (OutputStream os = x.getResponseBody()) {
            if (body) {
                os.write(bytes);
            }
        }
    }

    private Object dispatch(Req r) throws Exception {
        Route route = routes.get(r.method + " " + r.path);
        if (route == null) {
            Object served = pages.serve(r);
            if (served == null) {
                throw new Fail(404, "no such endpoint: " + r.method + " /" + r.path);
            }
            return served;
        }
        if (route.auth) {
            r.uid = authed(r);
        }
        return route.handler.handle(r);
    }

    /** The uid of a live access_token (matching the uid parameter where there is one); else HTTP 401. */
    long authed(Req r) {
        long[] session = access.get(r.q("access_token"));
        if (session == null || session[1] < System.currentTimeMillis()
                || (r.q("uid") != null && !r.q("uid").isEmpty() && r.l("uid") != session[0])) {
            throw new Fail(401, "access token invalid or expired");
        }
        State.User u = state.users.get(session[0]);
        if (u != null) {
            u.lastActive = System.currentTimeMillis();
        }
        return session[0];
    }

    /** Sends an IM message to a user once the request's lock is released. */
    void push(long uid, Message payload) {
        pushes.add(() -> im.push(uid, payload));
    }

    /** Sends an IM message to a room's members once the request's lock is released. */
    void pushToRoom(int roomId, Message payload) {
        pushes.add(() -> im.pushToRoom(roomId, payload));
    }

    // ---------------------------------------------------------------- helpers

    /** A JSON object from key, value pairs (in order). */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static List<Object> list(Object... items) {
        List<Object> list = new ArrayList<>();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    /** A protobuf message in its JSON form (proto field names, defaults included), as the app's Json2Proto reads it. */
    static JsonElement json(Message message) {
        try {
            return JsonParser.parseString(JsonFormat.printer().preservingProtoFieldNames().includingDefaultValueFields()
                    .print(message));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String str(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    static int num(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? def : (int) e.getAsDouble();
    }

    static boolean bool(JsonObject o, String key, boolean def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsBoolean();
    }

    /** The URL of a file this server serves, e.g. file("img/x.png"). */
    String file(String path) {
        return base + "files/" + path;
    }

    String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    State.User user(long uid) {
        State.User u = state.users.get(uid);
        if (u == null) {
            throw new Fail(404, "no such user: " + uid);
        }
        return u;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- sign-in

    State.User newUser(String phone, String nick, int sex, String birth) {
        State.User u = new State.User();
        u.uid = nextUid++;
        u.phone = phone;
        u.nick = nick;
        u.sex = sex;
        u.birth_date = birth;
        u.invite_code = "P" + u.uid;
        u.icon = file("img/avatar_" + u.uid + ".png");
        state.users.put(u.uid, u);
        state.diamonds.put(u.uid, startDiamonds);
        state.energy.put(u.uid, startEnergy);
        return u;
    }

    private State.User byPhone(String phone) {
        for (State.User u : state.users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private static boolean phoneOk(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private Object sms(Req r) {
        String phone = r.q("phone");
        if (!phoneOk(phone)) {
            throw new Fail(400, "bad phone number");
        }
        Long last = smsTimes.get(phone);
        if (last != null && System.currentTimeMillis() - last < smsIntervalMs) {
            throw new Fail(403, "codes requested too often");
        }
        smsTimes.put(phone, System.currentTimeMillis());
        smsCodes.put(phone, String.format("%04d", random.nextInt(10000)));
        return null;
    }

    /** The sign-in answer: fresh tokens for the user (and whether to offer the invite-code page once). */
    private Map<String, Object> issue(State.User u) {
        String at = "at" + token();
        String rt = "rt" + token();
        access.put(at, new long[]{u.uid, System.currentTimeMillis() + tokenLifetimeMs});
        refresh.put(rt, u.uid);
        state.tokens.put(u.uid, at);
        boolean invite = u.inviter == 0 && !u.inviteAsked;
        u.inviteAsked = true;
        return m("uid", (int) u.uid, "access_token", at, "refresh_token", rt, "need_invite_code", invite,
                "invite_code_skippable", true);
    }

    /** A known account signs in unless banned (494) or the app is in screen-share mode the account never chose (493). */
    private Map<String, Object> signIn(Req r, State.User u) {
        if (u.banned) {
            throw new Fail(494, "account banned");
        }
        if (r.appid() == 10001 && !u.screenMode) {
            throw new Fail(493, "account is not in screen-share mode");
        }
        return issue(u);
    }

    private Object token(Req r) {
        switch (r.i("auth_type")) {
            case 0:
                return phoneSignIn(r, r.q("phone"), r.q("sms_code"));
            case 1: {
                Long uid = refresh.get(r.q("refresh_token"));
                if (uid == null || uid != r.l("uid")) {
                    throw new Fail(401, "refresh token invalid");
                }
                refresh.remove(r.q("refresh_token"));
                return issue(user(uid));
            }
            case 2:
            case 3:
            case 4: {
                String p = r.i("auth_type") == 2 ? "weixin" : r.i("auth_type") == 3 ? "qq" : "weibo";
                Set<String> ids = new HashSet<>();
                for (String k : new String[]{p + "_openid", p + "_unionid", p + "_access_token"}) {
                    if (r.q(k) != null && !r.q(k).isEmpty()) {
                        ids.add(r.q(k));
                    }
                }
                for (State.User u : state.users.values()) {
                    String bound = p.equals("weixin") ? u.weixin_openid : p.equals("qq") ? u.qq_openid : u.weibo_openid;
                    if (!bound.isEmpty() && ids.contains(bound)) {
                        return signIn(r, u);
                    }
                }
                return new Body(2, "not registered: bind a phone", null);
            }
            case 5: {
                State.User u = user(authed(r));
                u.screenMode = true;
                return issue(u);
            }
            default:
                throw new Fail(400, "bad auth_type");
        }
    }

    /** Phone + SMS code: a known phone signs in, a new one gets status 1 and a temporary token to register with. */
    private Object phoneSignIn(Req r, String phone, String code) {
        if (!phoneOk(phone)) {
            throw new Fail(400, "bad phone number");
        }
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new Fail(401, "wrong sms code");
        }
        State.User u = byPhone(phone);
        if (u == null) {
            String tmp = "tmp" + token();
            tmpTokens.put(tmp, phone);
            return new Body(1, "new user", m("tmp_token", tmp));
        }
        Map<String, Object> tokens = signIn(r, u);
        smsCodes.remove(phone);
        return tokens;
    }

    /** The old form login: the phone as uname and its SMS code as upass. */
    private Object formLogin(Req r) {
        return phoneSignIn(r, r.q("uname"), r.q("upass"));
    }

    private Object logout(Req r) {
        Long uid = refresh.remove(r.q("refresh_token"));
        if (uid != null && uid == r.l("uid")) {
            access.values().removeIf(s -> s[0] == uid);
            state.tokens.remove(uid);
        }
        return null;
    }

    private static final String[] SENSITIVE = {"admin", "管理员", "客服", "fuck"};

    private static void checkNick(String nick) {
        for (String word : SENSITIVE) {
            if (nick != null && nick.toLowerCase().contains(word)) {
                throw new Fail(491, "nickname contains a sensitive word");
            }
        }
    }

    /** POST user: registers the phone that the temporary token was issued for, with the profile form. */
    private Object register(Req r) {
        String phone = tmpTokens.get(r.q("tmp_token"));
        if (phone == null || !phone.equals(r.q("phone"))) {
            throw new Fail(401, "temporary token invalid");
        }
        JsonObject b = r.json();
        checkNick(str(b, "nick", ""));
        State.User u = byPhone(phone);
        if (u == null) {
            u = newUser(phone, str(b, "nick", ""), num(b, "sex", 0), str(b, "birth_date", ""));
            String icon = str(b, "icon", "");
            if (!icon.isEmpty()) {
                u.icon = icon;
            }
        }
        tmpTokens.remove(r.q("tmp_token"));
        smsCodes.remove(phone);
        return issue(u);
    }

    /**
     * PATCH user: changes what the body names (nick, icon, sex, birth_date, signature, images, third-party ids); an empty
     * string or 0 leaves a field as it is, and "unknown" as a third-party id unbinds that account.
     */
    private Object patchUser(Req r) {
        State.User u = user(r.uid);
        JsonObject b = r.json();
        String nick = str(b, "nick", "");
        if (!nick.isEmpty()) {
            checkNick(nick);
            u.nick = nick;
        }
        u.icon = str(b, "icon", "").isEmpty() ? u.icon : str(b, "icon", "");
        u.sex = num(b, "sex", 0) == 0 ? u.sex : num(b, "sex", 0);
        u.birth_date = str(b, "birth_date", "").isEmpty() ? u.birth_date : str(b, "birth_date", "");
        u.signature = b.has("signature") ? str(b, "signature", "") : u.signature;
        if (b.has("images") && b.get("images").isJsonArray()) {
            u.images.clear();
            for (JsonElement e : b.getAsJsonArray("images")) {
                u.images.add(e.getAsString());
            }
        }
        for (String p : new String[]{"weixin", "qq", "weibo"}) {
            String id = str(b, p + "_openid", "");
            if (id.isEmpty()) {
                continue;
            }
            id = id.equals("unknown") ? "" : id;
            if (p.equals("weixin")) {
                u.weixin_openid = id;
            } else if (p.equals("qq")) {
                u.qq_openid = id;
            } else {
                u.weibo_openid = id;
            }
        }
        return userJson(u, true);
    }

    private Object inviteCode(Req r) {
        State.User u = user(r.uid);
        for (State.User owner : state.users.values()) {
            if (owner.uid != u.uid && owner.invite_code.equalsIgnoreCase(String.valueOf(r.q("invite_code")))) {
                u.inviter = owner.uid;
                return null;
            }
        }
        throw new Fail(404, "no such invite code");
    }

    /** Upload/download credentials for the OSS stand-in, with the endpoint it stores objects at. */
    private Object ossKey(Req r) {
        if (r.q("access_token") != null) {
            authed(r);
        } else if (r.q("phone") == null || !r.q("phone").equals(tmpTokens.get(r.q("tmp_token")))) {
            throw new Fail(401, "temporary token invalid");
        }
        return m("AccessKeyId", "STS." + token(), "AccessKeySecret", token(), "SecurityToken", token(),
                "Expiration", "2099-01-01T00:00:00Z", "Endpoint", base + Pages.OSS, "Bucket", "pinch");
    }

    // ---------------------------------------------------------------- users and profiles

    static int age(String birth) {
        try {
            Calendar now = Calendar.getInstance();
            String[] ymd = birth.split("-");
            int age = now.get(Calendar.YEAR) - Integer.parseInt(ymd[0]);
            int md = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
            return md < Integer.parseInt(ymd[1]) * 100 + Integer.parseInt(ymd[2]) ? age - 1 : age;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String constellation(String birth) {
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
                "天蝎座", "射手座", "摩羯座"};
        int[] firstDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        try {
            String[] ymd = birth.split("-");
            int month = Integer.parseInt(ymd[1]);
            return Integer.parseInt(ymd[2]) < firstDay[month - 1] ? names[month - 1] : names[month];
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** A user as UserInfoBean reads it (the phone and third-party ids only for the user themself). */
    Map<String, Object> userJson(State.User u, boolean self) {
        return m("uid", (int) u.uid, "nick", u.nick, "icon", u.icon, "sex", u.sex, "birth_date", u.birth_date,
                "age", age(u.birth_date), "constellation", constellation(u.birth_date), "invite_code", u.invite_code,
                "phone", self ? u.phone : "", "qq_openid", self ? u.qq_openid : "", "weixin_openid", self ? u.weixin_openid : "",
                "weibo_openid", self ? u.weibo_openid : "", "zima_certified", u.zima_certified,
                "appendix", m("signature", u.signature, "audio_signature", m("url", u.audio_url, "length", u.audio_length),
                        "images", u.images));
    }

    /** The short form (uid, nick, icon, sex) other answers nest. */
    Map<String, Object> brief(long uid) {
        State.User u = state.users.get(uid);
        return u == null ? m("uid", (int) uid, "nick", "", "icon", "", "sex", 0)
                : m("uid", (int) u.uid, "nick", u.nick, "icon", u.icon, "sex", u.sex);
    }

    /** GET user?with_appendix=1: id is a comma list of uids, or search text (uid, phone, invite code or part of a nick). */
    private Object users(Req r) {
        Set<State.User> found = new LinkedHashSet<>();
        for (String id : String.valueOf(r.q("id")).split(",")) {
            id = id.trim();
            if (id.isEmpty()) {
                continue;
            }
            State.User byUid = id.matches("\\d{1,18}") ? state.users.get(Long.parseLong(id)) : null;
            if (byUid != null) {
                found.add(byUid);
                continue;
            }
            for (State.User u : state.users.values()) {
                if (id.equals(u.phone) || id.equalsIgnoreCase(u.invite_code) || (!u.nick.isEmpty() && u.nick.contains(id))) {
                    found.add(u);
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (State.User u : found) {
            out.add(userJson(u, u.uid == r.uid));
        }
        return out;
    }

    private Object audioSignature(Req r) {
        State.User u = user(r.uid);
        JsonObject b = r.json();
        u.audio_url = str(b, "url", str(b, "audio_url", u.audio_url));
        u.audio_length = num(b, "length", num(b, "audio_length", u.audio_length));
        return null;
    }

    Set<Long> friends(long uid) {
        return state.friends.getOrDefault(uid, new HashSet<>());
    }

    Set<Long> likes(long uid) {
        return state.likes.getOrDefault(uid, new HashSet<>());
    }

    /** Kilometres between two users who both sent a location, else 0. */
    private static int distance(State.User a, State.User b) {
        Object lat1 = a.location.get("latitude"), lon1 = a.location.get("longitude");
        Object lat2 = b.location.get("latitude"), lon2 = b.location.get("longitude");
        if (!(lat1 instanceof Number && lon1 instanceof Number && lat2 instanceof Number && lon2 instanceof Number)) {
            return 0;
        }
        double p1 = Math.toRadians(((Number) lat1).doubleValue()), p2 = Math.toRadians(((Number) lat2).doubleValue());
        double dl = Math.toRadians(((Number) lon2).doubleValue() - ((Number) lon1).doubleValue());
        double c = Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(dl);
        return (int) Math.round(6371 * Math.acos(Math.max(-1, Math.min(1, c))));
    }

    private Map<String, Object> relation(State.User me, State.User peer) {
        return m("is_friend", friends(me.uid).contains(peer.uid), "subscribed", likes(me.uid).contains(peer.uid),
                "be_subscribed", likes(peer.uid).contains(me.uid), "distance", distance(me, peer),
                "city", String.valueOf(peer.location.getOrDefault("city", "")), "age", age(peer.birth_date),
                "constellation", constellation(peer.birth_date), "sex", peer.sex);
    }

    private Object relationship(Req r) {
        return relation(user(r.uid), user(r.l("peer")));
    }

    /** GET user/like: the user likes the peer (the peer's subscriber count goes up). */
    private Object like(Req r) {
        long peer = user(r.l("peer")).uid;
        state.likes.computeIfAbsent(r.uid, k -> new HashSet<>()).add(peer);
        return m("liked", true, "like_num", subscribers(peer));
    }

    private int subscribers(long uid) {
        int n = 0;
        for (Set<Long> liked : state.likes.values()) {
            n += liked.contains(uid) ? 1 : 0;
        }
        return n;
    }

    /** GET user/profile: the target's (target_id, or the user's own) account page. */
    private Object profile(Req r) {
        State.User me = user(r.uid);
        State.User u = user(r.l("target_id") == 0 ? r.uid : r.l("target_id"));
        Map<String, Object> loc = m("longitude", 0, "latitude", 0, "province", "", "country", "", "city", "",
                "district", "");
        loc.putAll(u.location);
        return m("last_active", u.lastActive == 0 ? "" : String.valueOf(u.lastActive / 1000),
                "relationship", relation(me, u), "user", userJson(u, u == me), "subscriber_num", subscribers(u.uid),
                "location", loc,
                "profile", m("signature", u.signature, "audio_signature", m("url", u.audio_url, "length", u.audio_length),
                        "relationship_status", "", "industry", "", "occupation", "", "hometown", "", "background_image", "",
                        "uid", (int) u.uid, "tags", list(), "frequent_visit_place", list(), "images", u.images),
                "friend_num", friends(u.uid).size(), "tweet_num", posts.tweetCount(u.uid),
                "accounts", m("pinch_dollar", u.pinch_dollar, "diamond", state.diamonds.getOrDefault(u.uid, 0)));
    }

    private Object location(Req r) {
        Map<String, Object> body = gson.fromJson(r.json(), Map.class);
        user(r.uid).location.putAll(body);
        return null;
    }

    private Object report(Req r) {
        Map<String, Object> report = gson.fromJson(r.json(), Map.class);
        report.put("reporter", r.uid);
        state.reports.add(report);
        return null;
    }

    /** cert_id of a certification begun -> the uid it certifies (guarded by state). */
    private final Map<String, Long> zimaCerts = new HashMap<>();

    /** Identity certification happens in an outside app, which opens cert_url; the page's last step finishes it. */
    private Object zimaCert(Req r) {
        State.User u = user(r.uid);
        String cert = "zm" + token();
        zimaCerts.put(cert, u.uid);
        return m("cert_url", base + "h5/zima?cert_id=" + cert, "certified", u.zima_certified, "user_info", userJson(u, true));
    }

    /** The certification page's form: certifies the user it was begun for. */
    private Object zimaFinish(Req r) {
        Long uid = zimaCerts.remove(r.q("cert_id"));
        if (uid == null) {
            throw new Fail(404, "no such certification");
        }
        user(uid).zima_certified = 1;
        return null;
    }

    // ---------------------------------------------------------------- seed data

    /** Three users (phones 13800000001..3) to meet in rooms, posts and lists; the first two are friends. */
    private void seedUsers() {
        newUser("13800000001", "Ada", 3, "1996-04-12").signature = "爱看电影";
        newUser("13800000002", "Ben", 2, "1993-08-30").signature = "周末一起玩游戏";
        newUser("13800000003", "Cleo", 3, "1998-12-05").signature = "答题小能手";
        for (State.User u : state.users.values()) {
            u.inviteAsked = true;
        }
        state.friends.computeIfAbsent(10001L, k -> new HashSet<>()).add(10002L);
        state.friends.computeIfAbsent(10002L, k -> new HashSet<>()).add(10001L);
    }
}
