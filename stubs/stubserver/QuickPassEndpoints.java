// Stand-in backend (not the product's code): the endpoints of the QuickPass part on StubServer.
// The barcode and QR pay codes are issued here from the cards the user bound (PayEndpoints.cards);
// a merchant scan (a test's own call) makes a code's order, which stays unpaid unless a test's own call pays it.
package stubserver;

import java.util.List;

public final class QuickPassEndpoints {
    private QuickPassEndpoints() {
    }

    /** A test's own call: a merchant scans the pay code and asks for amount; the order then waits. */
    public static String scan(StubServer server, String payCode, String amount) {
        String queryToken = (String) server.state.get("barcode.code." + payCode);
        if (queryToken == null) {
            return null;
        }
        String tradeNo = "bc" + payCode.substring(payCode.length() - 6);
        server.state.put("barcode.order." + queryToken, tradeNo);
        server.state.put("pay.fee." + tradeNo, amount);
        return tradeNo;
    }

    /**
     * A test's own call: a merchant scans the QR code issued by /qrcode/getUserQrcode and asks for amount;
     * the order then waits unpaid (PayEndpoints.setPaid pays it).
     */
    public static String scanQr(StubServer server, String qrCode, String amount) {
        String tradeNo = "qr" + qrCode.substring(qrCode.length() - 6);
        server.state.put("qr.order." + qrCode, tradeNo);
        server.state.put("pay.fee." + tradeNo, amount);
        return tradeNo;
    }

    /** The QR code that /qrcode/getUserQrcode issued to the token's user under this code id, or null. */
    public static String qrCode(StubServer server, String token, int id) {
        return (String) server.state.get(PayEndpoints.userKey(server, token, "qr.code." + id));
    }

    /** The token's user's loop pay settings as savePaySettings stored them ("power|card ids"), or null. */
    public static String loopPay(StubServer server, String token) {
        return (String) server.state.get(PayEndpoints.userKey(server, token, "qr.loopPay"));
    }

    /** A test's own call: the banners /qrcode/getBannerInfo answers for this scene, each {img, link}. */
    public static void setBanners(StubServer server, String scene, List<String[]> banners) {
        server.state.put("qr.banners." + scene, banners);
    }

    /** A test's own call: the token's user's QR code shows only after a pay password check (its password token). */
    public static void askPassword(StubServer server, String token) {
        server.state.put(PayEndpoints.userKey(server, token, "qr.askPassword"), Boolean.TRUE);
    }

    /** The pay code issued last, or null. */
    public static String lastCode(StubServer server) {
        return (String) server.state.get("barcode.lastCode");
    }

