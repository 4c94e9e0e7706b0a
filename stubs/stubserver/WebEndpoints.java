// Stand-in backend (not the product's code): the endpoints of the Web part on StubServer.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class WebEndpoints {
    private static final String APP_JS = "document.title='app';";

    private WebEndpoints() {
    }

    /** A plain page that shows its text. */
    static void page(StubServer.Request req, String text) throws java.io.IOException {
        req.reply(200, "text/html;charset=utf-8", ("<html><head><title>" + text + "</title></head><body>" + text + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    static void register(StubServer server) {
        // A page titled by its "title" query parameter.
        server.route("/web/page", req -> page(req, req.param("title") == null ? "page" : req.param("title")));
        // Offline service configs of a scope: cache app.js for an hour.
        server.route("/web/sw/config", req -> req.json("[{\"file\":\"app.js\",\"maxAge\":3600}]"));
        // A script of the page's scope.
        server.route("/web/app.js", req -> req.reply(200, "application/javascript",
                APP_JS.getBytes(StandardCharsets.UTF_8)));
        // The latest offline bundle of a scope ("/bundle/<held bundle>/latest?scope="); index 0
        // when the app already holds it.
        server.route("/bundle/*", req -> {
            if (req.path.contains("/web/bundle.zip")) {
                req.json("{\"index\":0}");
                return;
            }
            String path = server.baseUrl() + "/web/bundle.zip?scope=" + URLEncoder.encode(req.param("scope"), "UTF-8");
            req.json("{\"index\":1,\"info\":{\"path\":\"" + path + "\",\"size\":" + bundle(req.param("scope")).length + "}}");
        });
        server.route("/web/bundle.zip", req -> req.reply(200, "application/zip", bundle(req.param("scope"))));
    }

    /** A scope's bundle: bundle.json lists its files, each stored under its index. */
    private static byte[] bundle(String scope) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("bundle.json"));
            zip.write(("[{\"url\":\"" + scope + "app.js\",\"params\":{\"Content-Type\":\"application/javascript\"}}]")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("0"));
            zip.write(APP_JS.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
