// Stand-in backend (not the product's code): the endpoints of the Passport part on StubServer.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The sign-in service: it holds the users (mobile, user name, password) and the codes it sent, so
 * that a wrong password or SMS code is refused and a right one signs in (the answer is the user
 * with a new token). Answers are {"data": ...} or {"error": {"code", "message"}}.
 */
public final class PassportEndpoints {
    /** A password or code the service refuses. */
    public static final int CODE_WRONG = 101005;
    public static final int CODE_NO_USER = 101006;
    /** Sign-up of a mobile number that has an account. */
    public static final int CODE_REGISTERED = 101066;
    /** A risk check's answer that carries the ticket of the next step. */
    public static final int CODE_TICKET = 101157;
    /** A bind code request without a captcha, and one with a wrong captcha. */
    public static final int CODE_NEED_CAPTCHA = 101039;
    public static final int CODE_WRONG_CAPTCHA = 101040;
    /** Binding a mobile that has another account, without confirm. */
    public static final int CODE_MOBILE_TAKEN = 101055;
    /** Server state: the verify types (YodaEndpoints) that rebinding and SMS login ask for first; unset, none. */
    public static final String RISK_VERIFY = "passport.riskVerify";
    private static final String USERS = "passport.users";
    private static final String CODES = "passport.codes";
    private static final String NO_SMS = "passport.noSms.";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new Gson();

