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
        // Horn config: per type, the alarm ticks between polls, as set in state "horn.config".
        server.route("/horn/v1/config", req -> {
            Object config = server.state.getOrDefault("horn.config", new LinkedHashMap<String, Object>());
            req.json(new Gson().toJson(config));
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
