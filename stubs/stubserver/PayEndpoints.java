// Stand-in backend (not the product's code): the endpoints of the Pay part on StubServer.
// The pay backend is billing: an order stays unpaid unless a test's own call (setPaid) says so.
package stubserver;

import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Endpoint;

public final class PayEndpoints {
    private PayEndpoints() {
    }

    /** A test's own call: the billing stand-in answers this order paid from now on. */
    public static void setPaid(StubServer server, String tradeNo) {
        server.state.put("pay.paid." + tradeNo, Boolean.TRUE);
    }

    /** A merchant's order, unpaid: its fee, its subject and the pay token the cashier opens it with. */
    public static void addOrder(StubServer server, String tradeNo, String payToken, String fee, String subject) {
        Map<String, String> order = new LinkedHashMap<>();
        order.put("pay_token", payToken);
        order.put("subject", subject);
        server.state.put("pay.order." + tradeNo, order);
        server.state.put("pay.fee." + tradeNo, fee);
    }

    /** A test's own call: the token's user has flash pay on; with riskSms the server also checks an SMS code it sends. */
    public static void setFlashPay(StubServer server, String token, boolean riskSms) {
        server.state.put("pay.flashpay:" + user(server, token), riskSms ? "sms" : "on");
    }

    /** A test's own call: the token's user has flash pay on with fingerprint pay, asked for on a device with an enrolled finger. */
    public static void setFlashPayFingerprint(StubServer server, String token) {
        server.state.put("pay.flashpay:" + user(server, token), "fingerprint");
    }

    /** A test's own call: a campaign is on, and each paid order shows its ad after paying. */
    public static void setCampaign(StubServer server, String title) {
        server.state.put("pay.campaign", title);
    }

    /** The cards the token's user bound so far, each as its card number; none (and none to add) without a user. */
    @SuppressWarnings("unchecked")
    public static List<String> cards(StubServer server, String token) {
        String user = user(server, token);
        return user == null ? java.util.Collections.emptyList()
                : (List<String>) server.state.computeIfAbsent("pay.cards:" + user, k -> new ArrayList<String>());
    }

    /** A test's own call: the token's user took this real name (as when binding a card). */
    public static void setRealName(StubServer server, String token, String name) {
        server.state.put("pay.realname:" + user(server, token), name);
    }

    /** The real name the token's user took when binding a card, or null. */
    static String realName(StubServer server, String token) {
        return (String) server.state.get("pay.realname:" + user(server, token));
    }

    /** Whose wallet state (cards, balance, real name, flash pay) is: the passport user id of the token (ids outlive new tokens), or null. */
    static String user(StubServer server, String token) {
        Map<String, Object> user = PassportEndpoints.userOfToken(server, token);
        return user == null ? null : String.valueOf(user.get("id"));
    }

    /** The state key of the token's user's value of this name (name + ":" + the user's id), so it outlives new tokens. */
    public static String userKey(StubServer server, String token, String name) {
        return name + ":" + user(server, token);
    }

