package com.meituan.android.common.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Build;

import com.meituan.android.common.dfingerprint.DFPInfoProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/**
 * J35: the device fingerprint holds the app's identifiers from its provider and the device's
 * values; a value that cannot be read and the magic number stay out.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintManagerTest {
    @Test
    public void fingerprintHoldsTheAppsIdsAndTheDevice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the app's identifiers; its push token is not ready yet
        DFPInfoProvider ids = (DFPInfoProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{DFPInfoProvider.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getPushToken")) {
                        throw new IllegalStateException("no token");
                    }
                    return "id-" + method.getName();
                });
        JSONObject json = new JSONObject(new FingerprintManager(app, ids).fingerprint());
        assertEquals("id-getUUID", json.getString("uuid"));
        assertEquals("id-getChannel", json.getString("channel"));
        assertEquals(Build.BRAND, json.getString("brand"));
        assertEquals(app.getPackageName(), json.getString("packageName"));
        assertEquals(Build.VERSION.SDK_INT, json.getInt("sdk"));
        assertFalse(json.has("pushToken"));
        assertFalse(json.has("magic"));
    }
}
