// Stand-in backend (not the product's code): the endpoints of the Web part on StubServer: pages,
// the offline service's configs and the static files they cache.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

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
        // The offline configs of a scope: every file under /web/static/<scope>/ is cached for an hour.
        server.route("/knb/sw/config", req -> {
            String host = req.headers.get("Host").get(0);
            String scope = req.param("scope") == null ? "" : req.param("scope");
            req.json("[{\"url\":\"^http://" + host.replace(".", "\\\\.") + "/web/static/" + scope + "/.*\",\"maxAge\":3600}]");
        });
        // Static files; each download is counted under "web.static.<path>".
        server.route("/web/static/*", req -> {
            ((AtomicInteger) server.state.computeIfAbsent("web.static." + req.path, k -> new AtomicInteger())).incrementAndGet();
            req.reply(200, "application/javascript", ("window.loaded = '" + req.path + "';").getBytes(StandardCharsets.UTF_8));
        });
    }
}
