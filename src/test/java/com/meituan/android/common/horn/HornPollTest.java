/*
 * Checks that a pollDuration of 2, served for type pay in the stub server's horn config, makes the
 * alarm poll that type on every second poll broadcast. It also checks that no poll happens while
 * SharkPushState reports a connection.
 */
package com.meituan.android.common.horn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dianping.sharkpush.SharkPushState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/**
 * J33: horn config from the server sets how often a registered type is polled by the alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class HornPollTest {
    private static final String POLL_ACTION = "com.meituan.android.common.horn.horn_poll";
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The stub server answers with this map as the horn config: type pay with a poll duration
        // of 2 ticks.
        server.state.put("horn.config", Collections.singletonMap("pay", Collections.singletonMap("pollDuration", 2)));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typeIsPolledEveryConfiguredTickUnlessPushIsConnected() throws Exception {
        HornFetcher fetcher = HornFetcher.getInstance(app, server.baseUrl());
        HornAlarmManager manager = HornAlarmManager.getInstance(app);
        // Waits up to 100 rounds of 20 ms for the fetcher to hold the config, since
        // obtainPollDuration reads 0 until then.
        for (int i = 0; i < 100 && fetcher.obtainPollDuration("pay") == 0; i++) {
            Thread.sleep(20);
        }
        AtomicInteger polls = new AtomicInteger();
        manager.optPollCallback("pay", (code, message, values) -> polls.incrementAndGet());

        // Four ticks with a duration of 2 give two polls.
        tick(4);
        assertEquals(2, polls.get());

        SharkPushState.onConnected();
        // Two more ticks while push is connected add none, so the count stays at 2.
        tick(2);
        SharkPushState.onDisconnected();
        assertEquals(2, polls.get());
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) {
            // Each tick is one poll-action broadcast, delivered by idling the main looper before
            // the next one is sent.
            app.sendBroadcast(new Intent(POLL_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