    private PassportEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/api/account/loginv7", req -> passwordLogin(server, req));
        server.route("/api/account/mobilerequestcode", req -> requestCode(server, req));
        server.route("/api/account/mobilelogincode", req -> resendCode(server, req));
        server.route("/api/account/mobilelogin", req -> codeLogin(server, req));
        server.route("/api/account/verifylogin", req -> verifyLogin(server, req));
        server.route("/api/account/signupapply", req -> signUpApply(server, req));
        server.route("/api/account/verifycode", req -> verifyCode(server, req));
        server.route("/api/account/mobilesignup", req -> signUp(server, req));
        server.route("/user/settings/*", req -> settings(server, req));
        server.route("/user/v1/resetpasswordapply", req -> resetApply(server, req));
        server.route("/user/v1/resetpasswordcheck", req -> resetCheck(server, req));
        server.route("/user/resetpassword", req -> resetPassword(server, req));
        server.route("/user/v3/riskcheck", req -> riskCheck(server, req));
        server.route("/user/v3/sendnew", req -> sendNew(server, req));
        server.route("/v2/ext_api/bindmobile/verify", req -> verifyNew(server, req));
        server.route("/user/v4/verifynew", req -> rebind(server, req));
        server.route("/user/address/v2/addresses*", req -> addresses(server, req));
        server.route("/account/appcaptcha", req -> captcha(server, req));
        server.route("/api/account/bindmobilelogincode", req -> bindCode(server, req));
        server.route("/api/account/bindmobilelogin", req -> bindMobile(server, req));
        server.route("/api/account/unionuser", req -> unionUser(server, req));
        server.route("/api/account/shareloginv2", req -> shareLogin(server, req));
        server.route("/api/account/ssologin", req -> ssoLogin(server, req));
    }

    /** Signs the user of a mobile number in: a new token of that user. */
    public static String issueToken(StubServer server, String mobile) {
        String token = token(24);
        users(server).get(mobile).put("token", token);
        return token;
    }

    /** Whether the password signs the mobile number's account in. */
    public static boolean passwordMatches(StubServer server, String mobile, String password) {
        return password.equals(users(server).get(mobile).get("password"));
    }

    /** The stored user name of a mobile number's account, null when there is none. */
    public static String username(StubServer server, String mobile) {
        Map<String, Object> user = users(server).get(mobile);
        return user == null ? null : String.valueOf(user.get("username"));
    }

    /** Joins another account to a mobile's account: its sign-ins then ask to merge the two. */
    public static void joinAccount(StubServer server, String mobile, String otherMobile) {
        users(server).get(mobile).put("joined", otherMobile);
    }

    /** The merge of a mobile's joined account is confirmed on the service's page at that address (needVerifyUnion 2). */
    public static void mergeOnPage(StubServer server, String mobile, String pageUrl) {
        users(server).get(mobile).put("unionJumpUrl", pageUrl);
    }

    /** A mobile that SMS does not reach: its login code request (type 1) asks for the voice code instead (status 1). */
    public static void smsUnavailable(StubServer server, String mobile) {
        server.state.put(NO_SMS + mobile, true);
    }

    /** Adds an account to the service. */
    public static void addUser(StubServer server, String mobile, String username, String password) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", users(server).values().stream().mapToLong(u -> (Long) u.get("id")).max().orElse(999L) + 1);
        user.put("mobile", mobile);
        user.put("username", username);
        user.put("password", password);
        users(server).put(mobile, user);
    }

    /** A login that needs a mobile first: the ticket (the error's data) that binding one takes. */
    public static String issueBindTicket(StubServer server, String username) {
        String ticket = token(16);
        Map<String, String> bind = new LinkedHashMap<>();
        bind.put("username", username);
        bind.put("code", "bind");
        codes(server).put(ticket, bind);
        return ticket;
    }

    /** The captcha last drawn for a device (uuid), or null. */
    public static String captchaOf(StubServer server, String uuid) {
        Map<String, String> captcha = codes(server).get("captcha:" + uuid);
        return captcha == null ? null : captcha.get("code");
    }

    /** The last code sent to a mobile number (what its SMS said), or null. */
    public static String lastCode(StubServer server, String mobile) {
        String found = null;
        for (Map<String, String> code : codes(server).values()) {
            if (mobile.equals(code.get("mobile")) && code.get("code").matches("\\d+")) {
                found = code.get("code");
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> users(StubServer server) {
        return (Map<String, Map<String, Object>>) server.state.computeIfAbsent(USERS, k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, String>> codes(StubServer server) {
        return (Map<String, Map<String, String>>) server.state.computeIfAbsent(CODES, k -> new ConcurrentHashMap<>());
    }

    private static Map<String, Object> findUser(StubServer server, String login) {
        if (login == null) {
            return null;
        }
        for (Map<String, Object> user : users(server).values()) {
            if (login.equals(user.get("mobile")) || login.equals(user.get("username"))) {
                return user;
            }
        }
        return null;
    }

    /** The user whom a session token signs in, or null. */
    static Map<String, Object> userOfToken(StubServer server, String token) {
        for (Map<String, Object> user : users(server).values()) {
            if (token != null && token.equals(user.get("token"))) {
                return user;
            }
        }
        return null;
    }

    /**
     * Changes the user name, the password or the avatar of the token's user; a new password signs in anew (a new token),
     * a new name keeps the token. An uploaded picture ("pic") is kept for the user and served at its avatar address.
     */
    private static void settings(StubServer server, StubServer.Request req) throws IOException {
        Map<String, Object> user = userOfToken(server, req.path.substring(req.path.lastIndexOf('/') + 1));
        if (user == null) {
            error(req, 401, "登录已过期");
            return;
        }
        if (req.param("username") != null) {
            if (findUser(server, req.param("username")) != null) {
                error(req, CODE_WRONG, "用户名已被占用");
                return;
            }
            user.put("username", req.param("username"));
        }
        if (req.parts.get("pic") != null) {
            byte[] picture = req.parts.get("pic");
            user.put("avatar", picture);
            user.put("avatartype", String.valueOf(req.param("avatartype")).matches("\\d{1,9}") ? Integer.parseInt(req.param("avatartype")) : 0);
            user.put("avatarurl", server.baseUrl() + "/user/avatar/" + user.get("id") + "?v=" + java.util.Arrays.hashCode(picture));
        }
        if (req.param("password") != null) {
            if (user.get("password") != null && !user.get("password").equals(req.param("currentpassword"))) {
                error(req, CODE_WRONG, "当前密码错误");
                return;
            }
            if (!req.param("password").equals(req.param("password2"))) {
                error(req, CODE_WRONG, "两次输入的密码不一致");
                return;
            }
            user.put("password", req.param("password"));
            signIn(req, user);
            return;
        }
        answerUser(req, user);
    }

    /** Single sign-on: the account of a token that another app of the family holds. */
    private static void shareLogin(StubServer server, StubServer.Request req) throws IOException {
        Map<String, Object> user = userOfToken(server, req.param("token"));
        if (user == null) {
            error(req, 401, "登录已过期");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", ((Number) user.get("id")).longValue());
        data.addProperty("username", String.valueOf(user.get("username")));
        data.addProperty("mobile", String.valueOf(user.get("mobile")));
        data.addProperty("available", true);
        data(req, data);
    }

    /** Single sign-on: that token's account signs in on this app too. */
    private static void ssoLogin(StubServer server, StubServer.Request req) throws IOException {
        Map<String, Object> user = userOfToken(server, req.param("token"));
        if (user == null) {
            error(req, 401, "登录已过期");
            return;
        }
        signIn(req, user);
    }

    /** Account merge: the token's user takes in the account joined to it, which is gone afterwards. */
    private static void unionUser(StubServer server, StubServer.Request req) throws IOException {
        Map<String, Object> user = userOfToken(server, req.param("token"));
        if (user == null || user.get("joined") == null) {
            error(req, CODE_WRONG, "没有可合并的账号");
            return;
        }
        users(server).remove(String.valueOf(user.remove("joined")));
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data(req, data);
    }

    /** Rebinding, step 1: the signed-in user gets the ticket (in the error's data) of a rebinding, with RISK_VERIFY its verification. */
    private static void riskCheck(StubServer server, StubServer.Request req) throws IOException {
        Map<String, Object> user = userOfToken(server, req.param("token"));
        if (user == null) {
            error(req, 401, "登录已过期");
            return;
        }
        String ticket = token(16);
        Map<String, String> rebind = new LinkedHashMap<>();
        rebind.put("mobile", String.valueOf(user.get("mobile")));
        rebind.put("code", "rebind");
        JsonObject data = new JsonObject();
        data.addProperty("ticket", ticket);
        if (server.state.get(RISK_VERIFY) != null) {
            String requestCode = YodaEndpoints.issueRequestCode(server, String.valueOf(server.state.get(RISK_VERIFY)), String.valueOf(user.get("mobile")),
                    req.param("token"));
            rebind.put("requestCode", requestCode);
            data.addProperty("requestCode", requestCode);
        }
        codes(server).put(ticket, rebind);
        JsonObject error = new JsonObject();
        error.addProperty("code", CODE_TICKET);
        error.addProperty("message", "");
        error.add("data", data);
        JsonObject body = new JsonObject();
        body.add("error", error);
        req.json(GSON.toJson(body));
    }

    /** Rebinding, step 2: a free new mobile of the ticket's user gets a code; answers its request code. */
    private static void sendNew(StubServer server, StubServer.Request req) throws IOException {
        Map<String, Object> user = userOfToken(server, req.param("token"));
        Map<String, String> rebind = codes(server).get(String.valueOf(req.param("ticket")));
        String mobile = req.param("mobile");
        if (user == null || rebind == null || !"rebind".equals(rebind.get("code")) || !rebind.get("mobile").equals(user.get("mobile"))
                || rebind.get("requestCode") != null && !YodaEndpoints.checkResponseCode(server, rebind.get("requestCode"), req.param("responseCode"))) {
            error(req, CODE_WRONG, "请重新验证");
            return;
        }
        if (mobile == null || !mobile.matches("\\d{4,15}") || findUser(server, mobile) != null) {
            error(req, CODE_REGISTERED, "手机号不可绑定");
            return;
        }
        String requestCode = token(16);
        issue(server, requestCode, mobile);
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data.addProperty("token", requestCode);
        data(req, data);
    }

    /** Rebinding, step 3: a right code of the new mobile gives the code that may rebind it. */
    private static void verifyNew(StubServer server, StubServer.Request req) throws IOException {
        Map<String, String> sent = codes(server).get(String.valueOf(req.param("requestCode")));
        if (sent == null || !sent.get("mobile").equals(req.param("mobile")) || !sent.get("code").equals(req.param("responseCode"))) {
            error(req, CODE_WRONG, "验证码错误");
            return;
        }
        String verified = token(16);
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("mobile", sent.get("mobile"));
        entry.put("code", "newmobile");
        entry.put("requestCode", req.param("requestCode"));
        codes(server).put(verified, entry);
        JsonObject code = new JsonObject();
        code.addProperty("code", verified);
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data.add("data", code);
        data(req, data);
    }

    /** Rebinding, step 4: the ticket's user moves to the verified new mobile, with a new token. */
    private static void rebind(StubServer server, StubServer.Request req) throws IOException {
        Map<String, Object> user = userOfToken(server, req.param("token"));
        Map<String, String> rebind = codes(server).get(String.valueOf(req.param("ticket")));
        Map<String, String> verified = codes(server).get(String.valueOf(req.param("responseCode")));
        if (user == null || rebind == null || !"rebind".equals(rebind.get("code")) || !rebind.get("mobile").equals(user.get("mobile"))
                || verified == null || !"newmobile".equals(verified.get("code")) || !verified.get("mobile").equals(req.param("mobile"))
                || !verified.get("requestCode").equals(req.param("requestCode"))) {
            error(req, CODE_WRONG, "请重新验证");
            return;
        }
        codes(server).remove(req.param("ticket"));
        codes(server).remove(req.param("responseCode"));
        users(server).remove(String.valueOf(user.get("mobile")));
        user.put("mobile", req.param("mobile"));
        users(server).put(req.param("mobile"), user);
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data.addProperty("token", issueToken(server, req.param("mobile")));
        data(req, data);
    }

    /** The token user's addresses: the list (GET), a new one (POST), ".../{id}/edit" and ".../{id}/delete". */
    @SuppressWarnings("unchecked")
    private static void addresses(StubServer server, StubServer.Request req) throws IOException {
        Map<String, Object> user = userOfToken(server, req.param("token"));
        if (user == null) {
            error(req, 401, "登录已过期");
            return;
        }
        TreeMap<Long, JsonObject> list = (TreeMap<Long, JsonObject>) user.computeIfAbsent("addresses", k -> new TreeMap<Long, JsonObject>());
        String[] parts = req.path.split("/");
        String action = parts[parts.length - 1];
        if ("addresses".equals(action) && "GET".equals(req.method)) {
            JsonArray array = new JsonArray();
            list.values().forEach(array::add);
            JsonObject body = new JsonObject();
            body.add("data", array);
            req.json(GSON.toJson(body));
            return;
        }
        long id = "addresses".equals(action) ? (list.isEmpty() ? 1L : list.lastKey() + 1) : Long.parseLong(parts[parts.length - 2]);
        if (!"addresses".equals(action) && !list.containsKey(id)) {
            error(req, CODE_WRONG, "地址不存在");
            return;
        }
        if ("delete".equals(action)) {
            list.remove(id);
            JsonObject data = new JsonObject();
            data.addProperty("status", 1);
            data(req, data);
            return;
        }
        if (req.param("name") == null || req.param("phone") == null || req.param("address") == null) {
            error(req, CODE_WRONG, "请填写完整地址");
            return;
        }
        JsonObject address = new JsonObject();
        address.addProperty("id", id);
        for (String key : new String[]{"name", "phone", "address", "zipCode"}) {
            address.addProperty(key, req.param(key));
        }
        for (String key : new String[]{"province", "city", "district"}) {
            address.addProperty(key, req.param(key) == null ? 0 : Long.parseLong(req.param(key)));
        }
        address.addProperty("defaultAddress", Boolean.parseBoolean(req.param("defaultAddress")));
        list.put(id, address);
        data(req, address);
    }

    /** Sign-up, step 1: a new mobile number gets a code; a registered one is refused. */
    private static void signUpApply(StubServer server, StubServer.Request req) throws IOException {
        String mobile = req.param("mobile");
        if (findUser(server, mobile) != null) {
            error(req, CODE_REGISTERED, "手机号已注册");
            return;
        }
        String requestCode = token(16);
        issue(server, requestCode, mobile);
        JsonObject data = new JsonObject();
        data.addProperty("code", requestCode);
        data(req, data);
    }

    /** Sign-up, step 2: a right code gives the ticket (extraInfo) that may create the account. */
    private static void verifyCode(StubServer server, StubServer.Request req) throws IOException {
        Map<String, String> sent = codes(server).get(String.valueOf(req.param("requestCode")));
        if (sent == null || !sent.get("code").equals(req.param("responseCode"))) {
            error(req, CODE_WRONG, "验证码错误");
            return;
        }
        String ticket = token(16);
        Map<String, String> verified = new LinkedHashMap<>();
        verified.put("mobile", sent.get("mobile"));
        verified.put("code", "signup");
        codes(server).put(ticket, verified);
        codes(server).remove(req.param("requestCode"));
        JsonObject data = new JsonObject();
        data.addProperty("mobile", sent.get("mobile"));
        data.addProperty("requestCode", req.param("requestCode"));
        data.addProperty("extraInfo", ticket);
        data(req, data);
    }

    /** Sign-up, step 3: the verified mobile gets its account and password, and is signed in. */
    private static void signUp(StubServer server, StubServer.Request req) throws IOException {
        Map<String, String> verified = codes(server).get(String.valueOf(req.param("responseCode")));
        String mobile = req.param("mobile");
        if (verified == null || !"signup".equals(verified.get("code")) || !verified.get("mobile").equals(mobile)
                || req.param("password") == null) {
            error(req, CODE_WRONG, "请重新注册");
            return;
        }
        codes(server).remove(req.param("responseCode"));
        addUser(server, mobile, "user" + mobile.substring(Math.max(0, mobile.length() - 4)), req.param("password"));
        signIn(req, findUser(server, mobile));
    }

    /** Retrieve password: sends a code to the account's mobile; the ticket names that code. */
    private static void resetApply(StubServer server, StubServer.Request req) throws IOException {
        Map<String, Object> user = findUser(server, req.param("user"));
        if (user == null) {
            error(req, CODE_NO_USER, "账号不存在");
            return;
        }
        String ticket = token(16);
        issue(server, ticket, String.valueOf(user.get("mobile")));
        JsonObject data = new JsonObject();
        data.addProperty("ticket", ticket);
        data(req, data);
    }

    /** Retrieve password: a right code gives the ticket that may set the new password. */
    private static void resetCheck(StubServer server, StubServer.Request req) throws IOException {
        Map<String, String> sent = codes(server).get(String.valueOf(req.param("user")));
        if (sent == null || !sent.get("code").equals(req.param("ticket"))) {
            error(req, CODE_WRONG, "验证码错误");
            return;
        }
        codes(server).remove(req.param("user"));
        String resetTicket = token(16);
        Map<String, String> reset = new LinkedHashMap<>();
        reset.put("mobile", sent.get("mobile"));
        reset.put("code", "reset");
        codes(server).put(resetTicket, reset);
        JsonObject data = new JsonObject();
        data.addProperty("ticket", resetTicket);
        data(req, data);
    }

    private static void resetPassword(StubServer server, StubServer.Request req) throws IOException {
        Map<String, String> reset = codes(server).get(String.valueOf(req.param("user")));
        if (reset == null || !"reset".equals(reset.get("code")) || req.param("password") == null
                || !req.param("password").equals(req.param("password2"))) {
            error(req, CODE_WRONG, "请重新找回密码");
            return;
        }
        codes(server).remove(req.param("user"));
        users(server).get(reset.get("mobile")).put("password", req.param("password"));
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data(req, data);
    }

    private static void passwordLogin(StubServer server, StubServer.Request req) throws IOException {
        Map<String, Object> user = findUser(server, req.param("login"));
        if (user == null || !String.valueOf(req.param("password")).equals(user.get("password"))) {
            error(req, CODE_WRONG, "账号或密码错误");
            return;
        }
        signIn(req, user);
    }

    /** Sends a code to the mobile number; answers its request code. */
    private static void requestCode(StubServer server, StubServer.Request req) throws IOException {
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("\\d{4,15}")) {
            error(req, CODE_WRONG, "手机号格式不正确");
            return;
        }
        String requestCode = token(16);
        boolean voiceOnly = "1".equals(req.param("type")) && server.state.containsKey(NO_SMS + mobile);
        if (!voiceOnly) {
            issue(server, requestCode, mobile);
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", requestCode);
        data.addProperty("expiresIn", 0);
        data.addProperty("status", voiceOnly ? 1 : 0);
        data(req, data);
    }

    private static void resendCode(StubServer server, StubServer.Request req) throws IOException {
        Map<String, String> sent = codes(server).get(String.valueOf(req.param("requestCode")));
        if (sent == null) {
            error(req, CODE_WRONG, "请重新获取验证码");
            return;
        }
        issue(server, req.param("requestCode"), sent.get("mobile"));
        JsonObject data = new JsonObject();
        data.addProperty("mobile", sent.get("mobile"));
        data.addProperty("requestCode", req.param("requestCode"));
        data(req, data);
    }

    /** A right code signs in; a mobile without an account gets one. */
    private static void codeLogin(StubServer server, StubServer.Request req) throws IOException {
        Map<String, String> sent = codes(server).get(String.valueOf(req.param("requestCode")));
        if (sent == null || !sent.get("mobile").equals(req.param("mobile")) || !sent.get("code").equals(req.param("responseCode"))) {
            error(req, CODE_WRONG, "验证码错误");
            return;
        }
        codes(server).remove(req.param("requestCode"));
        Map<String, Object> user = findUser(server, sent.get("mobile"));
        if (user == null) {
            addUser(server, sent.get("mobile"), "user" + sent.get("mobile").substring(Math.max(0, sent.get("mobile").length() - 4)), null);
            user = findUser(server, sent.get("mobile"));
        }
        if (server.state.get(RISK_VERIFY) != null) {
            // Held back: the error's message is the verification's request code.
            String verify = YodaEndpoints.issueRequestCode(server, String.valueOf(server.state.get(RISK_VERIFY)), sent.get("mobile"),
                    (String) user.get("token"));
            Map<String, String> held = new LinkedHashMap<>();
            held.put("mobile", sent.get("mobile"));
            held.put("code", "login");
            codes(server).put(verify, held);
            error(req, 1, verify);
            return;
        }
        signIn(req, user);
    }

    /** A login held back for verification signs in once the verification passed. */
    private static void verifyLogin(StubServer server, StubServer.Request req) throws IOException {
        Map<String, String> held = codes(server).get(String.valueOf(req.param("requestCode")));
        if (held == null || !"login".equals(held.get("code"))
                || !YodaEndpoints.checkResponseCode(server, req.param("requestCode"), req.param("responseCode"))) {
            error(req, CODE_WRONG, "请重新验证");
            return;
        }
        codes(server).remove(req.param("requestCode"));
        signIn(req, findUser(server, held.get("mobile")));
    }

    private static void issue(StubServer server, String requestCode, String mobile) {
        Map<String, String> code = new LinkedHashMap<>();
        code.put("mobile", mobile);
        code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        codes(server).put(requestCode, code);
    }

    private static void signIn(StubServer.Request req, Map<String, Object> user) throws IOException {
        user.put("token", token(24));
        answerUser(req, user);
    }

    /** Answers the user with the token it holds. */
    private static void answerUser(StubServer.Request req, Map<String, Object> user) throws IOException {
        JsonObject data = new JsonObject();
        data.addProperty("id", ((Number) user.get("id")).longValue());
        data.addProperty("token", String.valueOf(user.get("token")));
        data.addProperty("username", String.valueOf(user.get("username")));
        data.addProperty("mobile", String.valueOf(user.get("mobile")));
        data.addProperty("hasPassword", user.get("password") == null ? 0 : 1);
        data.addProperty("needVerifyUnion", user.get("joined") == null ? 0 : user.get("unionJumpUrl") == null ? 1 : 2);
        if (user.get("joined") != null && user.get("unionJumpUrl") != null) {
            data.addProperty("unionJumpUrl", String.valueOf(user.get("unionJumpUrl")));
        }
        if (user.get("avatarurl") != null) {
            data.addProperty("avatarurl", String.valueOf(user.get("avatarurl")));
            data.addProperty("avatartype", ((Number) user.get("avatartype")).intValue());
        }
        data(req, data);
    }

    /** A 4-letter captcha for the device, drawn as one grey bar per letter. */
    private static void captcha(StubServer server, StubServer.Request req) throws IOException {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder text = new StringBuilder();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(80, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 4; i++) {
            char c = letters.charAt(RANDOM.nextInt(letters.length()));
            text.append(c);
            for (int x = i * 20; x < i * 20 + 16; x++) {
                for (int y = 0; y < 30; y++) {
                    image.setRGB(x, y, y > 28 - c % 20 ? 0x404040 + c : 0xFFFFFF);
                }
            }
        }
        Map<String, String> captcha = new LinkedHashMap<>();
        captcha.put("code", text.toString());
        codes(server).put("captcha:" + req.param("uuid"), captcha);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        req.reply(200, "image/png", png.toByteArray());
    }

    /** Binding a mobile to a ticket's account, step 1: with the device's captcha, a code to the mobile. */
    private static void bindCode(StubServer server, StubServer.Request req) throws IOException {
        Map<String, String> bind = codes(server).get(String.valueOf(req.param("ticket")));
        String mobile = req.param("mobile");
        if (bind == null || !"bind".equals(bind.get("code")) || mobile == null || !mobile.matches("\\d{4,15}")) {
            error(req, CODE_WRONG, "请重新登录");
            return;
        }
        String captcha = captchaOf(server, req.param("uuid"));
        String typed = req.param("requestCode");
        if (typed == null || typed.isEmpty()) {
            error(req, CODE_NEED_CAPTCHA, "请输入验证码");
            return;
        }
        codes(server).remove("captcha:" + req.param("uuid"));
        if (!typed.equalsIgnoreCase(captcha)) {
            error(req, CODE_WRONG_CAPTCHA, "验证码错误");
            return;
        }
        issue(server, "bind:" + req.param("ticket"), mobile);
        JsonObject data = new JsonObject();
        data.addProperty("success", 0);
        data(req, data);
    }

    /** Step 2: the right code binds the mobile and signs the account in; a mobile with an account needs confirm. */
    private static void bindMobile(StubServer server, StubServer.Request req) throws IOException {
        Map<String, String> bind = codes(server).get(String.valueOf(req.param("ticket")));
        Map<String, String> sent = codes(server).get("bind:" + req.param("ticket"));
        Map<String, Object> user = bind == null ? null : findUser(server, bind.get("username"));
        if (user == null || sent == null || !sent.get("mobile").equals(req.param("mobile"))
                || !sent.get("code").equals(req.param("smscode"))) {
            error(req, CODE_WRONG, "验证码错误");
            return;
        }
        if (users(server).containsKey(sent.get("mobile")) && "0".equals(req.param("confirm"))) {
            error(req, CODE_MOBILE_TAKEN, "该手机号已绑定其他账号");
            return;
        }
        codes(server).remove(req.param("ticket"));
        codes(server).remove("bind:" + req.param("ticket"));
        users(server).values().remove(user);
        user.put("mobile", sent.get("mobile"));
        users(server).put(sent.get("mobile"), user);
        signIn(req, user);
    }

    private static void data(StubServer.Request req, JsonObject data) throws IOException {
        JsonObject body = new JsonObject();
        body.add("data", data);
        req.json(GSON.toJson(body));
    }

    private static void error(StubServer.Request req, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        req.json(GSON.toJson(body));
    }

    private static String token(int length) {
        StringBuilder builder = new StringBuilder();
        while (builder.length() < length) {
            builder.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return builder.toString();
    }
}