    static void register(StubServer server) {
        // A merchant places an order (the host config screen's one-cent order); the answer is read unwrapped.
        server.route("/hellopay/gentransorder", req -> {
            String fee = req.param("total_fee");
            if (fee == null || !fee.matches("\\d{1,8}(\\.\\d{1,2})?") || Double.parseDouble(fee) <= 0) {
                req.json("{\"error\":{\"code\":118001,\"message\":\"Invalid amount\",\"level\":2}}");
                return;
            }
            String tradeNo = "O" + server.state.merge("pay.orderSeq", 1, (a, b) -> (Integer) a + (Integer) b);
            String payToken = Long.toHexString(System.nanoTime());
            addOrder(server, tradeNo, payToken, fee, req.param("subject") == null ? "Order " + tradeNo : req.param("subject"));
            req.json("{\"tradeno\":\"" + tradeNo + "\",\"trans_id\":\"" + tradeNo + "\",\"pay_token\":\"" + payToken + "\"}");
        });
        // Which cashier an order opens in: flash pay when the user has it on, else the common one with the wallet pay and its cards.
        server.route("/cashier/dispatcher", req -> {
            Map<String, String> order = order(server, req.param("tradeno"));
            if (order == null || !order.get("pay_token").equals(req.param("pay_token"))) {
                req.json("{\"error\":{\"code\":118017,\"message\":\"No such order\",\"level\":2}}");
                return;
            }
            req.json(server.state.containsKey("pay.flashpay:" + user(server, PayBaseEndpoints.token(req)))
                    ? "{\"data\":{\"flashpay\":{\"current_page\":{\"id\":0,\"text\":\"Flash pay\",\"tip\":" + new JsonPrimitive(order.get("subject"))
                    + "},\"next_page\":{\"id\":1,\"text\":\"Paying\"}}}}"
                    : "{\"data\":{\"common\":" + cashier(server, req.param("tradeno"), order, PayBaseEndpoints.token(req)) + "}}");
        });
        // Flash pay pages: the fingerprint (with the password as its fallback) or the pay password, then the SMS
        // code sent for a risk check, then the payment.
        server.route("/cashier/flashpay", req -> {
            String tradeNo = req.param("tradeno");
            String password = req.param("pay_password");
            String sms = req.param("sms_code");
            if ("1".equals(req.param("fingerprint_result"))) {
                server.state.put("pay.flashpay.password." + tradeNo, "fingerprint");
            }
            if (password != null) {
                if (!payPasswordRight(server, req, password)) {
                    req.json("{\"error\":{\"code\":965000,\"message\":\"Wrong pay password\",\"level\":2}}");
                    return;
                }
                server.state.put("pay.flashpay.password." + tradeNo, password);
            }
            if (sms != null) {
                if (!sms.equals(server.state.get("pay.sms." + tradeNo))) {
                    req.json("{\"error\":{\"code\":118015,\"message\":\"Wrong SMS code\",\"level\":2}}");
                    return;
                }
                server.state.put("pay.flashpay.sms." + tradeNo, sms);
            }
            Map<String, String> order = order(server, tradeNo);
            String page = "\"current_page\":{\"id\":1,\"text\":\"Paying\",\"tip\":" + new JsonPrimitive(order == null ? "Order " + tradeNo : order.get("subject")) + "}";
            boolean enrolled = String.valueOf(req.param("fingerprint_info")).contains("\"has_enrolled\":true");
            Object flashPay = server.state.get("pay.flashpay:" + user(server, PayBaseEndpoints.token(req)));
            if (!server.state.containsKey("pay.flashpay.password." + tradeNo) && "fingerprint".equals(flashPay) && enrolled) {
                req.json("{\"data\":{" + page + ",\"next_page\":{\"id\":2,\"fingerprintpay\":{\"verify_by_fingerprint\":true,\"finger_type\":1},"
                        + "\"verify_pay_password\":{\"page_title\":\"Enter your pay password\"}}}}");
            } else if (!server.state.containsKey("pay.flashpay.password." + tradeNo)) {
                req.json("{\"data\":{" + page + ",\"next_page\":{\"id\":2,\"verify_pay_password\":{\"page_title\":\"Enter your pay password\"}}}}");
            } else if ("sms".equals(flashPay) && !server.state.containsKey("pay.flashpay.sms." + tradeNo)) {
                sendSmsCode(server, tradeNo);
                req.json("{\"data\":{" + page + ",\"next_page\":{\"id\":3,\"verify_pay_risksms\":{\"page_title\":\"Verify your phone\","
                        + "\"page_tip\":\"Enter the code sent to " + masked(PayBaseEndpoints.mobile(server, PayBaseEndpoints.token(req))) + "\",\"button_text\":\"Pay\",\"outer_params\":{\"tradeno\":\"" + tradeNo + "\"}}}}}");
            } else {
                req.json(paid(server, tradeNo) ? "{\"data\":{\"is_payed\":true,\"current_page\":{\"id\":4,\"text\":\"Paid\"}}}" : unpaid());
            }
        });
        // The SMS page's resend button: a new code for the order named in the page's outer params.
        server.route("/cashier/verifyrisksms", req -> {
            sendSmsCode(server, req.param("tradeno"));
            req.json("{\"data\":{}}");
        });
        // The wallet pay goes on in the pay flow pages, starting with the password page, which pays with the card picked on the cashier.
        server.route("/cashier/gohellopay", req -> {
            server.state.put("pay.card." + req.param("tradeno"), String.valueOf(req.param("bank_card")));
            req.json("{\"data\":{\"pay_type\":\"quickbank\",\"url\":\""
                    + "/hellopay/verify?tradeno=" + req.param("tradeno") + "&pay_token=" + req.param("pay_token") + "\"}}");
        });
        // A wap pay goes on in the pay channel's web page; other types pay here.
        server.route("/cashier/directpay", req -> req.json("alipaywap".equals(req.param("pay_type"))
                ? "{\"data\":{\"pay_type\":\"alipaywap\",\"url\":\"" + server.baseUrl() + "/cashier/wappay?tradeno=" + req.param("tradeno") + "\"}}"
                : paid(server, req.param("tradeno")) ? "{\"data\":{\"pay_type\":\"credit\"}}" : unpaid()));
        // The wap pay channel's page of the order.
        server.route("/cashier/wappay", req -> WebEndpoints.page(req, "Pay order " + req.param("tradeno")));
        server.route("/cashier/queryorder", req -> req.json("{\"data\":{\"result\":" + paid(server, req.param("tradeno")) + "}}"));
        // Pay flow: the password page of an order, then its payment.
        server.route("/hellopay/verify", req -> req.json("{\"data\":{\"page_title\":\"Pay\",\"verify_psw\":{\"page_title\":\"Enter your pay password\","
                + "\"page_tip\":\"Order " + req.param("tradeno") + "\",\"submit_url\":\"/hellopay/pay?tradeno=" + req.param("tradeno") + "\"},"
                + "\"banklist_page\":" + paymentList(server, PayBaseEndpoints.token(req), req.param("tradeno")) + "}}"));
        server.route("/hellopay/pay", req -> {
            String password = req.param("pay_password");
            if (!payPasswordRight(server, req, password)) {
                req.json("{\"error\":{\"code\":117003,\"message\":\"Wrong pay password\",\"level\":2}}");
            } else {
                req.json(paid(server, req.param("tradeno")) ? "{\"data\":{\"is_pay_success\":true" + promotion(server, req.param("tradeno")) + "}}" : unpaid());
            }
        });
        // Binding a card: the factors to fill in, then the bound card.
        server.route("/hellopay/bindcard", req -> req.json("{\"data\":{\"page_title\":\"Add a card\",\"page_tip\":\"Fill in the card\","
                + "\"submit_url\":\"/hellopay/bindcard/submit\",\"factors\":["
                + "{\"factor_key\":\"bankcard\",\"factor_name\":\"Card number\",\"hint\":\"Card number\"},"
                + "{\"factor_key\":\"name\",\"factor_name\":\"Name\",\"hint\":\"Card holder\"},"
                + "{\"factor_key\":\"mobile\",\"factor_name\":\"Phone\",\"hint\":\"Phone of the bank\"}]}}"));
        // A user without a real name is asked to consent to the card holder's name as theirs first.
        server.route("/hellopay/bindcard/submit", req -> bindCard(server, req, false));
        server.route("/hellopay/realname/submit", req -> bindCard(server, req, true));
        server.route("/hellopay/realname/terms", req -> WebEndpoints.page(req, "The real name terms"));
    }

