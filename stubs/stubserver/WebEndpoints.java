// Stand-in backend (not the product's code): the endpoints of the Web part on StubServer.
package stubserver;

import java.nio.charset.StandardCharsets;

final class WebEndpoints {
    private WebEndpoints() {
    }

    static void register(StubServer server) {
        // A page titled by its "title" query parameter.
        server.route("/web/page", req -> {
            String title = req.param("title") == null ? "page" : req.param("title");
            req.reply(200, "text/html;charset=utf-8", ("<html><head><title>" + title + "</title></head><body>" + title + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        });
        // Offline service configs of a scope: cache app.js for an hour.
        server.route("/web/sw/config", req -> req.json("[{\"file\":\"app.js\",\"maxAge\":3600}]"));
        // A script of the page's scope.
        server.route("/web/app.js", req -> req.reply(200, "application/javascript",
                "document.title='app';".getBytes(StandardCharsets.UTF_8)));
    }
}
