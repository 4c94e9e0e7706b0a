// Stand-in backend (not the product's code): the barcode cashier's pay-status query on StubServer.
// An order exists only after a test's own call scans the issued code (QuickPassEndpoints.scan);
// it then waits unpaid for the confirmation page.
package stubserver;

public final class BarcodeEndpoints {
    private BarcodeEndpoints() {
    }

    static void register(StubServer server) {
        // Answers in the field names of the barcode cashier's OrderInfo / OrderDetail / OrderItem;
        // the wallet pay goes on in the pay flow pages (WalletPayer), from the password page.
        server.route("/paycode/querypay", req -> {
            String tradeNo = (String) server.state.get("barcode.order." + req.param("query_token"));
            if (tradeNo == null) {
                req.json("{\"data\":{}}");
                return;
            }
            Object fee = server.state.get("pay.fee." + tradeNo);
            // The order pays with what the code was issued for: the card picked on the code's page, else the balance.
            String card = String.valueOf(server.state.get("barcode.card." + req.param("query_token")));
            server.state.put("pay.card." + tradeNo, card);
            String payWith = card.length() > 4 ? "Bank card(" + card.substring(card.length() - 4) + ")" : "Balance";
            req.json("{\"data\":{\"tradeno\":\"" + tradeNo + "\",\"pay_type\":\"walletpay\",\"url\":\"/hellopay/verify?tradeno=" + tradeNo
                    + "\",\"order_detail\":{\"page_title\":\"Confirm payment\",\"subject\":\"Order " + tradeNo + "\",\"button_txt\":\"Pay\","
                    + "\"pay_type\":{\"message\":\"Pay with\",\"tip\":\"" + payWith + "\"},"
                    + "\"needpay_amount\":{\"message\":\"To pay\",\"tip\":\"" + fee + "\"}}}}");
        });
    }
}
