/*
 * Tests the settings screen on its own, without a server. The account-safety item starts the
 * passport safety screen, and the logout item shows a confirmation dialog that Cancel dismisses.
 * The clean-cache item shows the cache size, asks for confirmation, starts the cleaning service
 * and then shows the new size. `button` searches a dialog's view tree for a button by its exact
 * text.
 */
package com.sankuai.conch.main.mine.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sankuai.common.view.UCUniversalItemView;
import com.sankuai.conch.R;
import com.sankuai.conch.TestApp;
import com.sankuai.conch.main.mine.cleancache.CleanCacheDialog;
import com.sankuai.conch.main.mine.cleancache.CleanCacheService;
import com.sankuai.conch.main.mine.usercenter.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** J7/J9: the settings screen leads to account security through its link, asks before logging out, and cleans the cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Test
    public void accountSafeItemOpensPassportSafety() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.settingAccountSafe).performClick();
        // The target is compared by its fully qualified class name as a string.
        assertEquals("com.sankuai.conch.main.mine.usercenter.activity.PassportSafetyActivity",
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutDialogAsksInWords() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.exitCurrentPassport).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Texts are matched as exact English strings, so this depends on the default-locale
        // resources.
        assertNotNull(TestApp.find(ask.getWindow().getDecorView(), TextView.class, t -> "Log out of this account?".equals(t.getText().toString())));
        assertNotNull(button(ask.getWindow().getDecorView(), "Log out"));
        button(ask.getWindow().getDecorView(), "Cancel").performClick();
        assertFalse(ask.isShowing());
        // Cancel closes only the dialog; the settings screen stays open.
        assertFalse(setting.isFinishing());
    }

    private static Button button(View view, String text) {
        // Searches depth-first, checking a view before its children, and returns the first button
        // whose text matches. It returns null when none matches. A view that is not a group fails
        // the loop condition at once.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void cleanCacheEmptiesTheCacheAndShowsTheNewSize() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 4096 zero bytes give 4096 / 1024 = 4, shown as "4.00".
            out.write(new byte[4096]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UCUniversalItemView item = setting.findViewById(R.id.cleanCacheItem);
        // The size in KB (the unit suffix of the first commit's formatter is empty).
        assertEquals("4.00", item.getTipsTextView().getText().toString());

        item.performClick();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(TestApp.find(ask, TextView.class, t -> "Clear the cache?".equals(t.getText().toString())));
        button(ask, "Clear").performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof CleanCacheDialog && progress.isShowing());
        // The service is only recorded as started here and does not run, so the test calls
        // onHandleIntent on it directly.
        Intent clean = shadowOf(setting).getNextStartedService();
        assertEquals(CleanCacheService.class.getName(), clean.getComponent().getClassName());
        // The service works on its own thread, done well before the progress dialog closes.
        Robolectric.buildService(CleanCacheService.class, clean).get().onHandleIntent(clean);
        assertFalse(cached.exists());
        // Advancing 2.5 s lets the progress dialog's delayed close run; only after that does the
        // tip show "0.00".
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(progress.isShowing());
        assertEquals("0.00", item.getTipsTextView().getText().toString());
    }
}
