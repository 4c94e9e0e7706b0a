package com.meituan.android.common.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.common.ConfigurationManager;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.thread.ThreadManager;
import com.sankuai.common.env.DeviceInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Platform2Endpoints;
import stubserver.StubServer;

/**
 * J35: the index screen's load time, recorded the way IndexFragment records it, reaches the
 * collect server in the minute's report once the SDK has its server config.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceStatsTest {
    private static final String PAGE = "IndexFragment";
    private StubServer server;
    private String deviceKey;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The SDK's hosts reach this machine through the JVM's HTTP proxy setting.
        URI base = URI.create(server.baseUrl());
        System.setProperty("http.proxyHost", base.getHost());
        System.setProperty("http.proxyPort", String.valueOf(base.getPort()));
    }

    @After
    public void tearDown() {
        PerformanceManager.release();
        DeviceInfo.setDeviceKey(null, deviceKey);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void indexLoadTimeIsReportedWithTheEnvironment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start (ConchApplication) fetched the SDK's config before its hosts reached this
        // machine, and the SDK fetches it once per process: start over as a new process would,
        // with the environment that the app's start gave it.
        Environment env = PerformanceManager.getEnvironment();
        PerformanceManager.release();
        Field configStarted = ConfigurationManager.class.getDeclaredField("mStarted");
        configStarted.setAccessible(true);
        configStarted.set(null, false);
        // Crash capture (J32) stays off: its process-wide handler would outlive this test.
        // the device's uuid arrives after the start (a first start fetches it)
        deviceKey = DeviceInfo.getDeviceKey();
        DeviceInfo.setDeviceKey(app, "uuid-1");
        PerformanceManager.start(app, env, null,
                PerformanceManager.Module.enableAll().disableCrash());
        waitFor(() -> Configuration.getInstance().getIsGetServerConfig());
        assertEquals(DeviceInfo.appName, server.last("/perf/config").param("token"));

        PerformanceManager.loadTimePerformanceStart(PAGE);
        Thread.sleep(5);
        PerformanceManager.loadTimePerformanceFlagGuiLoadTime(PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        PerformanceManager.loadTimePerformanceEnd(PAGE);

        shadowOf(ThreadManager.getInstance().getHandler().getLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> reports().stream().anyMatch(r -> r.contains(PAGE)));
        JSONObject report = new JSONObject(reports().stream().filter(r -> r.contains(PAGE)).findFirst().get());
        JSONObject entry = report.getJSONArray("tsd").getJSONObject(0);
        assertEquals(PAGE, entry.getJSONObject("tags").getString("pageName"));
        assertTrue(entry.getJSONObject("metrics").getLong("mobile.view.gload") >= 5);
        assertEquals("uuid-1", report.getJSONObject("env").getString("deviceId"));
    }

    @SuppressWarnings("unchecked")
    private List<String> reports() {
        List<String> reports = (List<String>) server.state.getOrDefault("perf.reports", new ArrayList<String>());
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
