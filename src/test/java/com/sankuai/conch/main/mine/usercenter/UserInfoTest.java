/*
 * Tests the profile flows of a signed-in user against a stub server with passport and pay
 * endpoints. setUp registers a user with a password on the server and saves a matching local user
 * whose token the server issued, so every screen's requests carry a token the server knows. Each
 * test builds a screen from the intent the previous one launched and passes results back with
 * receiveResult, so the main tab, profile and editors run in the order the app links them. `find`
 * searches a view tree for the WebView.
 */
package com.sankuai.conch.main.mine.usercenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.passport.AccountManager;
import com.meituan.passport.pojo.User;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.view.UCUniversalItemView;
import com.sankuai.conch.R;
import com.sankuai.conch.main.MainActivity;
import com.sankuai.conch.main.index.cache.TabsCache;
import com.sankuai.conch.main.index.view.tab.TitleIndicator;
import com.sankuai.conch.main.mine.usercenter.model.MineItem;
import com.sankuai.conch.main.mine.usercenter.activity.LoginPasswordChangeActivity;
import com.sankuai.conch.main.mine.usercenter.activity.NicknameChangeActivity;
import com.sankuai.conch.main.mine.usercenter.activity.PassportSafetyActivity;
import com.sankuai.conch.main.mine.usercenter.activity.UserInfoActivity;
import com.sankuai.conch.main.mine.usercenter.activity.bindphone.BindPhoneActivity;
import com.sankuai.conch.main.mine.usercenter.activity.bindphone.BindPhoneWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.sankuai.conch.TestApp;
import stubserver.PassportEndpoints;
import stubserver.PayEndpoints;
import stubserver.StubServer;

