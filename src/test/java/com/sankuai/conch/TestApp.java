package com.sankuai.conch;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.meituan.passport.AccountManager;
import com.meituan.passport.pojo.User;
import com.sankuai.configuration.ConfigManager;
import com.sankuai.configuration.EnvConfig;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What tests do before they open a screen: the app's hosts pointed at the stand-in server, as the host config screen saves them, and a user signed in. */
public final class TestApp {
    private TestApp() {
    }

    public static void pointHostsAt(StubServer server, Context app) {
        ConfigManager hosts = ConfigManager.Companion.getInstance(app);
        for (EnvConfig config : new EnvConfig[]{hosts.getPayConfig(), hosts.getOpenConfig()}) {
            config.saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
        }
    }

    public static void signIn(Context app, long id, String token) {
        User user = new User();
        user.id = id;
        user.token = token;
        AccountManager.getInstance(app).saveUser(user);
    }

    /** A new user of the sign-in service (password "secret123") signed in on the device, as the app's sign-in does; answers the session token. */
    public static String signInNewUser(StubServer server, Context app, long id, String mobile, String username) {
        stubserver.PassportEndpoints.addUser(server, mobile, username, "secret123");
        String token = stubserver.PassportEndpoints.issueToken(server, mobile);
        signIn(app, id, token);
        return token;
    }

    /** The device's GPS reports a fix in Shanghai (the discount and search screens need the user's place). */
    public static void locate(Context app) {
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        locations.simulateLocation(fix);
    }

    /** Runs the main looper until done holds (background requests included), for up to five seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** On the pay flow's bind page that toBind opens: enters a card and confirms the success dialog. */
    public static com.meituan.android.pay.activity.PayActivity bindCard(Intent toBind) throws InterruptedException {
        com.meituan.android.pay.activity.PayActivity pay = org.robolectric.Robolectric.buildActivity(
                com.meituan.android.pay.activity.PayActivity.class, new Intent(toBind)).setup().get();
        waitFor(() -> pay.findViewById(com.meituan.android.pay.R.id.mpay__bank_info_factors) != null);
        android.widget.LinearLayout factors = pay.findViewById(com.meituan.android.pay.R.id.mpay__bank_info_factors);
        String[] values = {"6222020000001234", "Li Lei", "13800000000"};
        for (int i = 0; i < values.length; i++) {
            ((com.meituan.android.pay.widget.bankinfo.FactorView) factors.getChildAt(i)).getInput().setText(values[i]);
        }
        pay.findViewById(com.meituan.android.pay.R.id.mpay__bank_info_submit).performClick();
        waitFor(() -> pay.getSupportFragmentManager().findFragmentByTag("BindCardSuccessDialogFragment") != null);
        ((android.support.v4.app.DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("BindCardSuccessDialogFragment"))
                .getDialog().findViewById(com.meituan.android.pay.R.id.btn_i_have_known).performClick();
        return pay;
    }

    /** The first view of the type in the tree below root (root included) that passes the test, or null. */
    public static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
