/*
 * Routes each request by path: /image/ and /download/ send stored bytes, /property sends an HTML
 * page, /bk-jk/ paths go through the CryptoUtils envelope, and every other path uses the routes
 * table, where loggedIn sets call.user from the token before the handler runs.
 */
package com.emanage.stubserver;

import com.excegroup.crypto.CryptoUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the product's backend, which cannot be had: a small HTTP server on 127.0.0.1 that
 * keeps its state in memory (StubData) and answers the paths the app's screens call, in the shapes
 * their callbacks parse. Form posts answer {"code","describe","data"}; the wallet paths take and
 * answer JSON in the CryptoUtils envelope {"key","text"}. An SMS code that a real server would text
 * is written to this server's log instead.
 *
 * Start: StubServer [port] [newestVersion] [--force]
 * (port defaults to 8080; without newestVersion the version check never offers an update).
 * From the project: mvn -q compile, then mvn -q exec:java -Dexec.args="8080 2.0.0" (in a separate
 * run: exec.args would also reach the build's aapt step).
 */
public class StubServer {
    // Codes of the form-post answers, as the screens read them.
    static final String OK = "000";
    static final String UPDATE = "001";
    static final String FORCED_UPDATE = "002";
    static final String BAD_PARAM = "100";
    static final String USER_EXISTS = "101";
    static final String USER_NOT_FOUND = "105";
    static final String WRONG_PASSWORD = "106";
    static final String WRONG_CODE = "112";
    static final String CODE_EXPIRED = "113";
    static final String UNKNOWN_TARGET = "117";
    static final String UNKNOWN_IMAGE = "118";
    static final String BAD_TOKEN = "10000";
    // Codes of the wallet answers.
    static final String WALLET_OK = "0000";
    static final String WALLET_NOT_LOGGED_IN = "1001";
    static final String WALLET_NOT_OPEN = "1002";
    static final String WALLET_BAD_PARAM = "1003";

    /** An SMS code lives as long as the screens wait before offering a new one. */
    static final long CODE_LIFE_MS = 180_000L;
    /** A checked code lets the account register or change its password for this long. */
    static final long VERIFIED_LIFE_MS = 30 * 60_000L;

    private static final SecureRandom RANDOM = new SecureRandom();

    public final StubData data = StubData.seed();
    private final int port;
    private final String newestVersion;
    private final boolean forceUpdate;
    private final byte[] apk;
    private final Map<String, Route> routes = routes();
    private HttpServer server;

    public StubServer(int port, String newestVersion, boolean forceUpdate, byte[] apk) {
        this.port = port;
        this.newestVersion = newestVersion;
        this.forceUpdate = forceUpdate;
        this.apk = apk;
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        String version = null;
        boolean force = false;
        List<String> positional = new ArrayList<>();
        for (String arg : args) {
            if (arg.equals("--force")) {
                force = true;
            } else {
                positional.add(arg);
            }
        }
        if (positional.size() > 0) {
            port = Integer.parseInt(positional.get(0));
        }
        if (positional.size() > 1) {
            version = positional.get(1);
        }
        byte[] apk = null;
        if (version != null) {
            apk = placeholderApk(version);
        }
        new StubServer(port, version, force, apk).start();
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        log("stub backend listening on http://127.0.0.1:" + server.getAddress().getPort()
                + (newestVersion == null ? " (no app update offered)"
                : " (newest app version " + newestVersion + (forceUpdate ? ", forced" : "") + ")"));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The download is a small zip that only names the version it stands for. */
    private static byte[] placeholderApk(String version) throws IOException {
        // These bytes are served as an Android package but hold only one text entry, so an
        // installer rejects them, unlike a real APK, which must carry a manifest and compiled
        // code.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("stub-version.txt"));
            zip.write(("Stand-in package for app version " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- plumbing

    /** One request: its form params (query and url-encoded body), raw body and caller. */
    static class Call {
        HttpExchange exchange;
        Map<String, String> params = new HashMap<>();
        byte[] body;
        StubData.User user;

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        String base() {
            String host = exchange.getRequestHeaders().getFirst("Host");
            return "http://" + (host != null ? host : "127.0.0.1");
        }
    }

    interface Route {
        JSONObject answer(Call call) throws JSONException;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            Call call = new Call();
            call.exchange = exchange;
            call.body = readAll(exchange.getRequestBody());
            parseForm(exchange.getRequestURI().getRawQuery(), call.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(call.body, StandardCharsets.UTF_8), call.params);
            }

            if (path.startsWith("/image/")) {
                StubData.Image image = data.images.get(path.substring(7));
                if (image == null) {
                    send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, image.contentType, image.bytes);
                }
            } else if (path.startsWith("/download/") && apk != null) {
                send(exchange, 200, "application/vnd.android.package-archive", apk);
            } else if (path.equals("/property")) {
                send(exchange, 200, "text/html; charset=utf-8", propertyPage(call).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/bk-jk/")) {
                send(exchange, 200, "application/json; charset=utf-8",
                        walletCall(path, call).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    send(exchange, 404, "application/json; charset=utf-8",
                            reply(BAD_PARAM, "unknown path " + path).toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    sendJson(exchange, route.answer(call));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Stands in for the property web site: greets the token's user and offers a file input. */
    private String propertyPage(Call call) {
        StubData.User user = data.users.get(data.tokens.get(call.param("token")));
        String greeting = user == null ? "This token is unknown: please log in again."
                : "Welcome, " + (user.userName.isEmpty() ? user.account : user.userName).replace("&", "&amp;").replace("<", "&lt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Property service</title></head><body>"
                + "<h1>Property service</h1><p>" + greeting + "</p>"
                + "<form><label>Photo <input type=\"file\" accept=\"image/*\"></label></form></body></html>";
    }

    private Map<String, Route> routes() {
        Map<String, Route> routes = new HashMap<>();
        routes.put("/sys/checkVersion", this::checkVersion);
        routes.put("/user/login", this::login);
        routes.put("/user/requestCode", call -> requestCode(call, false));
        routes.put("/user/forgetCode", call -> requestCode(call, true));
        routes.put("/personalCenter/requestCode", call -> requestCode(call, false));
        routes.put("/user/checkCode", this::checkCode);
        routes.put("/user/registerUser", this::registerUser);
        routes.put("/user/updatePassword", this::updatePassword);
        routes.put("/personalCenter/updateLocation", this::updateLocation);
        routes.put("/personalCenter/updateAccountInfo", loggedIn(this::updateAccountInfo));
        routes.put("/personalCenter/updatePersionalitySignature", loggedIn(this::updateSignature));
        routes.put("/personalCenter/personalInfo", loggedIn(this::personalInfo));
        routes.put("/personalCenter/updateMobileInfo", loggedIn(this::updateMobileInfo));
        routes.put("/dataSync/getEnterpriseList", loggedIn(this::enterpriseList));
        routes.put("/pass/getEnterpriseInfo", loggedIn(this::enterpriseInfo));
        // The service providers of service staff (UIT003) are the same enterprises.
        routes.put("/pass/getServiceInfo", loggedIn(this::enterpriseInfo));
        routes.put("/dataSync/buildSync", loggedIn(this::buildSync));
        routes.put("/upload/image", loggedIn(this::uploadImage));
        routes.put("/pass/certification212", loggedIn(this::certification));
        routes.put("/pass/getAuthsList", loggedIn(this::authsList));
        routes.put("/pass/refreshConventionalUserQr", loggedIn(this::refreshQr));
        return routes;
    }

    /** Calls that need a login: the token must be the live one of a user, else 10000. */
    private Route loggedIn(Route route) {
        return call -> {
            String userId = data.tokens.get(call.param("token"));
            if (userId == null) {
                return reply(BAD_TOKEN, "token invalid, please log in again");
            }
            call.user = data.users.get(userId);
            return route.answer(call);
        };
    }

    private static JSONObject reply(String code, String describe) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("describe", describe);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static JSONObject reply(Object data) throws JSONException {
        return reply(OK, "success").put("data", data);
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static void sendJson(HttpExchange exchange, JSONObject json) throws IOException {
        log(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + json.optString("code"));
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void log(String text) {
        System.out.println(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " [stub] " + text);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String randomHex(int bytes) {
        byte[] raw = new byte[bytes];
        RANDOM.nextBytes(raw);
        StringBuilder sb = new StringBuilder();
        for (byte b : raw) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Compares dotted versions number by number: "1.10" is newer than "1.9". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : 0;
            int q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    // ---------------------------------------------------------------- version

    private JSONObject checkVersion(Call call) throws JSONException {
        String current = call.param("cVersion");
        if (newestVersion == null || compareVersions(current, newestVersion) >= 0) {
            return reply(OK, "no update");
        }
        JSONObject update = new JSONObject();
        update.put("lastVersion", newestVersion);
        update.put("appFileSize", apk.length);
        update.put("url", call.base() + "/download/emanage-" + newestVersion + ".apk");
        update.put("updateList", new JSONArray());
        return reply(forceUpdate ? FORCED_UPDATE : UPDATE, "new version " + newestVersion).put("data", update);
    }

    // ---------------------------------------------------------------- login, register, codes

    private JSONObject login(Call call) throws JSONException {
        StubData.User user = data.findUser(call.param("account"));
        if (user == null) {
            return reply(USER_NOT_FOUND, "user not found");
        }
        if (!user.userPwd.equalsIgnoreCase(call.param("userPwd"))) {
            return reply(WRONG_PASSWORD, "wrong password");
        }
        // One live token per user: a new login ends the session of the previous one.
        data.tokens.values().remove(user.id);
        String token = UUID.randomUUID().toString().replace("-", "");
        data.tokens.put(token, user.id);

        JSONObject info = new JSONObject();
        info.put("id", user.id);
        info.put("account", user.account);
        info.put("nickName", user.nickName);
        info.put("userName", user.userName);
        info.put("userPwd", user.userPwd);
        info.put("tel", user.tel);
        info.put("pEmail", user.pEmail);
        info.put("cEmail", user.cEmail);
        info.put("status", user.status);
        info.put("token", token);
        info.put("ticket", randomHex(8));
        info.put("auditDesc", user.auditDesc);
        info.put("privateVal", user.qrVal);
        info.put("privateNum", user.qrNum);
        info.put("accType", user.accType);
        JSONArray projectList = new JSONArray();
        for (String projectId : user.projectIds) {
            StubData.Project project = data.projects.get(projectId);
            projectList.put(new JSONObject().put("id", project.id).put("projectCode", project.projectCode)
                    .put("projectName", project.projectName).put("subjectId", project.subjectId));
        }
        info.put("projectList", projectList);
        JSONArray custList = new JSONArray();
        for (Map.Entry<String, String> identity : user.custList.entrySet()) {
            custList.put(new JSONObject().put("custIdentity", identity.getKey()).put("auditStatus", identity.getValue()));
        }
        info.put("custList", custList);
        log("login " + user.account + " as " + user.id);
        return reply(info);
    }

    /** Register and binding (forget=false) want an unknown account, forgot-password (true) a known one. */
    private JSONObject requestCode(Call call, boolean forget) {
        String account = call.param("passStatus");
        if (account.isEmpty()) {
            return reply(BAD_PARAM, "account missing");
        }
        boolean exists = data.findUser(account) != null;
        if (!forget && exists) {
            return reply(USER_EXISTS, "user exists");
        }
        if (forget && !exists) {
            return reply(USER_NOT_FOUND, "user not found");
        }
        return sendCode(account, call.param("passType"));
    }

    private JSONObject sendCode(String account, String passType) {
        StubData.SmsCode code = new StubData.SmsCode();
        code.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        code.issuedAt = System.currentTimeMillis();
        data.codes.put(account, code);
        log(("2".equals(passType) ? "[MAIL]" : "[SMS]") + " to " + account + ": verification code "
                + code.code + " (valid " + CODE_LIFE_MS / 1000 + " s)");
        return reply(OK, "code sent");
    }

    private JSONObject checkCode(Call call) {
        String account = call.param("passStatus");
        StubData.SmsCode code = data.codes.get(account);
        if (code == null || !code.code.equals(call.param("num"))) {
            return reply(WRONG_CODE, "wrong code");
        }
        data.codes.remove(account);
        if (System.currentTimeMillis() - code.issuedAt > CODE_LIFE_MS) {
            return reply(CODE_EXPIRED, "code expired");
        }
        data.verified.put(account, System.currentTimeMillis());
        return reply(OK, "code checked");
    }

    /** Takes the account's checked code, if it was checked recently enough. */
    private boolean takeVerified(String account) {
        Long at = data.verified.remove(account);
        return at != null && System.currentTimeMillis() - at <= VERIFIED_LIFE_MS;
    }

    private static String registerAccount(Call call) {
        String type = call.param("registerType");
        return "1".equals(type) ? call.param("tel") : "2".equals(type) ? call.param("email") : "";
    }

    private JSONObject registerUser(Call call) throws JSONException {
        String account = registerAccount(call);
        if (account.isEmpty() || call.param("userPwd").isEmpty()) {
            return reply(BAD_PARAM, "account or password missing");
        }
        if (data.findUser(account) != null) {
            return reply(USER_EXISTS, "user exists");
        }
        if (!takeVerified(account)) {
            return reply(WRONG_CODE, "account not verified");
        }
        StubData.User user = new StubData.User();
        user.id = data.nextId("U");
        user.account = account;
        user.accType = call.param("registerType");
        if ("1".equals(user.accType)) {
            user.tel = account;
        } else {
            user.pEmail = account;
        }
        user.userPwd = call.param("userPwd");
        for (StubData.Project project : data.projects.values()) {
            if (project.id.equals(call.param("project")) || project.projectCode.equals(call.param("project"))) {
                user.projectIds.add(project.id);
            }
        }
        data.users.put(user.id, user);
        log("registered " + account + " as " + user.id);
        return reply(user.id);
    }

    private JSONObject updatePassword(Call call) throws JSONException {
        String account = registerAccount(call);
        StubData.User user = data.findUser(account);
        if (user == null) {
            return reply(USER_NOT_FOUND, "user not found");
        }
        if (call.param("userPwd").isEmpty()) {
            return reply(BAD_PARAM, "password missing");
        }
        if (!takeVerified(account)) {
            return reply(WRONG_CODE, "account not verified");
        }
        user.userPwd = call.param("userPwd");
        log("password of " + user.id + " changed");
        return reply(user.id);
    }

    /** Sent while registering too, so no login is needed; a known objectId is kept with it. */
    private JSONObject updateLocation(Call call) {
        try {
            Double.parseDouble(call.param("latitude"));
            Double.parseDouble(call.param("longitude"));
        } catch (NumberFormatException e) {
            return reply(BAD_PARAM, "latitude/longitude not numbers");
        }
        data.locations.add(new String[]{call.param("objectId"), call.param("latitude"), call.param("longitude"),
                time(System.currentTimeMillis())});
        log("location of '" + call.param("objectId") + "': " + call.param("latitude") + "," + call.param("longitude"));
        return reply(OK, "location saved");
    }

    // ---------------------------------------------------------------- account

    private JSONObject updateAccountInfo(Call call) {
        StubData.User user = call.user;
        String[] fields = {"sysAccount", "tel", "pEmail", "cEmail"};
        for (String field : fields) {
            String value = call.param(field);
            if (value.isEmpty()) {
                continue;
            }
            StubData.User owner = data.findUser(value);
            if (owner != null && owner != user) {
                return reply(USER_EXISTS, field + " belongs to another user");
            }
        }
        // A phone number is bound only after its SMS code was checked.
        if (!call.param("tel").isEmpty() && !takeVerified(call.param("tel"))) {
            return reply(WRONG_CODE, "phone not verified");
        }
        if (!call.param("sysAccount").isEmpty()) {
            user.sysAccount = call.param("sysAccount");
        }
        if (!call.param("tel").isEmpty()) {
            user.tel = call.param("tel");
        }
        if (!call.param("pEmail").isEmpty()) {
            user.pEmail = call.param("pEmail");
        }
        if (!call.param("cEmail").isEmpty()) {
            user.cEmail = call.param("cEmail");
        }
        return reply(OK, "account updated");
    }

    private JSONObject updateSignature(Call call) {
        call.user.personalitySignature = call.params.getOrDefault("personalitySignature", "");
        return reply(OK, "signature updated");
    }

    private JSONObject personalInfo(Call call) throws JSONException {
        StubData.User user = call.user;
        JSONObject info = new JSONObject();
        info.put("userId", user.id);
        info.put("headPhoto", "");
        info.put("headPhotoURL", "");
        info.put("individualName", user.userName);
        info.put("nickName", user.nickName);
        info.put("gender", user.gender);
        info.put("sysAccount", user.sysAccount);
        info.put("tel", user.tel);
        info.put("pEmail", user.pEmail);
        info.put("cEmail", user.cEmail);
        info.put("acceptWo", "0");
        info.put("finishWo", "0");
        info.put("score", "0");
        info.put("imgId", "");
        info.put("regId", "");
        info.put("docCode", "");
        info.put("personalitySignature", user.personalitySignature);
        return reply(info);
    }

    private JSONObject updateMobileInfo(Call call) {
        if (call.param("cid").isEmpty()) {
            return reply(BAD_PARAM, "cid missing");
        }
        call.user.cid = call.param("cid");
        log("push client " + call.user.cid + " bound to " + call.user.id);
        return reply(OK, "client bound");
    }

    // ---------------------------------------------------------------- authentication

    private JSONObject enterpriseList(Call call) throws JSONException {
        String search = call.param("searchVal").toLowerCase();
        List<StubData.Enterprise> found = new ArrayList<>();
        for (StubData.Enterprise enterprise : data.enterprises.values()) {
            if (enterprise.name.toLowerCase().contains(search)) {
                found.add(enterprise);
            }
        }
        int index = Math.max(1, parseInt(call.param("pageIndex"), 1));
        int size = Math.max(1, parseInt(call.param("pageSize"), 20));
        JSONArray list = new JSONArray();
        for (int i = (index - 1) * size; i < Math.min(found.size(), index * size); i++) {
            list.put(new JSONObject().put("custId", found.get(i).id).put("enterpriseName", found.get(i).name));
        }
        return reply(list);
    }

    private JSONObject enterpriseInfo(Call call) throws JSONException {
        JSONArray list = new JSONArray();
        for (StubData.Enterprise enterprise : data.enterprises.values()) {
            boolean exist = false;
            for (StubData.Certification certification : data.certifications) {
                exist |= certification.userId.equals(call.user.id) && certification.enterpriseId.equals(enterprise.id);
            }
            list.put(new JSONObject().put("id", enterprise.id).put("enterpriseName", enterprise.name).put("exist", exist));
        }
        return reply(list);
    }

    /** Buildings changed after the version the app already has ("" or 0: all). */
    private JSONObject buildSync(Call call) throws JSONException {
        int since = parseInt(call.param("version"), 0);
        JSONArray list = new JSONArray();
        for (StubData.Building building : data.buildings.values()) {
            if (building.version <= since) {
                continue;
            }
            list.put(new JSONObject().put("id", building.id).put("pid", building.pid)
                    .put("buildName", building.name).put("buildCode", building.code).put("type", building.type)
                    .put("operationType", "1").put("version", String.valueOf(building.version)).put("status", "1")
                    .put("timeStamp", String.valueOf(building.time)).put("createBy", "stub")
                    .put("createTime", time(building.time)).put("modifyBy", "stub")
                    .put("modifyTime", time(building.time)).put("shortName", building.shortName)
                    .put("pingyinName", building.pinyin)
                    .put("ipingyinName", building.pinyin.substring(0, 1).toUpperCase()));
        }
        return reply(list);
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** POST /upload/image?token=..&name=workcard.jpg with the image bytes as the raw body. */
    private JSONObject uploadImage(Call call) throws JSONException {
        if (call.body.length == 0) {
            return reply(BAD_PARAM, "empty image");
        }
        StubData.Image image = new StubData.Image();
        image.id = data.nextId("IMG");
        String name = call.param("name");
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        image.contentType = type != null && type.startsWith("image/") ? type
                : name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        image.bytes = call.body;
        data.images.put(image.id, image);
        log("image " + image.id + " (" + image.bytes.length + " bytes) from " + call.user.id);
        return reply(new JSONObject().put("imgId", image.id).put("url", call.base() + "/image/" + image.id));
    }

    private JSONObject certification(Call call) throws JSONException {
        StubData.User user = call.user;
        if (call.param("custName").isEmpty() || call.param("credentialsVal").isEmpty()) {
            return reply(BAD_PARAM, "name or ID number missing");
        }
        StubData.Certification certification = new StubData.Certification();
        if (call.params.containsKey("enterpriseId")) {
            if (!data.enterprises.containsKey(call.param("enterpriseId"))) {
                return reply(UNKNOWN_TARGET, "企业不存在");
            }
            certification.enterpriseId = call.param("enterpriseId");
        } else {
            if (call.param("buildingId").isEmpty()) {
                return reply(UNKNOWN_TARGET, "楼宇不存在");
            }
            for (String id : call.param("buildingId").split(",")) {
                if (!data.buildings.containsKey(id.trim())) {
                    return reply(UNKNOWN_TARGET, "楼宇不存在");
                }
            }
            certification.buildingId = call.param("buildingId");
            certification.auditDesc = call.param("auditDesc");
        }
        // New photos come in imgInfoList ("workcard:identity"). A renewal also sends the earlier
        // ids in imageId and per photo in action "0" (replaced: the next new id) or "1" (kept).
        String[] newIds = call.param("imgInfoList").split(":");
        if (!call.param("action").isEmpty()) {
            String[] oldIds = call.param("imageId").split(",");
            String[] action = call.param("action").split(",");
            int next = 0;
            for (int i = 0; i < action.length; i++) {
                String id = "0".equals(action[i].trim()) ? (next < newIds.length ? newIds[next++] : "")
                        : (i < oldIds.length ? oldIds[i] : "");
                if (!id.trim().isEmpty()) {
                    certification.imageIds.add(id.trim());
                }
            }
        } else {
            for (String id : newIds) {
                if (!id.trim().isEmpty()) {
                    certification.imageIds.add(id.trim());
                }
            }
        }
        if (certification.imageIds.isEmpty()) {
            return reply(UNKNOWN_IMAGE, "照片不存在");
        }
        for (String id : certification.imageIds) {
            if (!data.images.containsKey(id)) {
                return reply(UNKNOWN_IMAGE, "照片不存在");
            }
        }
        certification.id = data.nextId("C");
        certification.userId = user.id;
        certification.custIdentity = call.param("custIdentity");
        certification.custName = call.param("custName");
        certification.custPhone = call.param("custPhone");
        certification.credentialsVal = call.param("credentialsVal");
        certification.createTime = System.currentTimeMillis();
        data.certifications.add(certification);

        user.status = "1";
        user.custList.put(certification.custIdentity, "1");
        user.auditDesc = certification.auditDesc;
        if (user.userName.isEmpty()) {
            user.userName = certification.custName;
        }
        log("certification " + certification.id + " of " + user.id + " waits for audit");

        JSONObject info = certificate(user, certification.id, certification.createTime);
        info.put("objectType", certification.custIdentity);
        info.put("objectId", certification.enterpriseId.isEmpty() ? certification.buildingId : certification.enterpriseId);
        info.put("status", certification.status);
        info.put("auditDesc", certification.auditDesc);
        return reply(info);
    }

    /**
     * The user's stored certificates as passes to renew: cname is the enterprise or the buildings,
     * cusReview what was sent, with the photos as urls (image) and ids (imageId), in their order.
     */
    private JSONObject authsList(Call call) throws JSONException {
        JSONArray list = new JSONArray();
        for (StubData.Certification certification : data.certifications) {
            if (!certification.userId.equals(call.user.id)) {
                continue;
            }
            List<String> names = new ArrayList<>();
            if (!certification.enterpriseId.isEmpty()) {
                names.add(data.enterprises.get(certification.enterpriseId).name);
            } else {
                for (String id : certification.buildingId.split(",")) {
                    names.add(data.buildings.get(id.trim()).name);
                }
            }
            List<String> urls = new ArrayList<>();
            for (String id : certification.imageIds) {
                urls.add(call.base() + "/image/" + id);
            }
            JSONObject review = new JSONObject().put("id", certification.id)
                    .put("objectId", certification.enterpriseId.isEmpty() ? certification.buildingId : certification.enterpriseId)
                    .put("buildingId", certification.buildingId).put("enterpriseId", certification.enterpriseId)
                    .put("userightunitId", "").put("custName", certification.custName)
                    .put("custPhone", certification.custPhone).put("credentialsVal", certification.credentialsVal)
                    .put("job", "").put("email", "").put("auditDesc", certification.auditDesc)
                    .put("image", String.join(",", urls)).put("imageId", String.join(",", certification.imageIds))
                    .put("docCode", "");
            list.put(new JSONObject().put("cid", certification.id).put("cname", String.join(",", names))
                    .put("loseTime", certificate(call.user, certification.id, certification.createTime).get("loseTime"))
                    .put("aStatus", certification.status).put("lleave", "").put("lstatus", certification.status)
                    .put("identity", certification.custIdentity).put("projectName", "").put("cusReview", review));
        }
        return reply(list);
    }

    /** Binds the pass number the app sends (a new one when empty) to the user with a fresh secret. */
    private JSONObject refreshQr(Call call) throws JSONException {
        StubData.User user = call.user;
        String qrNum = call.param("qrNum");
        if (qrNum.isEmpty()) {
            qrNum = String.format("%012d", Math.abs(RANDOM.nextLong() % 1_000_000_000_000L));
        }
        user.qrNum = qrNum;
        user.qrVal = randomHex(16);
        JSONObject info = certificate(user, "Q" + user.id, System.currentTimeMillis());
        info.put("objectType", "user");
        info.put("objectId", user.id);
        info.put("status", "1");
        return reply(info);
    }

    /** The certificate shape CertificateCallback and QRInfoCallback read, with the user's pass. */
    private static JSONObject certificate(StubData.User user, String id, long created) throws JSONException {
        Calendar lose = Calendar.getInstance();
        lose.setTimeInMillis(created);
        lose.add(Calendar.YEAR, 1);
        JSONObject info = new JSONObject();
        info.put("id", id);
        info.put("qrType", "1");
        info.put("qrNum", user.qrNum);
        info.put("qrVal", user.qrVal);
        info.put("effTime", time(created));
        info.put("loseTime", time(lose.getTimeInMillis()));
        info.put("validTims", "0");
        info.put("useTimes", "0");
        info.put("surTimes", "0");
        info.put("preUseTime", "");
        info.put("goUrl", "");
        info.put("goType", "");
        info.put("goPara", "");
        info.put("timeStamp", String.valueOf(created));
        info.put("createBy", user.id);
        info.put("createTime", time(created));
        info.put("modifyBy", user.id);
        info.put("modifyTime", time(created));
        info.put("auditDesc", "");
        return info;
    }

    // ---------------------------------------------------------------- wallet

    /** Opens the CryptoUtils envelope, answers, and seals the answer in a new envelope. */
    private JSONObject walletCall(String path, Call call) throws JSONException {
        JSONObject request;
        try {
            JSONObject envelope = new JSONObject(new String(call.body, StandardCharsets.UTF_8));
            request = new JSONObject(CryptoUtils.decode(null, envelope.optString("key"), envelope.optString("text")));
        } catch (JSONException | IllegalArgumentException e) {
            log("wallet " + path + ": unreadable envelope (" + e.getMessage() + ")");
            return CryptoUtils.encode_Post(walletReply(WALLET_BAD_PARAM, "unreadable envelope").toString());
        }
        JSONObject answer = walletAnswer(path, request);
        log("wallet " + path + " " + request + " -> " + answer.optString("code"));
        return CryptoUtils.encode_Post(answer.toString());
    }

    private static JSONObject walletReply(String code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message)
                .put("status", WALLET_OK.equals(code) ? "success" : "fail");
    }

    private JSONObject walletAnswer(String path, JSONObject request) throws JSONException {
        // The wallet calls carry only the user id: it must be a user with a live login.
        String userId = request.optString("userId");
        if (!data.tokens.containsValue(userId)) {
            return walletReply(WALLET_NOT_LOGGED_IN, "user not logged in");
        }
        StubData.Wallet wallet = data.wallets.get(userId);
        switch (path) {
            case "/bk-jk/enterprise/getEnterpriseInfo":
                return walletInfo(wallet);
            case "/bk-jk/enterprise/enterpriseReceiveCount":
                return wallet == null ? walletReply(WALLET_NOT_OPEN, "no enterprise wallet") : receiveCount(wallet);
            case "/bk-jk/enterprise/addReceiveQrcode":
                return wallet == null || !"1".equals(wallet.isOpen)
                        ? walletReply(WALLET_NOT_OPEN, "enterprise wallet not open") : addReceiveQrcode(wallet, request);
            case "/bk-jk/enterprise/getOrderListQwy":
                return wallet == null ? walletReply(WALLET_NOT_OPEN, "no enterprise wallet") : orderList(wallet, request);
            default:
                return walletReply(WALLET_BAD_PARAM, "unknown path " + path);
        }
    }

    /** A user without an enterprise wallet gets isOpen "0" and no businesses. */
    private JSONObject walletInfo(StubData.Wallet wallet) throws JSONException {
        JSONObject info = new JSONObject();
        JSONArray business = new JSONArray();
        if (wallet == null) {
            info.put("isOpen", "0").put("activeTime", 0).put("companyWalletName", "").put("receiverName", "")
                    .put("isShowRed", "0");
        } else {
            info.put("isOpen", wallet.isOpen).put("activeTime", wallet.activeTime)
                    .put("companyWalletName", wallet.companyWalletName).put("receiverName", wallet.receiverName)
                    .put("isShowRed", wallet.isShowRed);
            for (String name : wallet.receiveBusiness) {
                business.put(new JSONObject().put("businessName", name));
            }
        }
        info.put("receiveBusiness", business);
        return walletReply(WALLET_OK, "success").put("data", info);
    }

    /** Paid amounts today and in all; 10000 yuan and more are shown in units of 10000 (万元). */
    private JSONObject receiveCount(StubData.Wallet wallet) throws JSONException {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        BigDecimal todayAmount = BigDecimal.ZERO;
        BigDecimal totalAmount = BigDecimal.ZERO;
        int todayCount = 0;
        int totalCount = 0;
        for (StubData.Order order : wallet.orders) {
            if (!"1".equals(order.status)) {
                continue;
            }
            totalAmount = totalAmount.add(order.amount);
            totalCount++;
            if (order.createTime >= today.getTimeInMillis()) {
                todayAmount = todayAmount.add(order.amount);
                todayCount++;
            }
        }
        JSONObject count = new JSONObject();
        putAmount(count, "todayReceiveAmount", todayAmount);
        putAmount(count, "totalReceiveAmount", totalAmount);
        count.put("todayReceiveCount", todayCount);
        count.put("totalReceiveCount", totalCount);
        return walletReply(WALLET_OK, "success").put("data", count);
    }

    private static void putAmount(JSONObject into, String name, BigDecimal amount) throws JSONException {
        boolean large = amount.compareTo(BigDecimal.valueOf(10000)) >= 0;
        BigDecimal shown = large ? amount.divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP)
                : amount.setScale(2, RoundingMode.HALF_UP);
        into.put(name, shown.toPlainString());
        into.put(name + "Unit", large ? "万元" : "元");
    }

    /** Records a collection order waiting for payment; its data is what the QR code carries. */
    private JSONObject addReceiveQrcode(StubData.Wallet wallet, JSONObject request) throws JSONException {
        String category = request.optString("category");
        if (!wallet.receiveBusiness.contains(category)) {
            return walletReply(WALLET_BAD_PARAM, "unknown collection project");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.optString("amount"));
        } catch (NumberFormatException e) {
            return walletReply(WALLET_BAD_PARAM, "amount is not a number");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            return walletReply(WALLET_BAD_PARAM, "amount must be positive with at most two decimals");
        }
        StubData.Order order = new StubData.Order(data.nextId("QR"), data.nextId("PAY"), category,
                amount.setScale(2, RoundingMode.UNNECESSARY), request.optString("remark"), System.currentTimeMillis(), "0");
        wallet.orders.add(order);
        JSONObject qr = orderJson(order);
        qr.put("receiverName", wallet.receiverName);
        qr.put("companyWalletName", wallet.companyWalletName);
        return walletReply(WALLET_OK, "success").put("data", qr);
    }

    /** That user's orders, newest first, paged, grouped by month ("yyyy年MM月"). */
    private JSONObject orderList(StubData.Wallet wallet, JSONObject request) throws JSONException {
        String type = request.optString("type");
        String month = request.optString("yearMonth").replaceAll("\\D", "");
        List<StubData.Order> orders = new ArrayList<>();
        for (StubData.Order order : wallet.orders) {
            if ((type.isEmpty() || type.equals(order.type))
                    && (month.isEmpty() || yearMonth(order.createTime).replaceAll("\\D", "").equals(month))) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        int page = Math.max(1, parseInt(request.optString("pageNumber"), 1));
        int size = Math.max(1, parseInt(request.optString("pageSize"), 20));
        Map<String, JSONArray> months = new LinkedHashMap<>();
        for (int i = (page - 1) * size; i < Math.min(orders.size(), page * size); i++) {
            StubData.Order order = orders.get(i);
            months.computeIfAbsent(yearMonth(order.createTime), key -> new JSONArray()).put(orderJson(order));
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : months.entrySet()) {
            list.put(new JSONObject().put("yearMonth", entry.getKey()).put("payOrderMains", entry.getValue()));
        }
        return walletReply(WALLET_OK, "success").put("data", list);
    }

    private static String yearMonth(long millis) {
        return new SimpleDateFormat("yyyy年MM月").format(new Date(millis));
    }

    private static JSONObject orderJson(StubData.Order order) throws JSONException {
        return new JSONObject().put("orderNo", order.orderNo).put("payOrderNo", order.payOrderNo)
                .put("type", order.type).put("orderName", order.orderName)
                .put("amount", order.amount.toPlainString()).put("remark", order.remark)
                .put("createTime", String.valueOf(order.createTime)).put("yearMonth", yearMonth(order.createTime))
                .put("status", order.status);
    }
}
