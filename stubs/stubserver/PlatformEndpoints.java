// Stand-in backend (not the product's code): the endpoints of the Platform part on StubServer.
package stubserver;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class PlatformEndpoints {
    private PlatformEndpoints() {
    }

    static void register(StubServer server) {
        // Picasso layout scripts: state "picasso.js" maps names to script text; the "picasso"
        // header lists "name:hashcode" pairs the client holds, and a script the client already
        // holds comes back without its content.
        server.route("/mapi/promotion/picassojs.bin", req -> {
            @SuppressWarnings("unchecked")
            Map<String, String> scripts = (Map<String, String>) server.state.getOrDefault("picasso.js", new LinkedHashMap<String, String>());
            String asked = req.headers.containsKey("Picasso") ? req.headers.get("Picasso").get(0) : "";
            java.util.List<Map<String, Object>> js = new java.util.ArrayList<>();
            for (String pair : asked.split("\\|")) {
                String[] parts = pair.split(":", 2);
                String text = scripts.get(parts[0]);
                if (parts[0].isEmpty() || text == null) {
                    continue;
                }
                String hash = Integer.toHexString(text.hashCode());
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", parts[0]);
                item.put("hashcode", hash);
                boolean held = parts.length > 1 && java.util.Arrays.asList(parts[1].split(",")).contains(hash);
                if (!held) {
                    item.put("content", text);
                }
                js.add(item);
            }
            req.json(new Gson().toJson(java.util.Collections.singletonMap("js", js)));
        });
        // Horn config: per type, the alarm ticks between polls, as set in state "horn.config".
        server.route("/horn/v1/config", req -> {
            Object config = server.state.getOrDefault("horn.config", new LinkedHashMap<String, Object>());
            req.json(new Gson().toJson(config));
        });
        // Network log upload: keeps each day's log under state "networklog:<tag>:<day>".
        server.route("/networklog/upload", req -> {
            if (req.param("tag") == null || req.param("day") == null) {
                req.reply(400, "text/plain", new byte[0]);
                return;
            }
            server.state.put("networklog:" + req.param("tag") + ":" + req.param("day"), req.body);
            req.json("{\"code\":200}");
        });
        // Echoes what it received, with how many requests the path has had.
        server.route("/platform/echo*", req -> {
            AtomicInteger count = (AtomicInteger) server.state.computeIfAbsent("platform.count:" + req.path, k -> new AtomicInteger());
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("method", req.method);
            json.put("path", req.path);
            json.put("query", req.query);
            json.put("body", req.body);
            json.put("count", count.incrementAndGet());
            req.json(new Gson().toJson(json));
        });
    }
}
