// Stand-in backend (not the product's code): the face pay endpoints on StubServer. Face pay answers
// plain JSON (no "data" wrapper); whether it is open, the face registered and the card it pays with
// are server state, the cards are the user's bound cards (PayEndpoints.cards).
package stubserver;

import java.util.List;

public final class FacePayEndpoints {
    /** The merchant that face pay opens under. */
    static final String MERCHANT_NO = "10086";

    private FacePayEndpoints() {
    }

    /** The face registered for face pay, as the app sent it (Base64 JPEG), or null. */
    public static String face(StubServer server) {
        return (String) server.state.get("facepay.img");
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
            if (signedIn(req)) {
                StringBuilder shops = new StringBuilder();
                for (String[] shop : shops(server)) {
                    shops.append(shops.length() == 0 ? "" : ",").append("{\"shopName\":\"").append(shop[0])
                            .append("\",\"shopAddress\":\"").append(shop[1]).append("\"}");
                }
                req.json("{\"onOff\":" + (Boolean.TRUE.equals(server.state.get("facepay.open")) ? 1 : 0)
                        + ",\"hasImg\":" + (face(server) != null ? 1 : 0) + ",\"hasSetPayPassword\":1,\"merchant_no\":\"" + MERCHANT_NO
                        + "\",\"shopList\":[" + shops + "]}");
            }
        });
        server.route("/conch/face/query", req -> {
            if (!signedIn(req)) {
                return;
            }
            StringBuilder list = new StringBuilder("[");
            for (String card : PayEndpoints.cards(server)) {
                list.append(list.length() > 1 ? "," : "").append("{\"cardId\":").append(card).append(",\"name\":\"Card\",\"tailNo\":\"")
                        .append(card.substring(card.length() - 4)).append("\",\"selected\":")
                        .append(card.equals(server.state.get("facepay.card")) ? 1 : 0).append("}");
            }
            req.json("{\"cardBoundList\":" + list + "]}");
        });
        // The token of the pay password check that the app passed before opening.
        server.route("/conch/face/verifytoken", req -> {
            if (signedIn(req)) {
                String token = req.param("payToken");
                req.json("{\"verify_success\":" + (PayBaseEndpoints.passwordTokenIssued(server, token) ? 1 : 0) + "}");
            }
        });
        server.route("/conch/face/register", req -> {
            if (!signedIn(req)) {
                return;
            }
            String face = req.param("imgB64");
            String card = req.param("cardId");
            List<String> cards = PayEndpoints.cards(server);
            if (face == null || face.isEmpty() || !cards.contains(card)) {
                req.json("{\"resultType\":1,\"errorMsg\":\"No face or no such card\"}");
                return;
            }
            server.state.put("facepay.img", face);
            server.state.put("facepay.card", card);
            server.state.put("facepay.open", Boolean.TRUE);
            req.json("{\"resultType\":0}");
        });
        server.route("/conch/face/close", req -> {
            if (signedIn(req)) {
                server.state.put("facepay.open", Boolean.FALSE);
                req.json("{\"resultType\":0}");
            }
        });
    }

    /** Face pay asks for the signed-in user's token; without it the request is refused. */
    private static boolean signedIn(StubServer.Request req) throws java.io.IOException {
        List<String> token = req.headers.get("token");
        if (token == null || token.isEmpty() || token.get(0).isEmpty()) {
            req.reply(401, "text/plain", new byte[0]);
            return false;
        }
        return true;
    }
}
