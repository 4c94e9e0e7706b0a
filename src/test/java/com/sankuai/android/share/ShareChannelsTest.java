package com.sankuai.android.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.sankuai.android.share.model.ShareData;
import com.sankuai.common.webview.ConchShareActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's share screen as a page's share call opens it: the share goes to the picked app
 * (WeChat and QQ are stand-ins that record it), and WeChat's answer is told to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareChannelsTest {
    private Application app;
    private final ShareData data = new ShareData("Deal", "50% off", "http://127.0.0.1/deal", null);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WXAPIFactory.SENT.clear();
        Tencent.SHARED.clear();
        for (String pkg : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    private Activity open(int channels) {
        Intent intent = new Intent(app, ConchShareActivity.class)
                .putExtra("extra_share_data", data)
                .putExtra("extra_show_channel", channels);
        return Robolectric.buildActivity(ConchShareActivity.class, intent).setup().get();
    }

    @Test
    public void userPicksWeChatOnThePanel() {
        Activity panel = open(128 | 256 | 1024);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, buttons.getChildCount());
        ((Button) buttons.getChildAt(0)).performClick();

        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
        assertEquals(0, req.scene);
        assertEquals("Deal", req.message.title);
        assertEquals("http://127.0.0.1/deal", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        // WeChat answers through the app's WeChat entry screen, which broadcasts the result.
        app.sendBroadcast(new Intent("weixinshare").putExtra("result", 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent toast = shadowOf(app).getNextStartedActivity();
        assertEquals(ToastActivity.class.getName(), toast.getComponent().getClassName());
        assertEquals(app.getString(R.string.share_success), toast.getStringExtra("text"));
    }

    @Test
    public void singleChannelSharesAtOnce() {
        Activity screen = open(512);
        assertEquals(1, Tencent.SHARED.size());
        assertEquals("Deal", Tencent.SHARED.get(0).params.getString("title"));
        assertEquals("http://127.0.0.1/deal", Tencent.SHARED.get(0).params.getString("targetUrl"));
        assertEquals(true, screen.isFinishing());
    }
}