    static void register(StubServer server) {
        server.route("/paycode/launch", req -> {
            List<String> cards = PayEndpoints.cards(server, PayBaseEndpoints.token(req));
            String password = req.param("pay_password");
            if (password != null && !password.equals(PayBaseEndpoints.payPassword(server, PayBaseEndpoints.token(req)))) {
                // No level: the password page shows the message itself and asks again.
                req.json("{\"error\":{\"code\":117003,\"message\":\"Wrong pay password\"}}");
                return;
            }
            if (password == null && server.state.containsKey(PayEndpoints.userKey(server, PayBaseEndpoints.token(req), "barcode.askPassword"))) {
                req.json("{\"data\":{\"page_action\":\"paypassword\",\"page_title\":\"Pay code\",\"query_token\":\"p0\","
                        + "\"verify_pay_password\":{\"page_title\":\"Enter your pay password to open the pay code\",\"page_subtip\":\"\"}}}");
                return;
            }
            server.state.remove(PayEndpoints.userKey(server, PayBaseEndpoints.token(req), "barcode.askPassword"));
            if (cards.isEmpty()) {
                req.json("{\"data\":{\"page_action\":\"cardbin\",\"page_title\":\"Pay code\","
                        + "\"guide_first_text\":\"Add a bank card to pay with your code\",\"guide_second_text\":\"Shops scan the code to take the payment\","
                        + "\"button_text\":\"Add a bank card\"}}");
                return;
            }
            int seq = (Integer) server.state.merge("barcode.seq", 1, (a, b) -> (Integer) a + (Integer) b);
            String code = "28" + String.format("%016d", Math.abs(((long) seq * 7919L + System.nanoTime() % 100000L) * 104729L) % 10000000000000000L);
            String queryToken = "q" + seq;
            server.state.put("barcode.code." + code, queryToken);
            server.state.put("barcode.lastCode", code);
            // The bound cards pay as "bankpay"; "cardpay" is the entry that adds a new card.
            String selected = cards.contains(req.param("bank_card")) ? req.param("bank_card") : null;
            server.state.put("barcode.card." + queryToken, String.valueOf(selected)); // what the code's orders pay with
            StringBuilder payInfo = new StringBuilder("{\"pay_type\":\"balancepay\",\"name\":\"Balance\",\"enable\":true,\"selected\":"
                    + (selected == null) + "}");
            for (String card : cards) {
                payInfo.append(",{\"pay_type\":\"bankpay\",\"name\":\"Bank card\",\"enable\":true,\"selected\":").append(card.equals(selected))
                        .append(",\"card_info\":{\"bank_card\":\"").append(card).append("\",\"name_ext\":\"(").append(card.substring(card.length() - 4))
                        .append(")\",\"tailno\":\"").append(card.substring(card.length() - 4)).append("\"}}");
            }
            payInfo.append(",{\"pay_type\":\"cardpay\",\"name\":\"Add a bank card\",\"enable\":true,\"selected\":false}");
            req.json("{\"data\":{\"page_action\":\"barcode\",\"page_title\":\"Pay code\",\"top_title\":\"Show this code to the cashier\","
                    + "\"help_url\":\"" + server.baseUrl() + "/paycode/help\",\"show_close_btn\":true,\"show_wxnp_pay_setting\":true,\"query_token\":\"" + queryToken + "\",\"paycode_tokens\":[\"" + code + "\"],\"query_steps\":[2,2,2],"
                    + "\"pay_info\":[" + payInfo + "]}}");
        });
        server.route("/paycode/help", req -> WebEndpoints.page(req, "Pay code help"));
        server.route("/paycode/setting", req -> req.json("{\"data\":{\"wx_no_pass_pay\":{\"title\":\"WeChat password-free pay\","
                + "\"tip\":\"" + (PayBaseEndpoints.wechatNoPassOn(server, PayBaseEndpoints.token(req)) ? "On" : "Off") + "\",\"ifShow\":true}}}"));
        // Pausing the pay code: it opens again only after the pay password.
        server.route("/paycode/closepaycodenopass", req -> {
            server.state.put(PayEndpoints.userKey(server, PayBaseEndpoints.token(req), "barcode.askPassword"), Boolean.TRUE);
            req.json("{\"data\":{\"page_action\":\"close\"}}");
        });
        registerQr(server);
        // Cloud card status reports of the HCE card manager (status 3: revoked).
        server.route("/hce/update", req -> {
            String card = req.param("devicePAN");
            if (card == null || card.isEmpty()) {
                req.json("{\"error\":{\"code\":119010,\"message\":\"No card\",\"level\":2}}");
                return;
            }
            server.state.put("hce.card." + card, req.param("status"));
            req.json("{\"data\":{\"devicePAN\":\"" + card + "\",\"status\":" + req.param("status") + "}}");
        });
    }

