/*
 * Checks start-up. The launch intent leads to the guide and then to the main screen, a signed-in
 * start uploads the push token, a device id is made when telephony refuses its id, and
 * MainActivity passes deep links on. next runs the main looper for 250 ms so a delayed start
 * happens, then removes the started intent. nextScreen skips started intents that carry neither a
 * component nor data. The second WelcomeActivity in launcherShowsGuideOnceThenMain goes to
 * MainActivity only because the first pass went through the guide in the same test.
 */
package com.sankuai.conch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.dianping.base.push.pushservice.Push;
import com.meituan.android.common.performance.PerformanceManager;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.conch.application.ConchApplication;
import com.sankuai.conch.main.GuideActivity;
import com.sankuai.conch.main.MainActivity;
import com.sankuai.conch.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** J1: the launcher leads to the guide on the first run, later straight to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent next(android.app.Activity activity) {
        // 250 ms lets the welcome screen's delayed start run before the intent is read.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen started, past the system's permission request. */
    private static Intent nextScreen(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Skips started intents with neither a component nor data, such as the permission request,
        // until a real screen or null is reached.
        while (intent != null && intent.getComponent() == null && intent.getData() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void launcherShowsGuideOnceThenMain() {
        Application app = RuntimeEnvironment.getApplication();
        // The application's own startup has already run and set the static context.
        assertSame(app, ConchApplication.context);
        assertNotNull(PerformanceManager.getContext());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        Intent toGuide = next(Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get());
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(3, false);
        guide.findViewById(R.id.btn_forward_main).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Second launch in the same test: after the guide has been shown, the welcome screen goes
        // straight to the main screen.
        Intent toMain = next(Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get());
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
    }

    @Test
    public void signedInStartUploadsThePushToken() throws Exception {
        StubServer server = StubServer.start();
        // The server is started inside the test, so finally stops it even when an assert fails.
        try {
            Application app = RuntimeEnvironment.getApplication();
            TestApp.pointHostsAt(server, app);
            // Signs in user 7 so MainActivity's start sends the profile update.
            TestApp.signIn(app, 7L, "push-user");
            Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
            // Blocks until the server has received the profile update request.
            TestApp.waitFor(() -> server.last("/conch/userProfile/update") != null);
            assertEquals(Push.getToken(app), DeviceInfo.pushId);
            // The pushToken parameter the server received must be the same token that DeviceInfo
            // stored.
            assertEquals(Push.getToken(app), server.last("/conch/userProfile/update").param("pushToken"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void refusedTelephonyIdStillGivesADeviceId() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The system refuses the telephony id (as Android 10 does for apps); the id is then made from the device's own properties.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // Cleared so the id must be made afresh during MainActivity's setup.
        DeviceInfo.deviceId = null;
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // Fifteen upper-case hexadecimal characters are expected even though the telephony id was
        // refused.
        assertTrue(DeviceInfo.deviceId, DeviceInfo.deviceId.matches("[0-9A-F]{15}"));
    }

    @Test
    public void deepLinkToAnotherScreenIsPassedOn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iconch://mine/accountSafe")).setClass(app, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // The accountSafe link is passed on as a data intent with the same URI.
        assertEquals("iconch://mine/accountSafe", nextScreen(main).getData().toString());

        Intent msg = new Intent(Intent.ACTION_VIEW, Uri.parse("iconch://index/msgcenter")).setClass(app, MainActivity.class);
        MainActivity cold = Robolectric.buildActivity(MainActivity.class, msg).setup().get();
        // The msgcenter link is started as an explicit MsgCenterActivity intent.
        assertEquals("com.sankuai.conch.main.index.MsgCenterActivity", nextScreen(cold).getComponent().getClassName());
    }
}
