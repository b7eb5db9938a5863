package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's own server, its H5 pages and the two outside image services (page
 * clearing {@code /sjsxcc}, question cutting {@code /papercut}): the JDK's HttpServer and Gson on
 * 127.0.0.1, every state in memory and fresh on each {@link #start}.
 * <ul>
 * <li>Seeded account: phone 13900000000, password "123456", profile complete.</li>
 * <li>Free question cuts of a new user: system property {@code stub.freeCuts} (default 3), read
 * when the user is made. Deducting runs them out; nothing adds more (no membership path).</li>
 * <li>Codes it makes are logged to System.out: {@code SMS phone=... code=...},
 * {@code CAPTCHA key=... code=...}.</li>
 * <li>One-key token (from the carrier SDK stand-in): {@code simtoken-<11-digit phone>}, exchanged
 * for that number's account, made if new.</li>
 * <li>Replies: HTTP 200 {@code {"code":"200","message":<payload>}}; a refusal is
 * {@code {"code":<code>,"message":<text>}}: "400" bad input, "401" bad token, "2440" login locked
 * (5 failures lock a number for 300 s), "2441" phone bound to another third-party id, "2505"
 * refused service (a one-key token not in the form above, WeChat login).</li>
 * </ul>
 * Run alone: {@code java localserver.LocalApiServer [port]} (default 8089).
 */
public final class LocalApiServer {
    static final String FILE_PREFIX = "/api/file/";
    private static final String AGREEMENT = "/yuyueh5/index.html#/pages/packageLogin/pages/Agreement?client=teacher&agreementType=";
    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern SIM_TOKEN = Pattern.compile("simtoken-(1\\d{10})");
    private static final int TOKEN_SECONDS = 7200, SMS_SECONDS = 300, MAX_FAILS = 5, LOCK_SECONDS = 300;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Random RND = new SecureRandom();
    private static final Object LOCK = new Object();
    private static final Map<String, Handler> ROUTES = new HashMap<>();

    private static HttpServer server;
    private static Path fileDir;
    private static final Map<String, Account> accounts = new HashMap<>();        // phone -> account
    private static final Map<String, Session> sessions = new HashMap<>();        // token -> session
    private static final Map<String, String> refreshTokens = new HashMap<>();    // refresh -> token
    private static final Map<String, Account> credentials = new HashMap<>();     // loginCredential -> account
    private static final Map<String, Account> uploadTokens = new HashMap<>();
    private static final Map<String, String[]> files = new HashMap<>();          // fileId -> {path, type}
    private static final Map<String, String[]> smsCodes = new HashMap<>();       // phone -> {code, expiry}
    private static final Map<String, String> smsLog = new HashMap<>(), captchas = new HashMap<>(),
            captchaLog = new HashMap<>();
    private static final Map<String, Integer> failures = new HashMap<>();
    private static final Map<String, Long> lockedUntil = new HashMap<>();

    static {
        ROUTES.put("/api/captcha/graph", r -> captcha("verifyKey", "captchaGraph"));
        ROUTES.put("/api/captcha/image", r -> captcha("credential", "imageBase64"));
        ROUTES.put("/api/sms/send", r -> sendSms(r, "smsCodeLen", "verifyKey", "verifyCode"));
        ROUTES.put("/api/sms/verifyCode", r -> sendSms(r, "codeLength", null, null));
        ROUTES.put("/api/sms/codePlus", r -> sendSms(r, "codeLength", "credential", "code"));
        ROUTES.put("/api/auth/login/phone", r -> session(smsLogin(r.p("phone"), r.p("smsCode"))).token);
        ROUTES.put("/api/auth/login/account", LocalApiServer::accountLogin);
        ROUTES.put("/api/auth/login/verifyCode", r -> credential(smsLogin(r.p("credential"), r.p("code")), r));
        ROUTES.put("/api/auth/login/wechat", r -> { throw new Refusal("2505", "微信登录暂不可用，请用手机号登录"); });
        ROUTES.put("/api/auth/token", LocalApiServer::tokenLogin);
        ROUTES.put("/api/auth/token/refresh", LocalApiServer::refresh);
        ROUTES.put("/api/auth/bind", LocalApiServer::bind);
        ROUTES.put("/api/auth/login", LocalApiServer::credentialLogin);
        ROUTES.put("/api/config/links", LocalApiServer::links);
        ROUTES.put("/api/user/info", r -> auth(r).userInfoNew(r.base));
        ROUTES.put("/api/user/update", LocalApiServer::updateUser);
        ROUTES.put("/api/user/gradeTerm", LocalApiServer::gradeTerm);
        ROUTES.put("/api/user/school", LocalApiServer::school);
        ROUTES.put("/api/school/list", LocalApiServer::schools);
        ROUTES.put("/api/file/token", LocalApiServer::uploadToken);
        ROUTES.put("/api/file/upload", LocalApiServer::upload);
        ROUTES.put("/api/cut/deduct", LocalApiServer::deduct);
        ROUTES.put("/api/push/register", LocalApiServer::jpush);
        ROUTES.put("/sjsxcc", LocalApiServer::clearPage);
        ROUTES.put("/papercut", LocalApiServer::paperCut);
        ROUTES.put("/yuyueh5/home.html", r -> html("首页", "<p>错题本首页</p>"));
        ROUTES.put("/yuyueh5/main.html", r -> html("主页", "<p>登录成功，欢迎使用错题本。</p>"));
        ROUTES.put("/yuyueh5/vip.html", r -> html("开通会员", "<p>暂不支持开通会员，免费切题次数用完后不再增加。</p>"));
        ROUTES.put("/yuyueh5/index.html", r -> html("用户协议", "<p>本页是协议文本的占位页。</p><script>"
                + "var m=/agreementType=(\\d)/.exec(location.hash),n={1:'用户协议',2:'隐私政策',3:'儿童隐私保护指引'}[m&&m[1]];"
                + "if(n){document.title=n;document.getElementById('t').textContent=n;}</script>"));
    }

    private LocalApiServer() {}

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        log("LocalApiServer listening on http://127.0.0.1:" + port + " (account 13900000000 / 123456)");
    }

    /** Starts on 127.0.0.1 with fresh state (stopping a running one); 0 takes a free port. */
    public static synchronized int start(int port) {
        stop();
        try {
            synchronized (LOCK) {
                reset();
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", LocalApiServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    // ---- read side for tests ----

    /** The last SMS code made for the phone (used or not), or null. */
    public static String lastSmsCode(String phone) {
        synchronized (LOCK) { return smsLog.get(phone); }
    }

    /** The code drawn in the captcha of that key (verifyKey / credential), or null. */
    public static String captchaCode(String key) {
        synchronized (LOCK) { return captchaLog.get(key); }
    }

    /** Free question cuts left for the phone's user, or -1 when there is no such user. */
    public static int freeCuts(String phone) {
        synchronized (LOCK) { Account a = accounts.get(phone); return a == null ? -1 : a.freeCuts; }
    }

    /** A copy of the stored user (userId, nickName, gender, avatarId, gradeId, termId, schoolId, freeCuts, registrationId, ...), or null. */
    public static JsonObject user(String phone) {
        synchronized (LOCK) { Account a = accounts.get(phone); return a == null ? null : GSON.toJsonTree(a).getAsJsonObject(); }
    }

    // ---- plumbing ----

    private interface Handler {
        Object handle(Req r) throws Refusal, IOException;
    }

    private static final class Refusal extends Exception {
        final String code;

        Refusal(String code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Raw(int status, JsonObject json) {
            this(status, JSON, GSON.toJson(json).getBytes(UTF_8));
        }
    }

    private static final class Session {
        final Account account;
        final String token = uuid(), refresh = uuid();
        final long expires = System.currentTimeMillis() + TOKEN_SECONDS * 1000L;

        Session(Account account) {
            this.account = account;
        }
    }

    /** One request: query, form, multipart fields and JSON body read once. */
    private static final class Req {
        final HttpExchange ex;
        final String base;
        final Map<String, String> params = new HashMap<>();
        JsonObject json = new JsonObject();
        String fileName, fileType;
        byte[] fileBytes;

        Req(HttpExchange ex) throws IOException, Refusal {
            this.ex = ex;
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = header("Content-Type");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, UTF_8));
            } else if (type.contains("json") && body.length > 0) {
                try {
                    json = JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Refusal("400", "请求体不是JSON对象");
                }
            } else if (type.startsWith("multipart/form-data")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            }
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                params.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find() || name.start() > split) continue;
                String head = part.substring(0, split);
                byte[] data = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(ISO_8859_1);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                if (file.find()) {
                    fileName = new String(file.group(1).getBytes(ISO_8859_1), UTF_8);
                    fileType = type.find() ? type.group(1) : "application/octet-stream";
                    fileBytes = data;
                } else {
                    params.put(name.group(1), new String(data, UTF_8));
                }
            }
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        String j(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        String header(String key) {
            String v = ex.getRequestHeaders().getFirst(key);
            return v == null ? "" : v;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        log("REQ " + ex.getRequestMethod() + " " + path);
        Raw raw;
        try {
            Req r = new Req(ex);
            Handler h = ROUTES.get(path);
            Object out;
            synchronized (LOCK) {
                out = h != null ? h.handle(r)
                        : path.startsWith(FILE_PREFIX) ? file(path.substring(FILE_PREFIX.length()))
                        : new Raw(404, obj("code", "404", "message", "没有这个地址"));
            }
            raw = out instanceof Raw ? (Raw) out : new Raw(200, obj("code", "200", "message", out));
        } catch (Refusal e) {
            log("REFUSED " + path + " code=" + e.code + " " + e.getMessage());
            raw = new Raw(200, obj("code", e.code, "message", e.getMessage()));
        } catch (IOException | RuntimeException e) {
            log("ERROR " + path + " " + e);
            raw = new Raw(500, obj("code", "500", "message", String.valueOf(e.getMessage())));
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        ex.getResponseBody().write(raw.body);
        ex.close();
    }

    /** A JSON object from key/value pairs; values go through Gson unless already JSON. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    private static Raw html(String title, String body) {
        return new Raw(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body>"
                + "<h1 id=\"t\">" + title + "</h1>" + body + "</body></html>").getBytes(UTF_8));
    }

    static void log(String line) {
        System.out.println(line);
    }

    private static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RND.nextInt(10));
        return sb.toString();
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int number(String value, int dflt) throws Refusal {
        try {
            return value.isEmpty() ? dflt : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Refusal("400", "不是数字：" + value);
        }
    }

    private static String phone(String phone) throws Refusal {
        if (!phone.matches("1\\d{10}")) throw new Refusal("400", "手机号格式不正确");
        return phone;
    }

    // ---- state ----

    private static void reset() throws IOException {
        for (Map<?, ?> m : new Map<?, ?>[]{accounts, sessions, refreshTokens, credentials, uploadTokens, files,
                smsCodes, smsLog, captchas, captchaLog, failures, lockedUntil}) m.clear();
        fileDir = Files.createTempDirectory("localserver-files");
        fileDir.toFile().deleteOnExit();
        Account a = account("13900000000");
        a.password = "123456";
        a.nickName = "测试同学";
        a.gender = "1";
        a.gradeId = "7";
        a.termId = "LAST";
        a.schoolId = "1004";
        a.avatarId = store("avatar.png", "image/png", Pictures.avatar(new Color(0x3F8EFC)));
    }

    /** The phone's account, made (without avatar, so "new") when the number is unknown. */
    private static Account account(String phone) {
        Account a = accounts.get(phone);
        if (a != null) return a;
        a = new Account();
        a.phone = phone;
        a.userId = String.valueOf(100001 + accounts.size());
        a.loginAcctId = String.valueOf(500001 + accounts.size());
        a.createTime = a.operateTime = stamp();
        a.freeCuts = Integer.getInteger("stub.freeCuts", 3);
        accounts.put(phone, a);
        log("USER phone=" + phone + " userId=" + a.userId + " freeCuts=" + a.freeCuts);
        return a;
    }

    private static String store(String name, String type, byte[] bytes) throws IOException {
        String id = uuid(), suffix = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        Path path = fileDir.resolve(suffix.isEmpty() ? id : id + "." + suffix);
        Files.write(path, bytes);
        path.toFile().deleteOnExit();
        files.put(id, new String[]{path.toString(), type});
        return id;
    }

    private static Session session(Account a) {
        Session s = new Session(a);
        sessions.put(s.token, s);
        refreshTokens.put(s.refresh, s.token);
        a.operateTime = stamp();
        return s;
    }

    /** LoginBean: token, refresh token, lifetime, the User as a JSON string and the page to open after login. */
    private static JsonObject loginBean(Account a, String loginWay, String base) {
        Session s = session(a);
        return obj("token", s.token, "extra", a.loginUser(loginWay), "expires_in", String.valueOf(TOKEN_SECONDS),
                "refresh_token", s.refresh, "transPage", base + "/yuyueh5/main.html");
    }

    /** UserInfoBean with a fresh login credential for the credential login. */
    private static JsonObject credential(Account a, Req r) {
        String c = uuid();
        credentials.put(c, a);
        return a.userInfoBean(c, r.base);
    }

    private static Account auth(Req r) throws Refusal {
        Session s = sessions.get(r.header("token"));
        if (s == null || s.expires < System.currentTimeMillis()) throw new Refusal("401", "登录已失效，请重新登录");
        return s.account;
    }

    /** The token's user, which must be the body's userId. */
    private static Account own(Req r) throws Refusal {
        Account a = auth(r);
        if (!a.userId.equals(r.j("userId"))) throw new Refusal("400", "用户不匹配");
        return a;
    }

    private static void checkLock(String phone) throws Refusal {
        Long until = lockedUntil.get(phone);
        long left = until == null ? 0 : (until - System.currentTimeMillis() + 999) / 1000;
        if (left > 0) throw new Refusal("2440", "登录失败次数过多：请" + left + "秒后再试；");
    }

    private static Refusal failed(String phone, String text) {
        if (failures.merge(phone, 1, Integer::sum) >= MAX_FAILS) {
            failures.remove(phone);
            lockedUntil.put(phone, System.currentTimeMillis() + LOCK_SECONDS * 1000L);
        }
        return new Refusal("400", text);
    }

    // ---- endpoints ----

    private static Object captcha(String keyName, String imageName) {
        String key = UUID.randomUUID().toString(), code = digits(4);
        captchas.put(key, code);
        captchaLog.put(key, code);
        log("CAPTCHA key=" + key + " code=" + code);
        return obj(keyName, key, imageName, Pictures.captcha(code, RND));
    }

    /** Makes and logs an SMS code; a captcha pair, when the call has one, is checked and used up. */
    private static Object sendSms(Req r, String lengthName, String keyName, String codeName) throws Refusal {
        String phone = phone(r.p("phone"));
        if (keyName != null && r.params.containsKey(keyName)) {
            String expected = captchas.remove(r.p(keyName));
            if (expected == null || !expected.equals(r.p(codeName))) throw new Refusal("400", "图形验证码错误");
        }
        int length = number(r.p(lengthName), 6);
        if (length < 4 || length > 8) throw new Refusal("400", "验证码长度不正确");
        String code = digits(length);
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_SECONDS * 1000L)});
        smsLog.put(phone, code);
        log("SMS phone=" + phone + " code=" + code);
        return "验证码已发送";
    }

    private static Account smsLogin(String phone, String code) throws Refusal {
        checkLock(phone(phone));
        String[] c = smsCodes.get(phone);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis() || !c[0].equals(code)) {
            throw failed(phone, "验证码错误或已过期");
        }
        smsCodes.remove(phone);
        failures.remove(phone);
        return account(phone);
    }

    private static Object accountLogin(Req r) throws Refusal {
        String phone = r.p("account");
        checkLock(phone);
        Account a = accounts.get(phone);
        if (a == null || a.password.isEmpty() || !a.password.equals(r.p("password"))) throw failed(phone, "账号或密码错误");
        failures.remove(phone);
        return session(a).token;
    }

    /** The one-key token's number, exchanged for its account. */
    private static Account oneKey(String token) throws Refusal {
        Matcher m = SIM_TOKEN.matcher(token);
        if (!m.matches()) throw new Refusal("2505", "一键登录凭证无效，请使用其他方式登录");
        checkLock(m.group(1));
        return account(m.group(1));
    }

    private static Object tokenLogin(Req r) throws Refusal {
        switch (r.p("loginType")) {
            case "PHONE":
                return loginBean(smsLogin(r.p("credential"), r.p("msgCode")), "PHONE", r.base);
            case "MOB":
                return loginBean(oneKey(r.p("token")), "MOB", r.base);
            default:
                throw new Refusal("400", "不支持的登录方式");
        }
    }

    private static Object bind(Req r) throws Refusal {
        Account a = oneKey(r.p("mobToken.token"));
        String third = r.p("thirdIdCredential");
        if (!third.isEmpty()) {
            if (!a.thirdIdCredential.isEmpty() && !a.thirdIdCredential.equals(third)) {
                throw new Refusal("2441", "该手机号已绑定其他账号");
            }
            a.thirdIdCredential = third;
        }
        return credential(a, r);
    }

    private static Object credentialLogin(Req r) throws Refusal {
        Account a = credentials.get(r.p("loginCredential"));
        if (a == null || !a.userId.equals(r.p("userId"))) throw new Refusal("400", "登录凭证无效");
        return loginBean(a, "CREDENTIAL", r.base);
    }

    /** A known refresh token gets a new LoginBean; the old token pair is retired. */
    private static Object refresh(Req r) throws Refusal {
        String token = refreshTokens.remove(r.j("refresh_token"));
        Session old = token == null ? null : sessions.remove(token);
        if (old == null) throw new Refusal("401", "刷新凭证无效");
        return loginBean(old.account, "REFRESH", r.base);
    }

    private static Object links(Req r) {
        String h5 = r.base + "/yuyueh5/";
        return obj("index", h5 + "home.html", "qrCode", h5 + "home.html#/qrCode", "bindChild", h5 + "home.html#/bindChild",
                "userAgreement", r.base + AGREEMENT + 1, "privacyPolicy", r.base + AGREEMENT + 2,
                "transPage", h5 + "main.html", "childPrivacyPolicy", r.base + AGREEMENT + 3);
    }

    private static Object updateUser(Req r) throws Refusal {
        Account a = auth(r);
        String avatarId = r.j("avatarId"), nickName = r.j("nickName"), gender = r.j("gender");
        if (!avatarId.isEmpty() && !files.containsKey(avatarId)) throw new Refusal("400", "头像文件不存在");
        if (!gender.matches("[012]?")) throw new Refusal("400", "性别不正确");
        if (!avatarId.isEmpty()) a.avatarId = avatarId;
        if (!nickName.isEmpty()) a.nickName = nickName;
        if (!gender.isEmpty()) a.gender = gender;
        return "更新成功";
    }

    private static Object gradeTerm(Req r) throws Refusal {
        Account a = own(r);
        String grade = r.j("gradeId"), term = r.j("termId");
        if (!grade.matches("([1-9]|1[0-2])?")) throw new Refusal("400", "年级不正确");
        if (!term.matches("(LAST|NEXT)?")) throw new Refusal("400", "学期不正确");
        a.gradeId = grade;
        a.termId = term;
        return "更新成功";
    }

    private static Object school(Req r) throws Refusal {
        Account a = own(r);
        if (Schools.find(r.j("schoolId")) == null) throw new Refusal("400", "学校不存在");
        a.schoolId = r.j("schoolId");
        return "更新成功";
    }

    private static Object schools(Req r) throws Refusal {
        int pageNum = number(r.p("pageNum"), 1), pageSize = number(r.p("pageSize"), 20);
        if (pageNum < 1 || pageSize < 1) throw new Refusal("400", "分页参数不正确");
        return Schools.page(pageNum, pageSize, r.p("areaCode"), r.p("schoolName"));
    }

    private static Object uploadToken(Req r) throws Refusal {
        Account a = auth(r);
        String token = uuid();
        uploadTokens.put(token, a);
        return obj("config", obj("upload", r.base + FILE_PREFIX + "upload", "download", r.base + FILE_PREFIX,
                "preview", r.base + FILE_PREFIX), "token", token);
    }

    private static Object upload(Req r) throws Refusal, IOException {
        if (!uploadTokens.containsKey(r.p("token"))) throw new Refusal("401", "上传凭证无效");
        if (r.fileBytes == null) throw new Refusal("400", "没有收到文件");
        String id = store(r.fileName, r.fileType, r.fileBytes), suffix = r.fileName.contains(".")
                ? r.fileName.substring(r.fileName.lastIndexOf('.') + 1) : "";
        log("UPLOAD fileId=" + id + " name=" + r.fileName + " size=" + r.fileBytes.length);
        return obj("fileId", id, "url", r.base + FILE_PREFIX + id, "size", String.valueOf(r.fileBytes.length),
                "suffix", suffix, "name", r.fileName, "timestamp", String.valueOf(System.currentTimeMillis()));
    }

    private static Raw file(String id) throws IOException {
        String[] f = files.get(id);
        return f == null ? new Raw(404, obj("code", "404", "message", "文件不存在"))
                : new Raw(200, f[1], Files.readAllBytes(Path.of(f[0])));
    }

    /** Takes deductCnt free cuts when that many are left; otherwise takes none. */
    private static Object deduct(Req r) throws Refusal {
        Account a = auth(r);
        int count = number(r.p("deductCnt"), 0);
        if (count < 1) throw new Refusal("400", "扣减次数不正确");
        boolean ok = a.freeCuts >= count;
        if (ok) a.freeCuts -= count;
        log("CUTS phone=" + a.phone + " deducted=" + (ok ? count : 0) + " left=" + a.freeCuts);
        return obj("availCnt", a.freeCuts, "deductSuccess", ok);
    }

    private static Object jpush(Req r) throws Refusal {
        for (Account a : accounts.values()) {
            if (a.loginAcctId.equals(r.j("loginAcctId"))) {
                a.registrationId = r.j("registrationId");
                return "保存成功";
            }
        }
        throw new Refusal("400", "账号不存在");
    }

    /**
     * Page clearing stand-in: needs "Authorization: APPCODE <code>"; pen ink (pixels far from grey)
     * turns white, print (black and grey) stays; answers the cleaned PNG in the form it was sent.
     */
    private static Object clearPage(Req r) {
        if (!r.header("Authorization").matches("APPCODE \\S+")) return new Raw(401, obj("code", "401", "message", "缺少APPCODE"));
        String media = r.j("media_id");
        BufferedImage img = Pictures.decode(media);
        if (img == null) return new Raw(400, obj("code", "400", "message", "media_id不是图片"));
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                Color c = new Color(img.getRGB(x, y));
                int max = Math.max(c.getRed(), Math.max(c.getGreen(), c.getBlue()));
                if (max - Math.min(c.getRed(), Math.min(c.getGreen(), c.getBlue())) > 60) img.setRGB(x, y, 0xFFFFFFFF);
            }
        }
        String prefix = media.startsWith("data:") ? media.substring(0, media.indexOf(',') + 1) : "";
        return new Raw(200, obj("code", "0", "data", obj("media_id", prefix + Pictures.base64(img), "angle_based_origin", "0")));
    }

    /**
     * Question cutting stand-in: all-light rows split the page; each run of other rows taller than
     * 4 px is one question, boxed to the columns of its dark pixels and numbered from the top.
     */
    private static Object paperCut(Req r) {
        String b64 = r.j("ImageBase64");
        BufferedImage img = Pictures.decode(b64);
        if (img == null) return new Raw(400, obj("Error", "ImageBase64 is not an image"));
        int w = img.getWidth(), h = img.getHeight(), top = -1, left = w, right = -1;
        JsonArray results = new JsonArray();
        for (int y = 0; y <= h; y++) {
            int rowLeft = w, rowRight = -1;
            for (int x = 0; y < h && x < w; x++) {
                Color c = new Color(img.getRGB(x, y));
                if (c.getRed() + c.getGreen() + c.getBlue() < 600) {
                    rowLeft = Math.min(rowLeft, x);
                    rowRight = x;
                }
            }
            if (rowRight >= 0) {
                if (top < 0) top = y;
                left = Math.min(left, rowLeft);
                right = Math.max(right, rowRight);
            } else if (top >= 0) {
                if (y - top > 4) {
                    JsonObject coord = obj("LeftTop", obj("X", left, "Y", top), "RightTop", obj("X", right + 1, "Y", top),
                            "LeftBottom", obj("X", left, "Y", y), "RightBottom", obj("X", right + 1, "Y", y));
                    JsonObject question = obj("Coord", coord, "GroupType", "question", "Index", results.size() + 1,
                            "ResultList", new JsonArray(), "Text", "");
                    results.add(obj("Answer", new JsonArray(), "Coord", arr(coord), "Figure", new JsonArray(),
                            "Option", new JsonArray(), "Question", arr(question), "Table", new JsonArray()));
                }
                top = -1;
                left = w;
                right = -1;
            }
        }
        JsonObject info = obj("Angle", 0.0, "Height", h, "ImageBase64", b64.substring(b64.indexOf(',') + 1),
                "OrgHeight", h, "OrgWidth", w, "ResultList", results, "Width", w);
        return new Raw(200, obj("Response", obj("QuestionInfo", arr(info), "RequestId", uuid())));
    }
}
