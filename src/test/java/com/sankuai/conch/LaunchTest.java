package com.sankuai.conch;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.configuration.ConfigManager;
import com.sankuai.configuration.EnvConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The README's start command (J2): the manifest's LAUNCHER activity through ConchApplication,
 * with every host pointed at the stand-in server the way HostConfigActivity points them; prints
 * the text of the screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        ConfigManager hosts = ConfigManager.getConfigManager(app);
        SharedPreferences preferences = app.getSharedPreferences("evn-config", Context.MODE_PRIVATE);
        for (EnvConfig config : new EnvConfig[]{hosts.getPayConfig(), hosts.getQrcodeConfig(),
                hosts.getCardToSignConfig(), hosts.getPassportConfig(), hosts.getOpenConfig()}) {
            config.saveCurrentEnv(server.baseUrl(), preferences);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherShowsItsScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(type, launch).setup().get();
        // The splash leads on after its delay: to the guide on the first run.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        Activity guide = open(shadowOf(welcome).getNextStartedActivity());
        assertFalse(print(guide).isEmpty());

        // The guide's last page leads on to the main screen with its tabs.
        ViewPager pages = guide.findViewById(R.id.vp_guide);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        guide.findViewById(R.id.btn_forward_main).performClick();
        Activity main = open(shadowOf(guide).getNextStartedActivity());
        TestApp.waitFor(() -> server.last("/conch/main_v2") != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(print(main).isEmpty());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Prints the text that the screen shows, and returns it. */
    private static List<String> print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen " + activity.getClass().getName() + ":");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text on the screen: pages of a pager that lie beside it are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
