/*
 * Tests the about screen against a stub server. Check update sends the app's version code and
 * shows a dialog when the server reports a newer version, and five quick taps on the logo open the
 * host configuration screen. setUp points the pay configuration at the stub server. The update
 * host is a system property set inside the test and cleared in tearDown, so it does not leak into
 * other tests.
 */
package com.sankuai.conch.main.mine.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sankuai.conch.R;
import com.sankuai.conch.main.MainActivity;
import com.sankuai.conch.main.mine.usercenter.activity.AboutConchActivity;
import com.sankuai.configuration.ConfigManager;
import com.sankuai.configuration.HostConfigActivity;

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
        // Set far above any real version code so the server reports an update.
        server.state.put("conch.latestVersion", 999999);
        System.setProperty("uptodate.host", server.baseUrl());
        // The main screen reads the app's version into the device info once the phone permission is granted.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        AboutConchActivity about = Robolectric.buildActivity(AboutConchActivity.class).setup().get();
        String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertTrue(((TextView) about.findViewById(R.id.aboutConchVersion)).getText().toString().contains(versionName));
        about.findViewById(R.id.checkUpdate).performClick();
        // Polls up to 50 rounds of 100 ms, because both the request and the dialog arrive after
        // background work; it stops as soon as both exist.
        for (int i = 0; i < 50 && (server.last("/appupdate/check") == null || ShadowDialog.getLatestDialog() == null); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(server.last("/appupdate/check"));
        assertNotNull(ShadowDialog.getLatestDialog());
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        assertTrue(versionCode > 0);
        // The version code is compared as the string form of the package's own value.
        assertEquals(String.valueOf(versionCode), server.last("/appupdate/check").param("versionCode"));
    }

    @Test
    public void quickLogoTapsOpenTheHostConfig() {
        AboutConchActivity about = Robolectric.buildActivity(AboutConchActivity.class).setup().get();
        // The five clicks come with no clock advance between them, so they count as quick taps.
        for (int i = 0; i < 5; i++) {
            about.findViewById(R.id.aboutConchLogo).performClick();
        }
        // Only the first started activity is checked, so the host configuration screen must be the
        // first one launched.
        assertEquals(HostConfigActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
