// Stand-in backend (not the product's code): the endpoints of the Account part on StubServer.
// Balance, bank cards and the no-password pay setting come from the server's state: cards are the
// ones bound through the pay flow (PayEndpoints.cards), a deposit counts once its order is paid.
// The user is the sign-in service's user of the request's session token (PassportEndpoints).
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AccountEndpoints {
    /** The balance pages' add-card link: the pay flow's bind page, answering the bound card's id (card_result=1). */
    private static final String BIND_CARD_LINK = "demowallet://launcher.example/launch?card_result=1&url=%2Fhellopay%2Fbindcard%3Fscene%3D";

    private AccountEndpoints() {
    }

    /** A test's own call: the token's user's wallet starts with this balance. */
    public static void setBalance(StubServer server, String token, String amount) {
        server.state.put("account.balance:" + PayEndpoints.user(server, token), new BigDecimal(amount));
    }

    public static BigDecimal balance(StubServer server, String token) {
        BigDecimal balance = (BigDecimal) server.state.getOrDefault("account.balance:" + PayEndpoints.user(server, token), BigDecimal.ZERO);
        for (String[] deposit : deposits(server, token)) {
            if (Boolean.TRUE.equals(server.state.get("pay.paid." + deposit[0]))) {
                balance = balance.add(new BigDecimal(deposit[1]));
            }
        }
        return balance;
    }

    /** A test's own call: the token's user's wallet is of this type (per user: the app keeps it as the signed-in user's, WalletTypeStore). */
    public static void setWalletType(StubServer server, String token, int type) {
        server.state.put(PayEndpoints.userKey(server, token, "account.walletType"), type);
    }

    /** The code last sent to the token's user's phone for setting a pay password (/api/mpm/reqsmscode), or null. */
    public static String smsCode(StubServer server, String token) {
        return (String) server.state.get(PayEndpoints.userKey(server, token, "account.sms"));
    }

    /** A test's own call: the server sent this code to the token's user's phone. */
    public static void setSmsCode(StubServer server, String token, String code) {
        server.state.put(PayEndpoints.userKey(server, token, "account.sms"), code);
    }

    /** The code sent to the token's user's phone for their pending withdrawal, or null. */
    public static String withdrawCode(StubServer server, String token, String withdrawNo) {
        return (String) server.state.get(withdrawKey(server, token, "account.withdraw.sms.", withdrawNo));
    }

    /** The no-password quota the token's user chose, or null while no-password pay is off. */
    public static Object noPassQuota(StubServer server, String token) {
        return server.state.get(PayEndpoints.userKey(server, token, "account.nopass.quota"));
    }

    /** Whether the token's user has fingerprint pay on. */
    public static boolean touchPayOn(StubServer server, String token) {
        return server.state.containsKey(PayEndpoints.userKey(server, token, "account.touchpay"));
    }

    @SuppressWarnings("unchecked")
    private static List<String[]> deposits(StubServer server, String token) {
        return (List<String[]>) server.state.computeIfAbsent("account.deposits:" + PayEndpoints.user(server, token), k -> new ArrayList<String[]>());
    }

    static void register(StubServer server) {
        registerBalance(server);
        registerCards(server);
        registerPayManager(server);
        server.route("/api/wallet/home", req -> req.json("{\"data\":{\"userInfo\":{\"walletName\":\"Wallet\",\"walletType\":" + walletType(server, PayBaseEndpoints.token(req)) + "},"
                + "\"funcsInfo\":[{\"name\":\"Bank cards\",\"subTitle\":\"" + PayEndpoints.cards(server, PayBaseEndpoints.token(req)).size() + " cards\","
                + "\"link\":\"" + (PayEndpoints.cards(server, PayBaseEndpoints.token(req)).isEmpty() ? "examplepay://wallet/bankcardbinding" : "meituanpayment://wallet/bankcardlist")
                + "\"},{\"name\":\"Balance\",\"subTitle\":\"" + money(balance(server, PayBaseEndpoints.token(req))) + "\",\"link\":\"examplepay://wallet/balance\"}],"
                + "\"settingsInfo\":[{\"name\":\"Pay settings\",\"link\":\"examplepay://wallet/paymanagement\"}]}}"));
        server.route("/api/wallet/clickHotTag", req -> req.json("{\"data\":{}}"));
        // The wallet home as a dynamic layout page: the user module carries the wallet type, the view modules
        // (layouts by name and script) the balance and the bound cards, each with the link of its page.
        server.route("/conch/picasso/wallet/walletMain", req -> {
            StringBuilder cards = new StringBuilder();
            List<String> bound = PayEndpoints.cards(server, PayBaseEndpoints.token(req));
            for (int i = 0; i < bound.size(); i++) {
                cards.append(i == 0 ? "" : ",").append(cardJson(bound.get(i), i + 1));
            }
            String modules = "{\"moduleName\":\"pay_walletMain_balance\",\"modulePath\":\"pay_walletMain_balance\",\"moduleData\":"
                    + "{\"title\":\"Balance\",\"amount\":\"" + money(balance(server, PayBaseEndpoints.token(req))) + "\",\"link\":\"examplepay://wallet/balance\"}},"
                    + "{\"moduleName\":\"pay_walletMain_bankcard\",\"modulePath\":\"pay_walletMain_bankcard\",\"moduleData\":"
                    + "{\"title\":\"Bank cards\",\"count\":" + bound.size() + ",\"cards\":[" + cards + "],\"link\":\""
                    + (bound.isEmpty() ? "examplepay://wallet/bankcardbinding" : "meituanpayment://wallet/bankcardlist") + "\"}}";
            req.json("{\"data\":{\"config\":{\"backgroundColor\":\"#FFFFFF\",\"pageVersion\":\"" + Integer.toHexString(modules.hashCode())
                    + "\"},\"viewModuleArray\":[" + modules + "],\"logicModuleArray\":[{\"moduleName\":\"pay_walletMain_userInfo\",\"moduleData\":"
                    + "{\"walletName\":\"Wallet\",\"walletType\":" + walletType(server, PayBaseEndpoints.token(req))
                    + ",\"rootDesc\":\"Paying on a rooted phone is risky\"}}]}}");
        });
    }

    private static void registerBalance(StubServer server) {
        server.route("/balance/mainPage", req -> {
            BigDecimal balance = balance(server, PayBaseEndpoints.token(req));
            req.json("{\"data\":{\"amount\":\"" + money(balance) + "\",\"rechargeButtonFlag\":1,\"withdrawButtonFlag\":"
                    + (balance.signum() > 0 ? 1 : 0) + ",\"bottomText\":\"Questions about the balance\",\"bottomLink\":\"" + server.baseUrl()
                    + "/web/page?title=Questions+about+the+balance\",\"balanceDetailLink\":\"" + server.baseUrl() + "/web/page?title=Balance+details\"}}");
        });
        server.route("/balance/balanceAmount", req -> req.json("{\"data\":{\"amount\":\"" + money(balance(server, PayBaseEndpoints.token(req))) + "\"}}"));
        server.route("/balance/rechargeStart", req -> req.json("{\"data\":{\"totalBalance\":\"" + money(balance(server, PayBaseEndpoints.token(req)))
                + "\",\"bindcardButtonText\":\"Add a card\",\"bindcard_url\":\"" + BIND_CARD_LINK + "recharge\",\"banklist_page\":"
                + cardList(server, PayBaseEndpoints.token(req), null, null) + "}}"));
        server.route("/balance/withdrawStart", req -> {
            String withdrawNo = "w" + (server.state.merge("account.withdrawSeq", 1, (a, b) -> (Integer) a + (Integer) b));
            req.json("{\"data\":{\"totalBalance\":\"" + money(balance(server, PayBaseEndpoints.token(req))) + "\",\"rate\":\"0\",\"withdrawNo\":\"" + withdrawNo
                    + "\",\"bindcard_url\":\"" + BIND_CARD_LINK + "withdraw\",\"banklist_page\":" + cardList(server, PayBaseEndpoints.token(req), balance(server, PayBaseEndpoints.token(req)), null) + "}}");
        });
        server.route("/balance/rechargeBankcardList", req -> req.json("{\"data\":{\"banklist_page\":"
                + cardList(server, PayBaseEndpoints.token(req), null, card(server, PayBaseEndpoints.token(req), req.param("cardId"))) + "}}"));
        server.route("/balance/withdrawBankcardList", req -> req.json("{\"data\":{\"banklist_page\":"
                + cardList(server, PayBaseEndpoints.token(req), balance(server, PayBaseEndpoints.token(req)), card(server, PayBaseEndpoints.token(req), req.param("cardId"))) + "}}"));
        server.route("/balance/rechargeConfirm", req -> {
            BigDecimal amount = amount(req.param("amount"));
            if (amount == null || card(server, PayBaseEndpoints.token(req), req.param("cardId")) == null) {
                req.json(error(118010, "Choose a card and an amount"));
                return;
            }
            String tradeNo = "deposit" + server.state.merge("account.depositSeq", 1, (a, b) -> (Integer) a + (Integer) b);
            deposits(server, PayBaseEndpoints.token(req)).add(new String[]{tradeNo, amount.toPlainString()});
            // The pay flow page of the deposit order: DepositActivity opens it through PaymentNavigator.
            req.json("{\"data\":{\"url\":\"/hellopay/verify?tradeno=" + tradeNo + "\"}}");
        });
        server.route("/balance/withdrawConfirm", req -> {
            BigDecimal amount = amount(req.param("amount"));
            String password = req.param("payhash");
            if (amount == null || card(server, PayBaseEndpoints.token(req), req.param("cardId")) == null) {
                req.json(error(118010, "Choose a card and an amount"));
            } else if (password == null || !password.equals(PayBaseEndpoints.payPassword(server, PayBaseEndpoints.token(req)))) {
                req.json("{\"error\":{\"code\":118012,\"message\":\"Wrong pay password\",\"level\":5}}");
            } else if (amount.compareTo(balance(server, PayBaseEndpoints.token(req))) > 0) {
                req.json(error(118011, "The balance is not enough"));
            } else {
                // The withdrawal waits for the code sent to the user's phone (an empty resultUrl asks for it).
                server.state.put(withdrawKey(server, PayBaseEndpoints.token(req), "account.withdraw.", req.param("withdrawNo")), amount);
                sendWithdrawCode(server, PayBaseEndpoints.token(req), req.param("withdrawNo"));
                req.json("{\"data\":{\"page_title\":\"Verify your phone\",\"resultUrl\":\"\",\"mobile\":\"" + java.util.Objects.toString(PayBaseEndpoints.mobile(server, PayBaseEndpoints.token(req)), "") + "\"}}");
            }
        });
        server.route("/balance/withdrawSmsCode", req -> {
            if (!server.state.containsKey(withdrawKey(server, PayBaseEndpoints.token(req), "account.withdraw.", req.param("withdrawNo")))) {
                req.json(error(118010, "No such withdrawal"));
                return;
            }
            sendWithdrawCode(server, PayBaseEndpoints.token(req), req.param("withdrawNo"));
            req.json("{\"data\":{}}");
        });
        server.route("/balance/withdrawVerifySms", req -> {
            String withdrawNo = req.param("withdrawNo");
            String pending = withdrawKey(server, PayBaseEndpoints.token(req), "account.withdraw.", withdrawNo);
            BigDecimal amount = (BigDecimal) server.state.get(pending);
            if (amount == null) {
                req.json(error(118010, "No such withdrawal"));
            } else if (!String.valueOf(req.param("smsCode")).equals(withdrawCode(server, PayBaseEndpoints.token(req), withdrawNo))) {
                req.json("{\"error\":{\"code\":118041,\"message\":\"Wrong SMS code\",\"level\":0}}");
            } else if (amount.compareTo(balance(server, PayBaseEndpoints.token(req))) > 0) {
                req.json(error(118011, "The balance is not enough"));
            } else {
                server.state.remove(pending);
                server.state.remove(withdrawKey(server, PayBaseEndpoints.token(req), "account.withdraw.sms.", withdrawNo));
                String balance = "account.balance:" + PayEndpoints.user(server, PayBaseEndpoints.token(req));
                server.state.put(balance, ((BigDecimal) server.state.getOrDefault(balance, BigDecimal.ZERO)).subtract(amount));
                // The result page is the balance page, which shows the balance after the withdrawal.
                req.json("{\"data\":{\"page_title\":\"Withdrawal submitted\",\"resultUrl\":\"examplepay://wallet/balance?scene=withdraw\"}}");
            }
        });
    }

    private static void registerCards(StubServer server) {
        server.route("/api/wallet/bankcard", req -> {
            StringBuilder debit = new StringBuilder();
            List<String> cards = PayEndpoints.cards(server, PayBaseEndpoints.token(req));
            for (int i = 0; i < cards.size(); i++) {
                debit.append(i == 0 ? "" : ",").append(cardJson(cards.get(i), i + 1));
            }
            req.json("{\"data\":{\"debit\":[" + debit + "],\"credit\":[],\"nobind\":[]}}");
        });
        server.route("/api/wallet/bankcard/detail", req -> {
            String card = card(server, PayBaseEndpoints.token(req), req.param("bankcardId"));
            req.json(card == null ? error(118020, "No such card")
                    : "{\"data\":{\"card\":" + cardJson(card, Integer.parseInt(req.param("bankcardId"))) + ",\"services\":[{\"name\":\"Pay limit\","
                    + "\"link\":\"meituanpayment://wallet/paylimit?bankcardId=" + req.param("bankcardId") + "\"}],\"setting\":[]}}");
        });
        server.route("/api/wallet/bankcard/quota", req -> {
            String card = card(server, PayBaseEndpoints.token(req), req.param("bankcardId"));
            req.json(card == null ? error(118020, "No such card")
                    : "{\"data\":{\"quota\":[{\"name\":\"Each payment\",\"desc\":\"" + money(limit(server, card, "time")) + "\"},"
                    + "{\"name\":\"Each day\",\"desc\":\"" + money(limit(server, card, "day")) + "\"}]}}");
        });
        // The pay flow's card binding page, which the card screens open through PaymentNavigator.
        server.route("/api/wallet/bindcardstart", req -> req.json("{\"data\":{\"url\":\"/hellopay/bindcard?scene=" + req.param("scene") + "\"}}"));
        // After a card is bound the list asks for its campaign: none is running.
        server.route("/api/wallet/bindcardfinish", req -> req.json("{\"data\":{}}"));
    }

    private static void registerPayManager(StubServer server) {
        server.route("/api/wallet/my/nopasspay", req -> req.json("{\"data\":{\"title\":\"Pay settings\","
                + "\"noPassPay\":{\"ifShow\":true,\"title\":\"Wallet pay settings\"},\"wxNoPassPay\":{\"ifShow\":true,\"title\":\"WeChat password-free pay: "
                + (PayBaseEndpoints.wechatNoPassOn(server, PayBaseEndpoints.token(req)) ? "On" : "Off") + "\"}}}"));
        server.route("/api/wallet/paypass", req -> {
            Object quota = noPassQuota(server, PayBaseEndpoints.token(req));
            // payhashInfo asks the user to set a pay password: only while the server holds none.
            boolean passwordSet = PayBaseEndpoints.payPassword(server, PayBaseEndpoints.token(req)) != null;
            req.json("{\"data\":{\"noPassPay\":{\"ifShow\":true,\"content\":\"" + (quota == null ? "Off" : "On, up to " + quota + " each")
                    + "\",\"tip\":\"Small payments without the password\"}" + (passwordSet ? "" : ",\"payhashInfo\":{\"title\":\"Set a pay password\",\"mobile\":\""
                    + java.util.Objects.toString(PayBaseEndpoints.mobile(server, PayBaseEndpoints.token(req)), "") + "\"}")
                    + ",\"touchPay\":{\"title\":\"Fingerprint pay\",\"finger_type\":2,\"isOpen\":" + touchPayOn(server, PayBaseEndpoints.token(req)) + "}}}");
        });
        // Fingerprint pay: turning it on is allowed while off, turning it off ("disable") while on;
        // the pay password gets a challenge, which the fingerprint check hands back.
        server.route("/api/wallet/touch-pay-allowed", req -> {
            boolean on = touchPayOn(server, PayBaseEndpoints.token(req));
            boolean disable = "disable".equals(req.param("operType"));
            req.json("{\"data\":{\"isAllowed\":" + (disable == on) + ",\"rejectDesc\":\"Fingerprint pay is "
                    + (on ? "on" : "off") + "\",\"pageTip\":\"Enter the pay password to use your fingerprint\"}}");
        });
        server.route("/api/wallet/disable-touch-pay", req -> req.json("{\"data\":{\"success\":"
                + (server.state.remove(PayEndpoints.userKey(server, PayBaseEndpoints.token(req), "account.touchpay")) != null) + ",\"message\":\"Fingerprint pay is off\"}}"));
        server.route("/api/wallet/enable-touch-pay", req -> {
            String password = PayBaseEndpoints.payPassword(server, PayBaseEndpoints.token(req));
            if (password == null || !password.equals(req.param("paypass"))) {
                req.json(error(117003, "Wrong pay password"));
                return;
            }
            String challenge = Long.toHexString(System.nanoTime());
            server.state.put(PayEndpoints.userKey(server, PayBaseEndpoints.token(req), "account.soter.challenge"), challenge);
            req.json("{\"data\":{\"success\":true,\"challenge\":\"" + challenge + "\"}}");
        });
        server.route("/api/wallet/verify-soter-info", req -> {
            String token = PayBaseEndpoints.token(req);
            boolean verified = "1".equals(req.param("is_fingerprint_verify_ok"))
                    && req.param("challenge") != null && req.param("challenge").equals(server.state.remove(PayEndpoints.userKey(server, token, "account.soter.challenge")));
            if (verified) {
                server.state.put(PayEndpoints.userKey(server, token, "account.touchpay"), Boolean.TRUE);
            }
            req.json("{\"data\":{\"open_fingerprint_pay_success\":" + verified + ",\"page_message\":\""
                    + (verified ? "Fingerprint pay is on" : "Fingerprint not verified") + "\",\"soter_verify_status\":" + (verified ? 0 : 1) + "}}");
        });
        // Setting a pay password: a code sent to the user's phone, checked before the password page.
        server.route("/api/mpm/reqsmscode", req -> {
            setSmsCode(server, PayBaseEndpoints.token(req), String.format("%06d", (int) (Math.abs(System.nanoTime()) % 1000000)));
            req.json("{\"data\":{\"message\":\"Code sent\"}}");
        });
        server.route("/api/mpm/verifysmscode", req -> req.json(String.valueOf(req.param("verifycode")).equals(smsCode(server, PayBaseEndpoints.token(req)))
                ? "{\"data\":{\"pageTitle\":\"Set a pay password\",\"pageTip\":\"Enter 6 digits\",\"confirmPageTip\":\"Enter them again\"}}"
                : error(118040, "Wrong SMS code")));
        server.route("/api/wallet/enter-nopasspay-verify", req -> req.json("{\"data\":{\"pageTip\":\"Enter the pay password\"}}"));
        server.route("/api/wallet/set-nopass-verify", req -> {
            String password = PayBaseEndpoints.payPassword(server, PayBaseEndpoints.token(req));
            if (password == null || !password.equals(req.param("paypass"))) {
                req.json(error(117003, "Wrong pay password"));
                return;
            }
            Object quota = noPassQuota(server, PayBaseEndpoints.token(req));
            req.json("{\"data\":{\"isNoPassOn\":" + (quota != null) + ",\"defaultQuota\":" + (quota == null ? 200 : quota)
                    + ",\"quotas\":[200,500,1000],\"noPassOnInfo\":{\"tipHead\":\"Payments up to ¥\",\"tipTail\":\" need no password\"}"
                    + ",\"noPassOffInfo\":\"Turn on to pay small amounts without the password\"}}");
        });
        // operateType 1 turns it on, 2 changes the quota, 3 turns it off.
        server.route("/api/wallet/setnopasspay", req -> {
            if ("3".equals(req.param("operateType"))) {
                server.state.remove(PayEndpoints.userKey(server, PayBaseEndpoints.token(req), "account.nopass.quota"));
            } else if (amount(req.param("quota")) != null) {
                server.state.put(PayEndpoints.userKey(server, PayBaseEndpoints.token(req), "account.nopass.quota"), req.param("quota"));
            } else {
                req.json(error(118030, "Choose a quota"));
                return;
            }
            req.json("{\"data\":{\"message\":\"Saved\"}}");
        });
    }

    /** A new code for the token's user's pending withdrawal, kept for the check (the phone's SMS stands in as server state). */
    private static void sendWithdrawCode(StubServer server, String token, String withdrawNo) {
        server.state.put(withdrawKey(server, token, "account.withdraw.sms.", withdrawNo), String.format("%06d", (int) (Math.abs(System.nanoTime()) % 1000000)));
    }

    /** A pending withdrawal's state key (its amount, or its code), the token's user's own. */
    private static String withdrawKey(StubServer server, String token, String name, String withdrawNo) {
        return PayEndpoints.userKey(server, token, name + withdrawNo);
    }

    private static Object walletType(StubServer server, String token) {
        return server.state.getOrDefault(PayEndpoints.userKey(server, token, "account.walletType"), 1);
    }

    /**
     * The bound cards, hung (else the first) preselected; each takes up to max, else its per-payment limit.
     * A bound card is "quickbank", the type the balance pages select ("cardpay" opens its submit_url to add a card).
     */
    private static String cardList(StubServer server, String token, BigDecimal max, String hung) {
        StringBuilder list = new StringBuilder();
        for (String card : PayEndpoints.cards(server, token)) {
            String most = money(max != null ? max : limit(server, card, "time"));
            list.append(list.length() == 0 ? "" : ",").append("{\"pay_type\":\"quickbank\",\"name\":\"Card ")
                    .append(card.substring(card.length() - 4)).append("\",\"status\":0,\"amount\":\"")
                    .append(most).append("\",\"confirm_button_text\":\"Confirm\",")
                    .append("\"amount_desc\":\"Up to ¥").append(most).append(" with this card\",\"exceed_desc\":\"More than the ¥")
                    .append(most).append(" you can use with this card\",")
                    .append("\"card_info\":{\"bank_card\":\"").append(card).append("\"}}");
        }
        int at = hung == null ? 0 : Math.max(0, list.lastIndexOf("{\"pay_type\"", list.indexOf("\"bank_card\":\"" + hung + "\"")));
        String first = list.length() == 0 ? "null" : list.substring(at, list.indexOf("}}", at) + 2);
        return "{\"page_title\":\"Choose a card\",\"mt_payment_list\":[" + list + "],\"hung_card\":" + first + "}";
    }

    private static String cardJson(String card, int id) {
        return "{\"bankcardId\":" + id + ",\"bankName\":\"Bank\",\"cardType\":\"Debit card\",\"tailNo\":\""
                + card.substring(card.length() - 4) + "\",\"backgroundColor\":\"#2E86DE\"}";
    }

    /** The card a request names, by its id in the list (1-based) or its number. */
    private static String card(StubServer server, String token, String id) {
        List<String> cards = PayEndpoints.cards(server, token);
        if (id == null) {
            return null;
        }
        if (cards.contains(id)) {
            return id;
        }
        try {
            int index = Integer.parseInt(id) - 1;
            return index >= 0 && index < cards.size() ? cards.get(index) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal limit(StubServer server, String card, String kind) {
        Map<String, Object> state = server.state;
        Object value = state.get("account.limit." + kind + "." + card);
        return value != null ? new BigDecimal(value.toString()) : new BigDecimal("time".equals(kind) ? "5000" : "20000");
    }

    private static BigDecimal amount(String value) {
        try {
            BigDecimal amount = new BigDecimal(value);
            return amount.signum() > 0 ? amount : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static String error(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":\"" + message + "\",\"level\":2}}";
    }
}