/** J8/J9: the signed-in user's profile from the mine tab: nickname, birthday and avatar change, login password change, bind phone. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    /**
     * The server holds the user under this number; later checks read the username and password
     * back by it.
     */
    private static final String MOBILE = "13800000005";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Clears any saved tab info so the main screen does not start from cached tabs.
        TabsCache.getInstance("" + app.getCacheDir()).setTabsInfo(null);
        TestApp.pointHostsAt(server, app);
        PassportEndpoints.addUser(server, MOBILE, "conch", "secret123");
        User user = new User();
        user.id = 1005;
        user.mobile = MOBILE;
        user.username = "conch";
        // Marks the account as having a password; the server password "secret123" is what the
        // password-change test uses as the current one.
        user.hasPassword = 1;
        // The token comes from the server for this number, so server-side lookups by token find
        // this user.
        user.token = PassportEndpoints.issueToken(server, MOBILE);
        AccountManager.getInstance(app).saveUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nicknameAndBirthdayChangeFromTheMineTab() throws Exception {
        // The header shows the account's name from the server, not the one the device saved at sign-in.
        User saved = UserSession.getUser();
        // The local name "saved" differs from the server's "conch", so a header showing "conch"
        // proves the name came from the server.
        saved.username = "saved";
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(saved);
        PayEndpoints.setRealName(server, saved.token, "Li Lei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Waits for the main-page request before switching to tab index 2.
        TestApp.waitFor(() -> server.last("/conch/main_v2") != null);
        ((TitleIndicator) main.findViewById(R.id.pagerindicator)).setCurrentTab(2);
        // The nickname view is created only once the tab's page loads, so the wait checks that it
        // exists before reading its text.
        TestApp.waitFor(() -> server.last("/conch/myPage") != null && main.findViewById(R.id.head_user_nickname) != null
                && "conch".equals(((TextView) main.findViewById(R.id.head_user_nickname)).getText().toString()));
        // A user who took a real name shows as certified.
        assertEquals(R.drawable.couch_mine_user_certified, shadowOf(((ImageView) main.findViewById(R.id.head_user_certified)).getDrawable()).getCreatedFromResId());
        // The server's floors carry their links: account security opens its screen.
        TestApp.find(main.findViewById(R.id.item_view_container), UCUniversalItemView.class,
                v -> "Account security".equals(((MineItem) v.getTag()).getName())).performClick();
        assertEquals(PassportSafetyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.head_container).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), open.getComponent().getClassName());

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        UCUniversalItemView nickname = info.findViewById(R.id.nicknameItem);
        TestApp.waitFor(() -> "conch".equals(nickname.getTipsTextView().getText().toString()));
        assertEquals("Not set", ((UCUniversalItemView) info.findViewById(R.id.birthdayItem)).getTipsTextView().getText().toString());
        nickname.performClick();
        Intent change = shadowOf(info).getNextStartedActivityForResult().intent;
        NicknameChangeActivity editor = Robolectric.buildActivity(NicknameChangeActivity.class, change).setup().get();
        TextView field = editor.findViewById(R.id.editTextNickname);
        assertEquals("conch", field.getText().toString());
        // "1abcd" starts with a digit, so it is rejected on the device and no settings request
        // reaches the server.
        field.setText("1abcd");
        editor.findViewById(R.id.submitNickname).performClick();
        assertEquals(null, server.last("/user/settings/" + UserSession.getToken()));
        assertEquals("The nickname must start with a letter or a Chinese character", ShadowToast.getTextOfLatestToast());

        field.setText("Shelly");
        editor.findViewById(R.id.submitNickname).performClick();
        TestApp.waitFor(editor::isFinishing);
        assertEquals("Shelly", PassportEndpoints.username(server, MOBILE));
        assertEquals("Shelly", UserSession.getUsername());
        // Passing the editor's own result intent back is what updates the profile item's text.
        shadowOf(info).receiveResult(change, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("Shelly", nickname.getTipsTextView().getText().toString());

        // The session keeps its token, so a second change goes through too.
        nickname.performClick();
        NicknameChangeActivity again = Robolectric.buildActivity(NicknameChangeActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        ((TextView) again.findViewById(R.id.editTextNickname)).setText("Shelly2");
        again.findViewById(R.id.submitNickname).performClick();
        TestApp.waitFor(again::isFinishing);
        assertEquals("Shelly2", PassportEndpoints.username(server, MOBILE));

        // Birthday: the picked day reaches the server for the session's user; the profile then shows the server's.
        info.findViewById(R.id.birthdayItem).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePickerView)).updateDate(1990, 4, 17);
        picker.findViewById(R.id.datePickerConfirm).performClick();
        TestApp.waitFor(() -> "1990-05-17".equals(((UCUniversalItemView) info.findViewById(R.id.birthdayItem)).getTipsTextView().getText().toString()));
        // A second profile screen from the same intent shows the date again, so the value comes
        // from the server's reload.
        UserInfoActivity reopened = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        TestApp.waitFor(() -> "1990-05-17".equals(((UCUniversalItemView) reopened.findViewById(R.id.birthdayItem)).getTipsTextView().getText().toString()));
    }

    @Test
    public void avatarFromTheAlbumIsUploadedForTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted so that choosing from the album goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).setup().get();
        info.findViewById(R.id.userLogoItem).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.changePicFromAlbum).performClick();
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        File picked = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 400×300 JPEG in the cache directory is the picture the album returns.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The crop app answers with the picture it was handed.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result hands back the same data URI it was given.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(crop.getData()));
        // Image loading hands its result over after a batch delay: the clock runs on while the upload is awaited.
        for (int i = 0; i < 30 && UserSession.getUser().avatarurl == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        assertTrue(UserSession.getUser().avatarurl != null);
        // The picture sent for the session's user is what its new avatar address serves.
        byte[] sent = server.last("/user/settings/" + UserSession.getToken()).parts.get("pic");
        try (InputStream in = new URL(UserSession.getUser().avatarurl).openStream()) {
            assertArrayEquals(sent, in.readAllBytes());
        }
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
        // Kept because the first request goes to the settings path that carries this token, and
        // success must replace it.
        String before = UserSession.getToken();
        change.findViewById(R.id.submit).performClick();
        TestApp.waitFor(() -> server.last("/user/settings/" + before) != null);
        // A short real sleep and an idle let the server's refusal be handled before checking that
        // the screen stayed open.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertFalse(change.isFinishing());
        // The wrong current password leaves the server password unchanged.
        assertTrue(PassportEndpoints.passwordMatches(server, MOBILE, "secret123"));

        ((TextView) change.findViewById(R.id.editTextOldPassword)).setText("secret123");
        change.findViewById(R.id.submit).performClick();
        TestApp.waitFor(change::isFinishing);
        assertTrue(PassportEndpoints.passwordMatches(server, MOBILE, "newsecret9"));
        // A successful change gives the session a new token while the user stays logged in.
        assertFalse(before.equals(UserSession.getToken()));
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void bindPhoneFromTheProfileNeedsTheSentCode() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        User user = UserSession.getUser();
        // Clearing the mobile on the device makes the bind item open the native bind screen for a
        // result; with a mobile set it opens the web screen instead.
        user.mobile = null;
        AccountManager.getInstance(app).saveUser(user);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).setup().get();
        info.findViewById(R.id.bindPhoneItem).performClick();
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, open).setup().get();
        ((TextView) bind.findViewById(R.id.mobile_phone)).setText("13900000006");
        bind.findViewById(R.id.get_code).performClick();
        TestApp.waitFor(() -> server.last("/user/sendnew2") != null);
        // The sent code is read from the server state map, keyed by the number it was sent to.
        String code = ((Map<?, ?>) server.state.get("conch.bindCodes")).get("13900000006").toString();

        ((TextView) bind.findViewById(R.id.code)).setText(code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.submit).performClick();
        TestApp.waitFor(() -> server.last("/user/verifynew2") != null);
        // A wrong code gets a server answer but leaves the bind screen open.
        assertFalse(bind.isFinishing());
        ((TextView) bind.findViewById(R.id.code)).setText(code);
        bind.findViewById(R.id.submit).performClick();
        TestApp.waitFor(bind::isFinishing);
        // The device stores the new number in masked form.
        assertEquals("139****0006", UserSession.getUser().mobile);
        // The server now finds the same user, named "conch", under the new number.
        assertEquals("conch", PassportEndpoints.username(server, "13900000006"));
        shadowOf(info).receiveResult(open, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertEquals("139****0006", ((UCUniversalItemView) info.findViewById(R.id.bindPhoneItem)).getTipsTextView().getText().toString());
        // The profile reloads from the server on return: it shows the mobile now bound.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).setup().get();
        TestApp.waitFor(() -> server.last("/conch/user-center/detail") != null && "139****0006".equals(
                ((UCUniversalItemView) again.findViewById(R.id.bindPhoneItem)).getTipsTextView().getText().toString()));
    }

    @Test
    public void rebindPhoneGoesThroughThePortalPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The mobile from setUp is still set, so the item starts the web screen with a plain
        // start, not one for a result.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).setup().get();
        info.findViewById(R.id.bindPhoneItem).performClick();
        BindPhoneWebActivity web = Robolectric.buildActivity(BindPhoneWebActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        WebView page = find(web.getWindow().getDecorView());
        // The page URL carries the session token as its "token" query parameter.
        assertEquals(UserSession.getToken(), Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("token"));

        // The portal's page after the risk check: the native bind screen opens.
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://i.portal.example/platform/webview/ok?method=riskrebind&status=0", null);
        Intent bind = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        shadowOf(web).receiveResult(bind, Activity.RESULT_OK, new Intent());
        // A RESULT_OK answer from the bind screen finishes the web screen.
        assertTrue(web.isFinishing());
    }

    private static WebView find(View view) {
        // Same depth-first search as in the settings test: the first WebView found wins, and null
        // means there is none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