    private static void bindCard(StubServer server, StubServer.Request req, boolean realNameConsent) throws java.io.IOException {
        String card = req.param("bankcard");
        String token = PayBaseEndpoints.token(req);
        if (user(server, token) == null) {
            req.json("{\"error\":{\"code\":118002,\"message\":\"Sign in first\",\"level\":2}}");
            return;
        }
        if (card == null || card.length() < 12) {
            req.json("{\"error\":{\"code\":118001,\"message\":\"Invalid card number\",\"level\":2}}");
            return;
        }
        if (realNameConsent) {
            setRealName(server, token, req.param("name"));
        } else if (realName(server, token) == null) {
            req.json("{\"data\":{\"real_name_guide\":{\"page_title\":\"Verify your real name\",\"page_tip\":\"Use the card holder's name as yours, see \","
                    + "\"agreement_name\":\"the real name terms\",\"agreement_url\":\"" + server.baseUrl() + "/hellopay/realname/terms\","
                    + "\"button_text\":\"Agree\",\"submit_url\":\"/hellopay/realname/submit\"}}}");
            return;
        }
        cards(server, token).add(card);
        req.json("{\"data\":{\"bind_card_success\":\"Card ending " + card.substring(card.length() - 4) + " bound\",\"bankcard_id\":"
                + cards(server, token).size() + "}}");
    }

