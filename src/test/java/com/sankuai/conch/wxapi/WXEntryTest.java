/*
 * Runs the WeChat callback screen and the app's file providers under Robolectric. The first test
 * starts WXEntryActivity with WeChat's response extras. It then checks the action, code and result
 * of the last broadcast the application sent, and that the screen finishes; a second launch with
 * an empty intent must finish as well. The second test turns files in the cache and files
 * directories into content URIs under two authorities and checks the exact strings.
 */
package com.sankuai.conch.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** J13: WeChat's answer to a login reaches the app as a "weixinshare" broadcast with its code. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    @Test
    public void authAnswerIsBroadcastAndTheEntryCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Intent fromWeChat = new Intent(app, WXEntryActivity.class)
                .putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_sendauth_resp_token", "code-7");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();

        // Only the last broadcast is checked, so any sent earlier do not matter.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("weixinshare", sent.get(sent.size() - 1).getAction());
        assertEquals("code-7", sent.get(sent.size() - 1).getStringExtra("code"));
        // The default of -1 makes a missing result extra fail instead of passing as 0.
        assertEquals(0, sent.get(sent.size() - 1).getIntExtra("result", -1));
        assertTrue(entry.isFinishing());

        WXEntryActivity stray = Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)).setup().get();
        assertTrue(stray.isFinishing());
    }

    @Test
    public void appFilesAreSharedThroughItsProviders() {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Uri shared = FileProvider.getUriForFile(app, "com.sankuai.conch.fileprovider", photo);
        assertEquals("content://com.sankuai.conch.fileprovider/cache/photo.jpg", shared.toString());
        Uri apk = FileProvider.getUriForFile(app, "com.sankuai.conch.apkupdate", new File(app.getFilesDir(), "update.apk"));
        assertEquals("content://com.sankuai.conch.apkupdate/files/update.apk", apk.toString());
    }
}
