/*
 * Sets up Robolectric's ShadowFingerprintManager with hardware present and one enrolled finger
 * before the verify page is built, then tells the sensor to fail and then to succeed. Each step is
 * checked on the page's text, its finishing state and the result it sets. No looper idling happens
 * between steps, so each check relies on the shadow's callback having run by the time the call
 * returns.
 */
package com.meituan.android.paybase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.meituan.android.paybase.fingerprint.OfflineVerifyFingerprintActivity;
import com.meituan.android.paybase.fingerprint.bean.VerifyFingerprintParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.Map;

/**
 * J15: offline fingerprint verify, with Robolectric's fingerprint sensor standing in for the
 * device: a finger that does not match asks to try again, a matching one ends the page with
 * result 10 and the verify result.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineVerifyFingerprintTest {
    @Test
    public void matchingFingerVerifies() {
        Application app = RuntimeEnvironment.getApplication();
        // Shadow.extract reaches the Robolectric shadow behind the system service, and it is
        // configured before the page is created so the page sees this sensor state from the start.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        Intent intent = new Intent(app, OfflineVerifyFingerprintActivity.class)
                .putExtra("param", new VerifyFingerprintParam("验证指纹支付", "", "请按压指纹", "pay"));
        OfflineVerifyFingerprintActivity page = Robolectric.buildActivity(OfflineVerifyFingerprintActivity.class, intent).setup().get();
        assertEquals("验证指纹支付", ((TextView) page.findViewById(R.id.title)).getText().toString());

        sensor.authenticationFails();
        assertEquals(page.getString(R.string.paybase__fingerprint_try_again),
                ((TextView) page.findViewById(R.id.fingerprint_pay_desc)).getText().toString());
        assertFalse(page.isFinishing());

        sensor.authenticationSucceeds();
        ShadowActivity shadow = shadowOf(page);
        assertTrue(page.isFinishing());
        assertEquals(10, shadow.getResultCode());
        // The extra is read as a Serializable and cast to a map; if it were missing, the null
        // would throw on the lookup below.
        Map<?, ?> result = (Map<?, ?>) shadow.getResultIntent().getSerializableExtra("verifyResult");
        assertEquals("1", result.get("is_fingerprint_verify_ok"));
    }
}