    private static void registerQr(StubServer server) {
        server.route("/qrcode/getUserQrcode", req -> {
            List<String> cards = PayEndpoints.cards(server, PayBaseEndpoints.token(req));
            if (cards.isEmpty()) {
                req.json("{\"data\":{\"pageTitle\":\"Quick pass\",\"pageActionType\":3,\"pageActionMsg\":\"Add a bank card to use the QR code\","
                        + "\"userBankcardList\":[]}}");
                return;
            }
            String askPassword = PayEndpoints.userKey(server, PayBaseEndpoints.token(req), "qr.askPassword");
            if (server.state.containsKey(askPassword)) {
                if (!String.valueOf(PayEndpoints.user(server, PayBaseEndpoints.token(req))).equals(server.state.get("passwordtoken:" + req.param("password_token")))) {
                    req.json("{\"data\":{\"pageTitle\":\"Quick pass\",\"pageActionType\":1,\"pageActionMsg\":\"Enter your pay password to show the code\"}}");
                    return;
                }
                server.state.remove(askPassword);
            }
            int seq = (Integer) server.state.merge("qr.seq", 1, (a, b) -> (Integer) a + (Integer) b);
            String qrCode = "6220" + String.format("%015d", (seq * 1000003L + cards.size()) % 1000000000000000L);
            server.state.put(PayEndpoints.userKey(server, PayBaseEndpoints.token(req), "qr.code." + seq), qrCode);
            // The menu offers the loop pay settings, which savePaySettings stores ("power|card ids").
            String loopPay = java.util.Objects.toString(loopPay(server, PayBaseEndpoints.token(req)), "0|");
            // offlineQrCodeManager 1: the page also fetches the cards' seeds (/qrcode/getSeed) for offline codes.
            req.json("{\"data\":{\"pageTitle\":\"Quick pass\",\"pageActionType\":0,\"qrCode\":\"" + qrCode + "\",\"qrCodeId\":" + seq
                    + ",\"offlineQrCodeManager\":1,\"qrCodeLife\":60,\"querySteps\":[2],\"customPaySettingsPower\":" + loopPay.substring(0, loopPay.indexOf('|'))
                    + ",\"pageTopButtons\":[{\"type\":7,\"title\":\"Loop pay\"}],\"userBankcardList\":" + qrCards(server, PayBaseEndpoints.token(req), cards) + "}}");
        });
        // A code waits (2) until a merchant's scan makes its order (scanQr); the order paying (3) until it is paid
        // (PayEndpoints.setPaid), then the result page (1).
        server.route("/qrcode/getPayStatus", req -> {
            String id = req.param("qrCodeId");
            String tradeNo = (String) server.state.get("qr.order." + req.param("qrCode"));
            if (id == null || !String.valueOf(req.param("qrCode")).equals(server.state.get(PayEndpoints.userKey(server, PayBaseEndpoints.token(req), "qr.code." + id)))) {
                req.json("{\"error\":{\"code\":119002,\"message\":\"No such code\",\"level\":2}}");
            } else if (tradeNo == null) {
                req.json("{\"data\":{\"pageActionType\":2}}");
            } else if (Boolean.TRUE.equals(server.state.get("pay.paid." + tradeNo))) {
                req.json("{\"data\":{\"pageActionType\":1,\"jumpUrl\":\"" + server.baseUrl() + "/qrcode/payresult?tradeno=" + tradeNo + "\"}}");
            } else {
                req.json("{\"data\":{\"pageActionType\":3}}");
            }
        });
        server.route("/qrcode/payresult", req -> {
            String tradeNo = req.param("tradeno");
            String state = Boolean.TRUE.equals(server.state.get("pay.paid." + tradeNo)) ? "paid " : "not paid ";
            req.reply(200, "text/html;charset=utf-8", ("<html><body>Order " + tradeNo + " " + state
                    + server.state.get("pay.fee." + tradeNo) + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // Each sync issues every card of the user new offline code keys (kept under "qr.seed." + card id), in the form
        // QRPayManager.generateOfflineQRCode checks: an 11-digit seed, a 16-character tweak, keys of at most
        // 24 characters (Base64 of 16 bytes); unionpayTime is the server's clock in seconds.
        server.route("/qrcode/getSeed", req -> {
            List<String> cards = PayEndpoints.cards(server, PayBaseEndpoints.token(req));
            StringBuilder list = new StringBuilder("[");
            for (int i = 0; i < cards.size(); i++) {
                String card = cards.get(i);
                String seed = String.valueOf(10000000000L + (RANDOM.nextLong() & Long.MAX_VALUE) % 90000000000L);
                String tweak = Long.toHexString(RANDOM.nextLong() | Long.MIN_VALUE);
                String fpeKey = randomKey();
                String sessionKey = randomKey();
                server.state.put(PayEndpoints.userKey(server, PayBaseEndpoints.token(req), "qr.seed." + (FIRST_CARD_ID + i)), seed + "|" + tweak + "|" + fpeKey + "|" + sessionKey);
                list.append(i == 0 ? "" : ",").append("{\"bankcardId\":\"").append(FIRST_CARD_ID + i).append("\",\"bankcardNo\":\"")
                        .append(card.substring(card.length() - 4)).append("\",\"bankcardName\":\"Bank card\",\"seed\":\"").append(seed)
                        .append("\",\"tweak\":\"").append(tweak).append("\",\"fpeKey\":\"").append(fpeKey).append("\",\"sessionKey\":\"")
                        .append(sessionKey).append("\",\"rate\":60}");
            }
            String verifyPin = randomKey();
            server.state.put(PayEndpoints.userKey(server, PayBaseEndpoints.token(req), "qr.verifyPin"), verifyPin);
            req.json("{\"data\":{\"bankcardList\":" + list + "],\"verifyPin\":\"" + verifyPin + "\",\"unionpayTime\":\""
                    + System.currentTimeMillis() / 1000 + "\",\"seedUpdateFrequency\":60,\"seedValidTime\":86400}}"); // seconds the seed stays valid
        });
        // The banners a test set for the request's scene ("QRCODE": the QR page), each {img, link}.
        server.route("/qrcode/getBannerInfo", req -> {
            StringBuilder list = new StringBuilder();
            for (Object banner : (List<?>) server.state.getOrDefault("qr.banners." + req.param("scene"), java.util.Collections.emptyList())) {
                list.append(list.length() == 0 ? "" : ",").append("{\"img\":\"").append(((String[]) banner)[0])
                        .append("\",\"link\":\"").append(((String[]) banner)[1]).append("\"}");
            }
            req.json("{\"data\":{\"bannerList\":[" + list + "]}}");
        });
        server.route("/qrcode/changeDefaultBankcard", req -> {
            List<String> cards = PayEndpoints.cards(server, PayBaseEndpoints.token(req));
            int id = Integer.parseInt(req.param("bankcardId"));
            if (id < FIRST_CARD_ID || id >= FIRST_CARD_ID + cards.size()) {
                req.json("{\"error\":{\"code\":119001,\"message\":\"No such card\",\"level\":2}}");
                return;
            }
            server.state.put(PayEndpoints.userKey(server, PayBaseEndpoints.token(req), "qr.default"), id);
            String card = cards.get(id - FIRST_CARD_ID);
            req.json("{\"data\":{\"bankcardId\":\"" + id + "\",\"bankcardNo\":\"" + card.substring(card.length() - 4)
                    + "\",\"bankcardName\":\"Bank card\",\"isDefault\":true,\"isSign\":true,\"isEnable\":true}}");
        });
        server.route("/qrcode/savePaySettings", req -> {
            server.state.put(PayEndpoints.userKey(server, PayBaseEndpoints.token(req), "qr.loopPay"), req.param("customPaySettingsPower") + "|" + req.param("bankcardIds"));
            req.json("{\"data\":{}}");
        });
    }

    /** The QR pages keep card id "1" for themselves (it is left out of the loop pay list), so cards start here. */
    private static final int FIRST_CARD_ID = 101;

    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    /** A new 16-byte key in Base64 (24 characters). */
    private static String randomKey() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        return java.util.Base64.getEncoder().encodeToString(key);
    }

    /**
     * The token's user's cards as the QR pages list them, in the loop pay order savePaySettings stored (cards it
     * does not name follow in bind order); the default is the one changeDefaultBankcard chose, else the first.
     */
    private static String qrCards(StubServer server, String token, List<String> cards) {
        Object chosen = server.state.getOrDefault(PayEndpoints.userKey(server, token, "qr.default"), FIRST_CARD_ID);
        String saved = java.util.Objects.toString(loopPay(server, token), "0|");
        List<String> order = java.util.Arrays.asList(saved.substring(saved.indexOf('|') + 1).split(","));
        List<Integer> indexes = new java.util.ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            indexes.add(i);
        }
        indexes.sort(java.util.Comparator.comparingInt(i -> order.contains(String.valueOf(FIRST_CARD_ID + i))
                ? order.indexOf(String.valueOf(FIRST_CARD_ID + i)) : order.size()));
        StringBuilder list = new StringBuilder("[");
        for (int i : indexes) {
            String card = cards.get(i);
            list.append(list.length() == 1 ? "" : ",").append("{\"bankcardId\":\"").append(FIRST_CARD_ID + i).append("\",\"bankcardNo\":\"")
                    .append(card.substring(card.length() - 4)).append("\",\"bankcardName\":\"Bank card\",\"isDefault\":").append(chosen.equals(FIRST_CARD_ID + i))
                    .append(",\"isSign\":true,\"isEnable\":true}");
        }
        return list.append("]").toString();
    }
}