    /** Whether a password is the pay password the server holds for the request's user (its token). */
    static boolean payPasswordRight(StubServer server, StubServer.Request req, String password) {
        return password != null && password.equals(PayBaseEndpoints.payPassword(server, PayBaseEndpoints.token(req)));
    }

    /** A mobile as the SMS pages show it (138****5678), or "your phone" when the user has none. */
    private static String masked(String mobile) {
        return mobile == null || mobile.length() < 11 ? "your phone" : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> order(StubServer server, String tradeNo) {
        return tradeNo == null ? null : (Map<String, String>) server.state.get("pay.order." + tradeNo);
    }

    /** The code "sent" to the user's phone for this order; tests read it from the server's state. */
    private static void sendSmsCode(StubServer server, String tradeNo) {
        server.state.put("pay.sms." + tradeNo, String.format("%06d", (int) (Math.abs(System.nanoTime()) % 1000000)));
    }

    private static String promotion(StubServer server, String tradeNo) {
        Object campaign = server.state.get("pay.campaign");
        return campaign == null ? "" : ",\"promotion\":{\"ad\":{\"adType\":\"image\",\"haveAd\":\"yes\"},"
                + "\"transInfo\":{\"pageTitle\":\"" + campaign + "\",\"finalMoney\":\"" + server.state.getOrDefault("pay.fee." + tradeNo, "0.01") + "\"}}";
    }

    private static boolean paid(StubServer server, String tradeNo) {
        return Boolean.TRUE.equals(server.state.get("pay.paid." + tradeNo));
    }

    private static String unpaid() {
        return "{\"error\":{\"code\":118016,\"message\":\"The payment was not completed\",\"level\":2}}";
    }

    /** The user's payments; the one shown first (hung_card) is the card picked for the order on the cashier, else the balance. */
    private static String paymentList(StubServer server, String token, String tradeNo) {
        String hung = "{\"pay_type\":\"balancepay\",\"name\":\"Balance\",\"status\":0}";
        StringBuilder list = new StringBuilder("[" + hung);
        for (String card : cards(server, token)) {
            String payment = "{\"pay_type\":\"cardpay\",\"name\":\"Card " + card.substring(card.length() - 4)
                    + "\",\"status\":0,\"card_info\":{\"bank_card\":\"" + card + "\"}}";
            list.append(",").append(payment);
            hung = card.equals(server.state.get("pay.card." + tradeNo)) ? payment : hung;
        }
        list.append("]");
        return "{\"page_title\":\"Choose how to pay\",\"mt_payment_list\":" + list + ",\"hung_card\":" + hung + "}";
    }

    private static String cashier(StubServer server, String tradeNo, Map<String, String> order, String token) {
        Object fee = server.state.get("pay.fee." + tradeNo);
        return "{\"tradeno\":\"" + tradeNo + "\",\"subject\":" + new JsonPrimitive(order.get("subject")) + ",\"total_fee\":" + fee
                + ",\"expire_time\":0,\"pay_info\":[{\"pay_type\":\"walletpay\",\"name\":\"Wallet\",\"status\":0,\"selected\":true,"
                + "\"banklist_page\":" + paymentList(server, token, tradeNo) + "},{\"pay_type\":\"alipaywap\",\"name\":\"Alipay\",\"status\":0}]}";
    }
}
