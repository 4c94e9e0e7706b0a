/*
 * Builds the pay settings activity through a controller so the test can later pause it. It checks
 * that the downgrade row shows its label, clicks the row's check box and expects the downgrade
 * flag set at once, then types an SDK address and expects it in SettingsStore only after pause.
 * checkBoxIn returns the first CheckBox found depth first under a view, or null.
 */
package com.meituan.android.paycommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.paybase.downgrading.DowngradeManager;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.settings.PaySettingActivity;
import com.meituan.android.paycommon.lib.settings.SettingsStore;
import com.sankuai.conch.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J14: the pay settings screen, opened as the wallet opens it: the downgrade switch takes effect
 * at once and the SDK address typed in is kept when the screen pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySettingTest {
    private static CheckBox checkBoxIn(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = checkBoxIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void switchAndAddressAreApplied() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySettingActivity.class);
        ActivityController<PaySettingActivity> controller = Robolectric.buildActivity(PaySettingActivity.class, intent).setup();
        PaySettingActivity page = controller.get();
        // TestApp.find picks the label by its text inside the switch row, and isShown requires
        // that view and all of its parents to be visible.
        assertTrue(TestApp.find(page.findViewById(R.id.downgrade_switch), TextView.class, t -> "Downgrade pay pages".contentEquals(t.getText())).isShown());
        // The click goes to the check box inside the row, not to the row itself, and the flag is
        // read with no looper idling.
        checkBoxIn(page.findViewById(R.id.downgrade_switch)).performClick();
        assertTrue(DowngradeManager.isDowngradeEnabled());

        ((EditText) page.findViewById(R.id.sdk_url).findViewById(R.id.edittext)).setText("http://sdk.test");
        // The stored value is read only after the pause, which shows the pause is what saves it.
        controller.pause();
        assertEquals("http://sdk.test", SettingsStore.getInstance(page).getSdkUrl());
    }
}
