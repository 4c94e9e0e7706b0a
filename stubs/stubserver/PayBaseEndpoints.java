// Stand-in backend (not the product's code): the endpoints of the PayBase part on StubServer.
package stubserver;

import java.io.IOException;

public final class PayBaseEndpoints {
    private PayBaseEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/api/mpm/setpayhash", req -> setPassword(server, req, false, true));
        server.route("/api/mpm/resetpayhash", req -> setPassword(server, req, false, false));
        server.route("/api/mpm/modifypayhash", req -> setPassword(server, req, true, false));
        server.route("/api/mpm/verifypaypassword", req -> verifyPassword(server, req));
        server.route("/api/wxnopass/config", req -> wechatNoPassSetting(server, req));
        server.route("/api/wxnopass/sign", req -> req.json("{\"data\":{\"signUrl\":\"" + server.baseUrl() + "/wxnopass/contract\"}}"));
        server.route("/api/wxnopass/disable", req -> {
            server.state.put(wechatKey(server, token(req)), Boolean.FALSE);
            req.json("{\"data\":{\"result\":true,\"title\":\"微信免密支付已关闭\"}}");
        });
        server.route("/api/ocr/uploadidimg", req -> uploadImage(server, req));
        server.route("/api/ocr/uploadhandheldimg", req -> uploadImage(server, req));
        server.route("/api/ocr/uploadbankcardimg", req -> uploadImage(server, req));
        server.route("/api/ocr/authenticate", req -> req.json("{\"data\":{\"isAccessed\":"
                + (issued(server, req.param("front_url")) && issued(server, req.param("back_url"))
                && !req.param("front_url").equals(req.param("back_url")) ? 1 : 0) + "}}"));
        server.route("/api/ocr/authentication", req -> {
            // The real name the user took when binding a card (PayEndpoints).
            Object name = PayEndpoints.realName(server, token(req));
            req.json("{\"data\":{\"isAuthenticated\":" + (name == null ? 0 : 1)
                    + ",\"identityCardInfo\":{\"userName\":\"" + (name == null ? "" : name) + "\"}}}");
        });
        server.route("/dynamiclayout/*", req -> dynamicLayout(server, req));
        server.route("/api/wxnopass/query", req -> req.json("{\"data\":{\"result\":" + wechatNoPassOn(server, token(req))
                + ",\"title\":\"" + (wechatNoPassOn(server, token(req)) ? "开通成功" : "开通失败") + "\"}}"));
    }

    /** WeChat no-password pay of the token's user is on once WeChat signed the contract; only a test's own call sets that. */
    public static void setWechatNoPass(StubServer server, String token, boolean on) {
        server.state.put(wechatKey(server, token), on);
    }

    /** Whether the token's user has WeChat no-password pay on. */
    public static boolean wechatNoPassOn(StubServer server, String token) {
        return Boolean.TRUE.equals(server.state.get(wechatKey(server, token)));
    }

    private static String wechatKey(StubServer server, String token) {
        return PayEndpoints.userKey(server, token, "wxnopass");
    }

    /** The session token a pay request carries: a form's "token" field, else the "uuid" query value the pay library adds; "" for none. */
    static String token(StubServer.Request req) {
        String token = req.param("token") != null ? req.param("token") : req.param("uuid");
        return token == null ? "" : token;
    }

    /** The mobile of the passport user whom the token signs in, or null. */
    static String mobile(StubServer server, String token) {
        java.util.Map<String, Object> user = PassportEndpoints.userOfToken(server, token);
        return user == null ? null : (String) user.get("mobile");
    }

    private static void wechatNoPassSetting(StubServer server, StubServer.Request req) throws IOException {
        req.json("{\"data\":{\"canOpen\":true,\"isNoPassOn\":" + wechatNoPassOn(server, token(req))
                + ",\"noPassOnInfo\":{\"desc\":[\"已开通，小额支付无需输入密码\"]}"
                + ",\"noPassOffInfo\":{\"desc\":[\"开通后，小额支付无需输入密码\"]}}}");
    }

    /**
     * The layout of the page at the request's path: a native banner module with the banners the
     * server holds for that page ("banners:" + path: a list of {imgUrl, link}); none, no module.
     */
    @SuppressWarnings("unchecked")
    private static void dynamicLayout(StubServer server, StubServer.Request req) throws IOException {
        java.util.List<String[]> banners = (java.util.List<String[]>) server.state.getOrDefault("banners:" + req.path,
                java.util.Collections.emptyList());
        StringBuilder items = new StringBuilder();
        for (String[] banner : banners) {
            items.append(items.length() == 0 ? "" : ",").append("{\"imgUrl\":\"").append(banner[0])
                    .append("\",\"link\":\"").append(banner[1]).append("\"}");
        }
        req.json("{\"data\":{\"config\":{\"pageVersion\":\"" + Integer.toHexString(items.toString().hashCode())
                + "\"},\"viewModuleArray\":[" + (banners.isEmpty() ? "" : "{\"moduleName\":\"pay_banner_native\","
                + "\"moduleData\":{\"banners\":[" + items + "]}}") + "]}}");
    }

    /** Keeps an uploaded photo (base64 JPEG) and answers the address it is kept under. */
    private static void uploadImage(StubServer server, StubServer.Request req) throws IOException {
        String image = req.param("image");
        if (image == null || image.isEmpty()) {
            error(req, 1101, "no image");
            return;
        }
        String url = server.baseUrl() + "/ocr/img/" + server.received.size();
        server.state.put("ocrimg:" + url, image);
        req.json("{\"data\":{\"url\":\"" + url + "\"}}");
    }

    private static boolean issued(StubServer server, String url) {
        return url != null && server.state.containsKey("ocrimg:" + url);
    }

    /** The pay password the server holds for the token's user, or null. */
    public static String payPassword(StubServer server, String token) {
        return (String) server.state.get(PayEndpoints.userKey(server, token, "paypassword"));
    }

    /** A test's own call: the token's user set this pay password earlier (null: none set). */
    public static void setPayPassword(StubServer server, String token, String password) {
        if (password == null) {
            server.state.remove(PayEndpoints.userKey(server, token, "paypassword"));
        } else {
            server.state.put(PayEndpoints.userKey(server, token, "paypassword"), password);
        }
    }

    private static void error(StubServer.Request req, int code, String message) throws IOException {
        req.json("{\"error\":{\"code\":" + code + ",\"message\":\"" + message + "\",\"level\":2}}");
    }

    /** Checks the user's pay password and issues a password token, kept as "passwordtoken:" + token (the user's id). */
    private static void verifyPassword(StubServer server, StubServer.Request req) throws IOException {
        if (!PayEndpoints.payPasswordRight(server, req, req.param("pay_password"))) {
            // No level: the password page shows the message itself and asks again.
            req.json("{\"error\":{\"code\":117003,\"message\":\"Wrong pay password\"}}");
            return;
        }
        String passwordToken = java.util.UUID.randomUUID().toString();
        server.state.put("passwordtoken:" + passwordToken, String.valueOf(PayEndpoints.user(server, token(req))));
        req.json("{\"data\":{\"password_token\":\"" + passwordToken + "\"}}");
    }

    /** Sets the pay password; modify checks the old one, sms the code that /api/mpm/reqsmscode sent (AccountEndpoints). */
    private static void setPassword(StubServer server, StubServer.Request req, boolean modify, boolean sms) throws IOException {
        String token = token(req);
        String password = req.param("pay_password");
        if (PayEndpoints.user(server, token) == null) {
            error(req, 118002, "Sign in first");
        } else if (sms && !String.valueOf(req.param("verifycode")).equals(AccountEndpoints.smsCode(server, token))) {
            error(req, 118040, "Wrong SMS code");
        } else if (password == null || !password.matches("\\d{6}")) {
            error(req, 1001, "password must be 6 digits");
        } else if (!password.equals(req.param("confirm_pay_password"))) {
            error(req, 1002, "passwords differ");
        } else if (modify && !String.valueOf(req.param("old_pay_password")).equals(payPassword(server, token))) {
            error(req, 1003, "old password is wrong");
        } else {
            setPayPassword(server, token, password);
            req.json("{\"data\":{}}");
        }
    }
}
