/*
 * Seeds the stub server so the signed-in user has WeChat no-password pay turned on, then walks
 * from the pay manager list to the setting page and back to off. The list row must read On and
 * open WechatPayNoPasswordActivity, where the page must show a checked box, the title and the
 * opened info text. Clicking the box brings up a confirm dialog whose close button turns the
 * setting off. The result is checked on the box, on the server, and on a newly built list that
 * must read Off. find and waitFor are the tree search and looper-pumping poll that every step
 * relies on.
 */
package com.meituan.android.paycommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.android.payaccount.paymanager.activity.PayManagerListActivity;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.wxpay.WechatPayNoPasswordActivity;
import com.sankuai.conch.TestApp;
import com.sankuai.configuration.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.PayBaseEndpoints;
import stubserver.StubServer;

/**
 * J14: WeChat no-password pay, opened as the pay manager list opens it: the setting comes from the
 * server, and closing it (switch, then confirm) turns it off on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatNoPasswordTest {
    private StubServer server;
    /**
     * Session token of the signed-in user, used to seed and read the per-user WeChat setting on
     * the stub.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager.Companion.getInstance(app).getPayConfig()
                .saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
        token = TestApp.signInNewUser(server, app, 1014, "13800001014", "payer");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first search for the first view of the type whose text equals text; a null text
     * matches on type alone. The cast requires any type searched with a non-null text to be a
     * TextView or a subclass.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls up to 300 times at 50 ms, about 15 s, idling the main looper each round, and returns
     * quietly when time runs out.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void openSettingIsShownAndClosed() throws Exception {
        // WeChat signed the contract earlier (WeChat itself is a host app outside this test).
        PayBaseEndpoints.setWechatNoPass(server, token, true);
        // The pay manager list offers it with the user's state; its row opens the page.
        PayManagerListActivity list = Robolectric.buildActivity(PayManagerListActivity.class).setup().get();
        View row = list.findViewById(com.meituan.android.payaccount.R.id.wechat_no_pass_pay_config);
        // The row turning visible is taken as the user's state having loaded from the server.
        waitFor(() -> row.getVisibility() == View.VISIBLE);
        assertEquals("WeChat password-free pay: On",
                ((TextView) list.findViewById(com.meituan.android.payaccount.R.id.wechat_no_pass_pay_config_label)).getText().toString());
        row.performClick();
        // Robolectric records the started intent instead of starting the page, so the test builds
        // the page from that intent.
        Intent toPage = shadowOf(list).getNextStartedActivity();
        assertEquals(WechatPayNoPasswordActivity.class.getName(), toPage.getComponent().getClassName());
        WechatPayNoPasswordActivity page = Robolectric.buildActivity(WechatPayNoPasswordActivity.class, toPage).setup().get();
        View container = page.findViewById(R.id.wechat_nopass_container);
        // The box is read only after the container is visible, because its checked state comes
        // from the server response.
        waitFor(() -> container.getVisibility() == View.VISIBLE);
        // A null text takes the first CheckBox under the cell view, whatever its label.
        CheckBox box = find(page.findViewById(R.id.cellview), CheckBox.class, null);
        assertTrue(box.isChecked());
        assertEquals(View.VISIBLE, find(page.findViewById(R.id.cellview), TextView.class, page.getString(R.string.paycommon__wechat_title)).getVisibility());
        assertEquals("已开通，小额支付无需输入密码",
                ((TextView) page.findViewById(R.id.wechat_no_password_info_text)).getText().toString());

        // Clicking the box only brings up the confirm dialog; the setting changes after the
        // dialog's button is pressed.
        box.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The close button is found by its string resource text in the dialog's view tree.
        find(confirm.getWindow().getDecorView(), Button.class, page.getString(R.string.paycommon__wxnopasspay_close_confirm)).performClick();
        waitFor(() -> !box.isChecked());
        assertFalse(box.isChecked());
        assertFalse(PayBaseEndpoints.wechatNoPassOn(server, token));
        // A new list page is built, so the label comes from a fresh load rather than from the
        // first list's views.
        TextView label = Robolectric.buildActivity(PayManagerListActivity.class).setup().get()
                .findViewById(com.meituan.android.payaccount.R.id.wechat_no_pass_pay_config_label);
        // Waits for the label to end in Off, which is set once the new list's server state
        // arrives.
        waitFor(() -> label.getText().toString().endsWith("Off"));
        assertEquals("WeChat password-free pay: Off", label.getText().toString());
    }
}
