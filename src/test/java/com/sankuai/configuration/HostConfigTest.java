/*
 * Opens the host screen, presses the one-key QA button and expects the pay host to equal the pay
 * config's QA value. It then types a custom pay host into the second child of the custom host
 * view. After the screen pauses and stops, that host must appear both in ConfigManager and in the
 * "evn-config" preferences under "pay_host".
 */
package com.sankuai.configuration;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;

import com.sankuai.conch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J12: the host screen points the app's hosts at another server: one key per environment, or a custom host. */
@RunWith(RobolectricTestRunner.class)
public class HostConfigTest {
    @Test
    public void customHostIsKeptAndOneKeySwitchesEnvironment() {
        ActivityController<HostConfigActivity> controller = Robolectric.buildActivity(HostConfigActivity.class).setup();
        HostConfigActivity screen = controller.get();
        ConfigManager config = ConfigManager.Companion.getInstance(screen);

        screen.findViewById(R.id.oneKeyQa).performClick();
        assertEquals(config.getPayConfig().getQaEnv(), config.getPayHost());

        CustomHostConfigView pay = screen.findViewById(R.id.customHostPay);
        ((EditText) pay.getChildAt(1)).setText("http://127.0.0.1:8123");
        // The saved host is checked only after these steps, so storing it may wait until then.
        controller.pause().stop();
        assertEquals("http://127.0.0.1:8123", config.getPayHost());
        assertEquals("http://127.0.0.1:8123",
                screen.getSharedPreferences("evn-config", Context.MODE_PRIVATE).getString("pay_host", null));
    }
}
