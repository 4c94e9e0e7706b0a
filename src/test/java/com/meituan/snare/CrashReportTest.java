package com.meituan.snare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * J32: an uncaught exception reaches each registered crash handler that its filter lets through,
 * and is counted.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private final List<CrashHandlerConfig> registered = new ArrayList<>();

    @After
    public void tearDown() {
        for (CrashHandlerConfig config : registered) {
            ExceptionHandlerManager.unregister(config);
        }
    }

    @Test
    public void uncaughtExceptionIsReportedToHandlersThatAcceptItAndCounted() throws Exception {
        // Crashes are counted under the app that registered the first handler (the app's start
        // registers the performance SDK's); under Robolectric that may be an earlier test's app.
        Application app = RuntimeEnvironment.getApplication();
        Field counted = ExceptionHandlerManager.class.getDeclaredField("context");
        counted.setAccessible(true);
        Context counts = (Context) counted.get(null);
        ExceptionHandlerManager.resetAll(counts);
        List<CrashRecord> taken = new ArrayList<>();
        List<CrashRecord> refused = new ArrayList<>();
        register(new CrashHandlerConfig.Builder(app, taken::add).setTag("takes").build());
        register(new CrashHandlerConfig.Builder(app, refused::add).setTag("refuses")
                .setFilter((type, thread, throwable, config) -> false).build());

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.setUncaughtExceptionHandler(null);
        crashing.start();
        crashing.join();

        assertEquals(1, taken.size());
        assertTrue(taken.get(0).getThreadName().contains("boom"));
        assertEquals(0, refused.size());
        assertEquals(1, ExceptionHandlerManager.getJavaExceptionCount(counts));
    }

    private void register(CrashHandlerConfig config) {
        registered.add(config);
        ExceptionHandlerManager.register(config);
    }
}
