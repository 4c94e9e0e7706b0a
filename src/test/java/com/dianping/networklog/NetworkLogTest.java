package com.dianping.networklog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/**
 * J32: the network log that the app starts (ConchApplication), written by the app's log calls and
 * uploaded for a day to the log server.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (instrumentedPackages), so the app starts afresh, with storage mounted.
@Config(shadows = NetworkLogTest.MountedStorage.class, instrumentedPackages = "com.dianping.networklog")
public class NetworkLogTest {
    /** A device whose external storage is mounted when the app starts. */
    @Implements(Environment.class)
    public static class MountedStorage extends ShadowEnvironment {
        @Implementation
        protected static String getExternalStorageState() {
            return Environment.MEDIA_MOUNTED;
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        LogConfig.setUploadUrl(server.baseUrl() + "/networklog/upload");
    }

    @After
    public void tearDown() {
        LogConfig.setUploadUrl("");
        server.stop();
    }

    @Test
    public void writtenLinesAreUploadedForTheirDay() throws Exception {
        NetworkLogHelper.logAtLevel("luban-> ack finish.");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        LogConfig.send(new String[]{today}, "conch", false, 0, 0, false, false);

        String key = "networklog:conch:" + today;
        for (int i = 0; i < 50 && !server.state.containsKey(key); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        String uploaded = (String) server.state.get(key);
        assertNotNull(uploaded);
        assertTrue(uploaded, uploaded.contains("luban-> ack finish."));
    }
}
