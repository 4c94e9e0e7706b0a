package com.sankuai.conch.main.mine.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.meituan.passport.AccountManager;
import com.meituan.passport.pojo.User;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.view.UCUniversalItemView;
import com.sankuai.conch.R;
import com.sankuai.conch.main.MainActivity;
import com.sankuai.conch.main.index.cache.TabsCache;
import com.sankuai.conch.main.index.view.tab.TitleIndicator;
import com.sankuai.conch.main.mine.usercenter.activity.LoginPasswordChangeActivity;
import com.sankuai.conch.main.mine.usercenter.activity.NicknameChangeActivity;
import com.sankuai.conch.main.mine.usercenter.activity.UserInfoActivity;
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

import java.util.function.BooleanSupplier;

import stubserver.PassportEndpoints;
import stubserver.StubServer;

/** J8: the signed-in user's profile from the mine tab: nickname change and login password change. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    private static final String MOBILE = "13800000005";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        TabsCache.getInstance("" + app.getCacheDir()).setTabsInfo(null);
        ConfigManager hosts = ConfigManager.Companion.getInstance(app);
        for (EnvConfig config : new EnvConfig[]{hosts.getPayConfig(), hosts.getOpenConfig()}) {
            config.saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
        }
        PassportEndpoints.addUser(server, MOBILE, "conch", "secret123");
        User user = new User();
        user.id = 1005;
        user.mobile = MOBILE;
        user.username = "conch";
        user.hasPassword = 1;
        user.token = PassportEndpoints.issueToken(server, MOBILE);
        AccountManager.getInstance(app).saveUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void nicknameChangeFromTheMineTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        waitFor(() -> server.last("/conch/main_v2") != null);
        ((TitleIndicator) main.findViewById(R.id.pagerindicator)).setCurrentTab(2);
        waitFor(() -> server.last("/conch/myPage") != null);
        main.findViewById(R.id.head_container).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), open.getComponent().getClassName());

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        UCUniversalItemView nickname = info.findViewById(R.id.nicknameItem);
        waitFor(() -> "conch".equals(nickname.getTipsTextView().getText().toString()));
        nickname.performClick();
        Intent change = shadowOf(info).getNextStartedActivityForResult().intent;
        NicknameChangeActivity editor = Robolectric.buildActivity(NicknameChangeActivity.class, change).setup().get();
        TextView field = editor.findViewById(R.id.editTextNickname);
        assertEquals("conch", field.getText().toString());
        field.setText("1abcd");
        editor.findViewById(R.id.submitNickname).performClick();
        assertEquals(null, server.last("/user/settings/" + UserSession.getToken()));

        field.setText("Shelly");
        editor.findViewById(R.id.submitNickname).performClick();
        waitFor(editor::isFinishing);
        assertEquals("Shelly", PassportEndpoints.username(server, MOBILE));
        assertEquals("Shelly", UserSession.getUsername());
        shadowOf(info).receiveResult(change, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("Shelly", nickname.getTipsTextView().getText().toString());
    }

    @Test
    public void loginPasswordChangeNeedsTheCurrentPassword() throws Exception {
        // The Intent PassportSafetyActivity sends; that screen itself calls a native method in onCreate.
        Context app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, LoginPasswordChangeActivity.class).setPackage(app.getPackageName());
        LoginPasswordChangeActivity change = Robolectric.buildActivity(LoginPasswordChangeActivity.class, open).setup().get();
        ((TextView) change.findViewById(R.id.editTextOldPassword)).setText("wrong-one");
        ((TextView) change.findViewById(R.id.editTextNewPassword)).setText("newsecret9");
        ((TextView) change.findViewById(R.id.editTextNewPasswordConfirm)).setText("newsecret9");
        String before = UserSession.getToken();
        change.findViewById(R.id.submit).performClick();
        waitFor(() -> server.last("/user/settings/" + before) != null);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertFalse(change.isFinishing());
        assertTrue(PassportEndpoints.passwordMatches(server, MOBILE, "secret123"));

        ((TextView) change.findViewById(R.id.editTextOldPassword)).setText("secret123");
        change.findViewById(R.id.submit).performClick();
        waitFor(change::isFinishing);
        assertTrue(PassportEndpoints.passwordMatches(server, MOBILE, "newsecret9"));
        assertFalse(before.equals(UserSession.getToken()));
        assertTrue(UserSession.isLoggedIn());
    }
}
