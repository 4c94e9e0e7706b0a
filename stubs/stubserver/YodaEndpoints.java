// Stand-in backend (not the product's code): the endpoints of the Yoda part on StubServer.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The verification server. A caller's server issues a request code with the types it asks for
 * (issueRequestCode); the app reads its page data, asks for codes (SMS, voice) or a captcha, and
 * sends answers, which are checked against what was issued. A passed request code gets a response
 * code that the caller's server checks (checkResponseCode).
 */
public final class YodaEndpoints {
    private static final String PREFIX = "yoda.request.";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new Gson();

    private YodaEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/v2/ext_api/page_data", req -> pageData(server, req));
        server.route("/v2/ext_api/*", req -> {
            if (req.path.endsWith("/info")) {
                info(server, req);
            } else if (req.path.endsWith("/verify")) {
                verify(server, req);
            } else {
                req.reply(404, "text/plain", new byte[0]);
            }
        });
        server.route("/v2/captcha", req -> captcha(server, req));
    }

    /**
     * A new request code asking for the types ("4", "4|40|18": groups split by '|'); mobile is the
     * account's phone, or null when the user types one; token is the account's sign-in, whose pay
     * password (PayBaseEndpoints) the pay password type checks.
     */
    public static String issueRequestCode(StubServer server, String types, String mobile, String token) {
        String requestCode = token(16);
        Map<String, String> request = new LinkedHashMap<>();
        request.put("type", types);
        request.put("action", "verify" + token(4));
        if (mobile != null) {
            request.put("mobile", mobile);
        }
        if (token != null) {
            request.put("token", token);
        }
        server.state.put(PREFIX + requestCode, request);
        return requestCode;
    }

    /** The request code's state: "code" (SMS/voice), "captcha", "sentTo", "responseCode". */
    @SuppressWarnings("unchecked")
    public static Map<String, String> request(StubServer server, String requestCode) {
        return requestCode == null ? null : (Map<String, String>) server.state.get(PREFIX + requestCode);
    }

    /** True when the response code was issued to this request code after it passed. */
    public static boolean checkResponseCode(StubServer server, String requestCode, String responseCode) {
        Map<String, String> request = request(server, requestCode);
        return request != null && responseCode != null && responseCode.equals(request.get("responseCode"));
    }

    private static void pageData(StubServer server, StubServer.Request req) throws IOException {
        Map<String, String> request = request(server, req.param("requestCode"));
        if (request == null) {
            req.json(error(1210000, "验证已失效，请重新操作"));
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", request.get("type"));
        data.addProperty("action", request.get("action"));
        if (request.get("mobile") != null) {
            data.addProperty("mobile", request.get("mobile"));
        }
        req.json(success(data));
    }

    /** SMS (4) and voice (40) steps: sends a new code to the account's phone or the typed one. */
    private static void info(StubServer server, StubServer.Request req) throws IOException {
        Map<String, String> request = checked(server, req);
        if (request == null) {
            return;
        }
        String source = req.param("source");
        if ("4".equals(source) || "40".equals(source)) {
            String mobile = request.get("mobile") != null ? request.get("mobile") : req.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                req.json(error(121001, "手机号格式不正确"));
                return;
            }
            request.put("code", String.valueOf(100000 + RANDOM.nextInt(900000)));
            request.put("sentTo", mobile);
            request.put("channel", "4".equals(source) ? "sms" : "voice");
        }
        req.json(success(new JsonObject()));
    }

    private static void verify(StubServer server, StubServer.Request req) throws IOException {
        Map<String, String> request = checked(server, req);
        if (request == null) {
            return;
        }
        String source = req.param("source");
        boolean passed;
        if ("4".equals(source)) {
            passed = "sms".equals(request.get("channel")) && equal(request.get("code"), req.param("smscode"));
        } else if ("40".equals(source)) {
            passed = "voice".equals(request.get("channel")) && equal(request.get("code"), req.param("voicecode"));
        } else if ("18".equals(source)) {
            passed = equal(PayBaseEndpoints.payPassword(server, request.get("token")), req.param("payhash"));
        } else if ("1".equals(source)) {
            String captcha = request.remove("captcha");
            passed = captcha != null && captcha.equalsIgnoreCase(String.valueOf(req.param("captchacode")).trim());
        } else if ("71".equals(source)) {
            passed = humanDrag(req.param("behavior"), req.param("requestCode"));
        } else {
            req.json(error(121000, "不支持的验证方式"));
            return;
        }
        if (!passed) {
            req.json(error("1".equals(source) ? 121020 : 121006, "验证未通过，请重试"));
            return;
        }
        request.remove("code");
        // A group ("4,18") asks for its types in turn: until a group has all passed, the next type of the source's group.
        List<String> done = Arrays.asList(request.merge("passed", source, (a, b) -> a + "," + b).split(","));
        String next = null;
        for (String group : request.get("type").split("\\|")) {
            List<String> left = new ArrayList<>(Arrays.asList(group.split(",")));
            left.removeAll(done);
            if (left.isEmpty()) {
                next = null;
                break;
            }
            next = next == null && Arrays.asList(group.split(",")).contains(source) ? left.get(0) : next;
        }
        if (next != null) {
            JsonObject data = new JsonObject();
            data.addProperty("nextVerifyMethodId", next);
            req.json(success(data));
            return;
        }
        String responseCode = token(24);
        request.put("responseCode", responseCode);
        JsonObject data = new JsonObject();
        data.addProperty("response_code", responseCode);
        req.json(success(data));
    }

    /** A 4-letter captcha drawn as one coloured bar per letter; the letters are kept to check. */
    private static void captcha(StubServer server, StubServer.Request req) throws IOException {
        Map<String, String> request = request(server, req.param("request_code"));
        if (request == null) {
            req.reply(404, "text/plain", new byte[0]);
            return;
        }
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        request.put("captcha", text.toString());
        int width = 80;
        int height = 30;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                char c = text.charAt(x * 4 / width);
                pixels[y * width + x] = y > height - 2 - (c % 20) ? 0xFF000000 | (c * 0x030507) : 0xFFFFFFFF;
            }
        }
        byte[] png = png(width, height, pixels);
        req.reply(200, "image/png", png);
    }

    /** The slider's payload: decoded with the request code, it must hold a drag of at least two points. */
    private static boolean humanDrag(String behavior, String requestCode) {
        if (behavior == null || requestCode == null) {
            return false;
        }
        try {
            byte[] data = Base64.getDecoder().decode(behavior);
            byte[] key = requestCode.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ key[i % key.length]);
            }
            JsonObject payload = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray tracks = payload.getAsJsonArray("trajectory");
            for (int i = 0; tracks != null && i < tracks.size(); i++) {
                if (tracks.get(i).isJsonObject() && tracks.get(i).getAsJsonObject().getAsJsonArray("point").size() >= 2) {
                    return true;
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }

    /** The request code's state, when the call is on its action's path with one of its types; else answers an error and gives null. */
    private static Map<String, String> checked(StubServer server, StubServer.Request req) throws IOException {
        Map<String, String> request = request(server, req.param("requestCode"));
        if (request == null) {
            req.json(error(1210000, "验证已失效，请重新操作"));
        } else if (!req.path.startsWith("/v2/ext_api/" + request.get("action") + "/")
                || !Arrays.asList(request.get("type").split("[|,]")).contains(req.param("source"))) {
            req.json(error(121000, "不支持的验证方式"));
            return null;
        }
        return request;
    }

    private static boolean equal(String expected, String actual) {
        return expected != null && expected.equals(actual);
    }

    private static String success(JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("status", 1);
        result.add("data", data);
        return GSON.toJson(result);
    }

    private static String error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject result = new JsonObject();
        result.addProperty("status", 0);
        result.add("error", error);
        return GSON.toJson(result);
    }

    private static String token(int length) {
        String chars = "0123456789abcdef";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) {
            token.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return token.toString();
    }

    private static byte[] png(int width, int height, int[] argb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < height; y++) {
                deflater.write(0);
                for (int x = 0; x < width; x++) {
                    int p = argb[y * width + x];
                    deflater.write(new byte[]{(byte) (p >> 16), (byte) (p >> 8), (byte) p, (byte) (p >>> 24)});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 6, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
