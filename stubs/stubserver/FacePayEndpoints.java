// Stand-in backend (not the product's code): the face pay endpoints on StubServer. Face pay answers
// plain JSON (no "data" wrapper); whether it is open, the face registered and the card it pays with
// are server state of each passport user (keyed by the user's id), the cards are the user's bound cards (PayEndpoints.cards).
package stubserver;

import java.util.List;

public final class FacePayEndpoints {
    /** The merchant that face pay opens under. */
    static final String MERCHANT_NO = "10086";

    private FacePayEndpoints() {
    }

    /** The face that the user of a token registered for face pay, as the app sent it (Base64 JPEG), or null. */
    public static String face(StubServer server, String token) {
        java.util.Map<String, Object> user = PassportEndpoints.userOfToken(server, token);
        return user == null ? null : (String) server.state.get("facepay.img:" + user.get("id"));
    }

    /** A test's own call: a shop that takes face pay. */
    public static void addShop(StubServer server, String name, String address) {
        shops(server).add(new String[]{name, address});
    }

    @SuppressWarnings("unchecked")
    private static List<String[]> shops(StubServer server) {
        return (List<String[]>) server.state.computeIfAbsent("facepay.shops", k -> new java.util.ArrayList<String[]>());
    }

    static void register(StubServer server) {
        server.route("/conch/face/queryOnOff", req -> {
            String user = user(server, req);
            if (user != null) {
                StringBuilder shops = new StringBuilder();
                for (String[] shop : shops(server)) {
                    shops.append(shops.length() == 0 ? "" : ",").append("{\"shopName\":\"").append(shop[0])
                            .append("\",\"shopAddress\":\"").append(shop[1]).append("\"}");
                }
                req.json("{\"onOff\":" + (Boolean.TRUE.equals(server.state.get("facepay.open:" + user)) ? 1 : 0)
                        + ",\"hasImg\":" + (server.state.containsKey("facepay.img:" + user) ? 1 : 0) + ",\"hasSetPayPassword\":"
                        + (PayBaseEndpoints.payPassword(server, token(req)) != null ? 1 : 0) + ",\"merchant_no\":\"" + MERCHANT_NO
                        + "\",\"shopList\":[" + shops + "],\"userAgreementLink\":\"" + server.baseUrl() + "/web/page?title=Face+pay+user+agreement"
                        + "\",\"userFeedbackLink\":\"" + server.baseUrl() + "/web/page?title=Face+pay+questions\"}");
            }
        });
        server.route("/conch/face/query", req -> {
            String user = user(server, req);
            if (user == null) {
                return;
            }
            StringBuilder list = new StringBuilder("[");
            for (String card : PayEndpoints.cards(server, token(req))) {
                list.append(list.length() > 1 ? "," : "").append("{\"cardId\":").append(card).append(",\"name\":\"Card\",\"tailNo\":\"")
                        .append(card.substring(card.length() - 4)).append("\",\"selected\":")
                        .append(card.equals(server.state.get("facepay.card:" + user)) ? 1 : 0).append("}");
            }
            // The registered face comes back by its address (/conch/face/img/<user id>).
            req.json("{" + (server.state.containsKey("facepay.img:" + user) ? "\"imgUrl\":\"" + server.baseUrl() + "/conch/face/img/" + user + "\"," : "")
                    + "\"cardBoundList\":" + list + "]}");
        });
        server.route("/conch/face/img/*", req -> {
            String face = (String) server.state.get("facepay.img:" + req.path.substring(req.path.lastIndexOf('/') + 1));
            req.reply(face == null ? 404 : 200, "image/jpeg", face == null ? new byte[0] : java.util.Base64.getMimeDecoder().decode(face));
        });
        // The token of the pay password check that the app passed before opening: issued to this user.
        server.route("/conch/face/verifytoken", req -> {
            String user = user(server, req);
            if (user != null) {
                req.json("{\"verify_success\":" + (user.equals(server.state.get("passwordtoken:" + req.param("payToken"))) ? 1 : 0) + "}");
            }
        });
        server.route("/conch/face/register", req -> {
            String user = user(server, req);
            if (user == null) {
                return;
            }
            // Without a new photo (only the card changed) the face the user registered stays.
            String face = req.param("imgB64") == null || req.param("imgB64").isEmpty() ? face(server, token(req)) : req.param("imgB64");
            String card = req.param("cardId");
            List<String> cards = PayEndpoints.cards(server, token(req));
            if (face == null || face.isEmpty() || !cards.contains(card)) {
                req.json("{\"resultType\":1,\"errorMsg\":\"No face or no such card\"}");
                return;
            }
            server.state.put("facepay.img:" + user, face);
            server.state.put("facepay.card:" + user, card);
            server.state.put("facepay.open:" + user, Boolean.TRUE);
            req.json("{\"resultType\":0}");
        });
        server.route("/conch/face/close", req -> {
            String user = user(server, req);
            if (user != null) {
                server.state.put("facepay.open:" + user, Boolean.FALSE);
                req.json("{\"resultType\":0}");
            }
        });
    }

    /** The token header that face pay requests carry (RequestInterceptor), "" for none. */
    private static String token(StubServer.Request req) {
        List<String> token = req.headers.get("token");
        return token == null || token.isEmpty() ? "" : token.get(0);
    }

    /** The id of the passport user whom the request's token signs in; without one the request is refused (null). */
    private static String user(StubServer server, StubServer.Request req) throws java.io.IOException {
        java.util.Map<String, Object> user = PassportEndpoints.userOfToken(server, token(req));
        if (user == null) {
            req.reply(401, "text/plain", new byte[0]);
            return null;
        }
        return String.valueOf(user.get("id"));
    }
}
