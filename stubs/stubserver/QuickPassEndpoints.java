// Stand-in backend (not the product's code): the endpoints of the QuickPass part on StubServer.
// The barcode and QR pay codes are issued here from the cards bound so far (PayEndpoints.cards);
// a code stays unpaid until a test's own call scans it at a merchant.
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

    /** A test's own call: a merchant scans the QR code issued by /qrcode/getUserQrcode. */
    public static void scanQr(StubServer server, String qrCode) {
        server.state.put("qr.scanned." + qrCode, Boolean.TRUE);
    }

    /** The pay code issued last, or null. */
    public static String lastCode(StubServer server) {
        return (String) server.state.get("barcode.lastCode");
    }

    static void register(StubServer server) {
        server.route("/paycode/launch", req -> {
            List<String> cards = PayEndpoints.cards(server);
            if (server.state.containsKey("barcode.askPassword")) {
                String password = req.param("pay_password");
                if (!PayEndpoints.payPasswordRight(server, req, password)) {
                    req.json("{\"data\":{\"page_action\":\"paypassword\",\"page_title\":\"Pay code\",\"query_token\":\"p0\","
                            + "\"verify_pay_password\":{\"page_title\":\"Enter your pay password to open the pay code\",\"page_subtip\":\"\"}}}");
                    return;
                }
                server.state.remove("barcode.askPassword");
            }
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
            StringBuilder payInfo = new StringBuilder("{\"pay_type\":\"balancepay\",\"name\":\"Balance\",\"enable\":true,\"selected\":"
                    + (selected == null) + "}");
            for (String card : cards) {
                payInfo.append(",{\"pay_type\":\"bankpay\",\"name\":\"Bank card\",\"enable\":true,\"selected\":").append(card.equals(selected))
                        .append(",\"card_info\":{\"bank_card\":\"").append(card).append("\",\"name_ext\":\"(").append(card.substring(card.length() - 4))
                        .append(")\",\"tailno\":\"").append(card.substring(card.length() - 4)).append("\"}}");
            }
            payInfo.append(",{\"pay_type\":\"cardpay\",\"name\":\"Add a bank card\",\"enable\":true,\"selected\":false}");
            req.json("{\"data\":{\"page_action\":\"barcode\",\"page_title\":\"Pay code\",\"top_title\":\"Show this code to the cashier\","
                    + "\"help_url\":\"" + server.baseUrl() + "/paycode/help\",\"show_close_btn\":true,\"query_token\":\"" + queryToken + "\",\"paycode_tokens\":[\"" + code + "\"],\"query_steps\":[2,2,2],"
                    + "\"pay_info\":[" + payInfo + "]}}");
        });
        server.route("/paycode/setting", req -> req.json("{\"data\":{\"wx_no_pass_pay\":{\"title\":\"WeChat password-free pay\","
                + "\"tip\":\"" + (Boolean.TRUE.equals(server.state.get(PayBaseEndpoints.wechatKey(req))) ? "On" : "Off") + "\",\"ifShow\":true}}}"));
        // Pausing the pay code: it opens again only after the pay password.
        server.route("/paycode/closepaycodenopass", req -> {
            server.state.put("barcode.askPassword", Boolean.TRUE);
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
            List<String> cards = PayEndpoints.cards(server);
            if (cards.isEmpty()) {
                req.json("{\"data\":{\"pageTitle\":\"Quick pass\",\"pageActionType\":3,\"pageActionMsg\":\"Add a bank card to use the QR code\","
                        + "\"userBankcardList\":[]}}");
                return;
            }
            int seq = (Integer) server.state.merge("qr.seq", 1, (a, b) -> (Integer) a + (Integer) b);
            String qrCode = "6220" + String.format("%015d", (seq * 1000003L + cards.size()) % 1000000000000000L);
            server.state.put("qr.code." + seq, qrCode);
            // The menu offers the loop pay settings, which savePaySettings stores ("power|card ids").
            String loopPay = (String) server.state.getOrDefault("qr.loopPay", "0|");
            req.json("{\"data\":{\"pageTitle\":\"Quick pass\",\"pageActionType\":0,\"qrCode\":\"" + qrCode + "\",\"qrCodeId\":" + seq
                    + ",\"qrCodeLife\":60,\"querySteps\":[2],\"customPaySettingsPower\":" + loopPay.substring(0, loopPay.indexOf('|'))
                    + ",\"pageTopButtons\":[{\"type\":7,\"title\":\"Loop pay\"}],\"userBankcardList\":" + qrCards(cards) + "}}");
        });
        // A code waits (2) until a test's own call scans it at a merchant (scanQr); then the result page (1).
        server.route("/qrcode/getPayStatus", req -> {
            String id = req.param("qrCodeId");
            if (id == null || !String.valueOf(req.param("qrCode")).equals(server.state.get("qr.code." + id))) {
                req.json("{\"error\":{\"code\":119002,\"message\":\"No such code\",\"level\":2}}");
            } else if (server.state.containsKey("qr.scanned." + req.param("qrCode"))) {
                req.json("{\"data\":{\"pageActionType\":1,\"jumpUrl\":\"" + server.baseUrl() + "/qrcode/payresult?qrCodeId=" + id + "\"}}");
            } else {
                req.json("{\"data\":{\"pageActionType\":2}}");
            }
        });
        server.route("/qrcode/payresult", req -> req.reply(200, "text/html;charset=utf-8",
                ("<html><body>Paid with code " + req.param("qrCodeId") + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        server.route("/qrcode/getSeed", req -> req.json("{\"data\":{\"bankcardList\":" + qrCards(PayEndpoints.cards(server))
                + ",\"seedUpdateFrequency\":60,\"seedValidTime\":86400}}")); // seconds the seed stays valid
        server.route("/qrcode/getBannerInfo", req -> req.json("{\"data\":{\"bannerList\":[]}}"));
        server.route("/qrcode/changeDefaultBankcard", req -> {
            List<String> cards = PayEndpoints.cards(server);
            int id = Integer.parseInt(req.param("bankcardId"));
            if (id < FIRST_CARD_ID || id >= FIRST_CARD_ID + cards.size()) {
                req.json("{\"error\":{\"code\":119001,\"message\":\"No such card\",\"level\":2}}");
                return;
            }
            server.state.put("qr.default", id);
            String card = cards.get(id - FIRST_CARD_ID);
            req.json("{\"data\":{\"bankcardId\":\"" + id + "\",\"bankcardNo\":\"" + card.substring(card.length() - 4)
                    + "\",\"bankcardName\":\"Bank card\",\"isDefault\":true,\"isSign\":true,\"isEnable\":true}}");
        });
        server.route("/qrcode/savePaySettings", req -> {
            server.state.put("qr.loopPay", req.param("customPaySettingsPower") + "|" + req.param("bankcardIds"));
            req.json("{\"data\":{}}");
        });
    }

    /** The QR pages keep card id "1" for themselves (it is left out of the loop pay list), so cards start here. */
    private static final int FIRST_CARD_ID = 101;

    private static String qrCards(List<String> cards) {
        StringBuilder list = new StringBuilder("[");
        for (int i = 0; i < cards.size(); i++) {
            String card = cards.get(i);
            list.append(i == 0 ? "" : ",").append("{\"bankcardId\":\"").append(FIRST_CARD_ID + i).append("\",\"bankcardNo\":\"")
                    .append(card.substring(card.length() - 4)).append("\",\"bankcardName\":\"Bank card\",\"isDefault\":").append(i == 0)
                    .append(",\"isSign\":true,\"isEnable\":true}");
        }
        return list.append("]").toString();
    }
}
