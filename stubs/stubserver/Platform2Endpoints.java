// Stand-in backend (not the product's code): the performance SDK's config and collect endpoints.
package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Platform2Endpoints {
    private Platform2Endpoints() {
    }

    public static void register(StubServer server) {
        // Module switches from state "perf.config" (all on by default but the frame rate: under
        // Robolectric its per-frame loop keeps the main looper busy for good, and the SDK keeps the
        // fetched config for the process); a request without a token is answered as an API error.
        server.route("/perf/config", req -> {
            boolean noToken = req.param("token") == null || req.param("token").isEmpty();
            Map<String, Object> config = new LinkedHashMap<>();
            for (String module : new String[]{"fps", "page", "loadtime", "apptime", "traffic", "crash", "anr"}) {
                config.put(module, !"fps".equals(module));
            }
            Object overrides = server.state.get("perf.config");
            if (overrides instanceof Map) {
                ((Map<?, ?>) overrides).forEach((k, v) -> config.put(String.valueOf(k), v));
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("status", noToken ? 1 : 0);
            json.put("sampleHit", !noToken);
            json.put("apiError", noToken);
            json.put("config", config);
            req.json(new Gson().toJson(json));
        });
        // Performance data and crash reports: each body is kept in state "perf.reports".
        StubServer.Endpoint collect = req -> {
            @SuppressWarnings("unchecked")
            List<String> reports = (List<String>) server.state.computeIfAbsent("perf.reports", k -> new ArrayList<String>());
            synchronized (reports) {
                reports.add(req.body);
            }
            req.json("{\"code\":0,\"message\":\"ok\"}");
        };
        server.route("/api/collect", collect);
        server.route("/data/collect.json", collect);
    }
}
