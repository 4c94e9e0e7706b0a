package com.sankuai.conch.main.mine.usercenter;

import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.sankuai.conch.R;
import com.sankuai.conch.main.mine.usercenter.activity.AboutConchActivity;
import com.sankuai.configuration.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** J8: "check update" on the about screen asks the server and offers a newer version. */
@RunWith(RobolectricTestRunner.class)
public class AboutConchTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        ConfigManager.Companion.getInstance(app).getPayConfig()
                .saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
    }

    @After
    public void tearDown() {
        System.clearProperty("uptodate.host");
        server.stop();
    }

    @Test
    public void checkUpdateOffersNewerVersion() throws Exception {
        server.state.put("conch.latestVersion", 999999);
        System.setProperty("uptodate.host", server.baseUrl());
        AboutConchActivity about = Robolectric.buildActivity(AboutConchActivity.class).setup().get();
        about.findViewById(R.id.checkUpdate).performClick();
        for (int i = 0; i < 50 && (server.last("/appupdate/check") == null || ShadowDialog.getLatestDialog() == null); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(server.last("/appupdate/check"));
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
