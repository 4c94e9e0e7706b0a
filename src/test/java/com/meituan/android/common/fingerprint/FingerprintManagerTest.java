/*
 * Builds a device fingerprint with FingerprintManager from a proxy of the app's identifier
 * provider, then checks its JSON. The identifiers come from the provider and the device values
 * from Build and the context, while the failing push token and any magic key stay out. A second
 * test opens the WeChat no-password pay screen against the stub server and waits for its config
 * request. It then decrypts that request's nb_fingerprint parameter with the provider's magic
 * number as the AES key and checks the identifiers and model inside.
 */
package com.meituan.android.common.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;

import com.meituan.android.common.dfingerprint.DFPInfoProvider;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.paycommon.lib.wxpay.WechatPayNoPasswordActivity;
import com.sankuai.common.fingerprint.FingerprintInfoProvider;
import com.sankuai.configuration.ConfigManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * J35: the device fingerprint holds the app's identifiers from its provider and the device's
 * values; a value that cannot be read and the magic number stay out. The pay code sends the
 * mtguard fingerprint data, sealed with the app's magic number.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintManagerTest {
    @Test
    public void fingerprintHoldsTheAppsIdsAndTheDevice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the app's identifiers; its push token is not ready yet
        DFPInfoProvider ids = (DFPInfoProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{DFPInfoProvider.class}, (proxy, method, args) -> {
                    // Every other provider method answers with its own name after id-, so getUUID
                    // gives id-getUUID and each JSON value can be traced to the method that
                    // supplied it. getPushToken throws, and the fingerprint must still be built,
                    // just without pushToken.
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

    @Test
    public void payScreenSendsTheSealedFingerprintOfTheAppsIds() throws Exception {
        StubServer server = StubServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Points the pay config at the stub server, saved in the evn-config preferences,
            // before the screen is built so its config request is sent there.
            ConfigManager.Companion.getInstance(app).getPayConfig()
                    .saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
            Robolectric.buildActivity(WechatPayNoPasswordActivity.class, new Intent(app, WechatPayNoPasswordActivity.class)).setup();
            // Waits up to 300 rounds of 50 ms, about 15 seconds, for the config request, idling
            // the main looper each round so posted callbacks run.
            for (int i = 0; i < 300 && server.last("/api/wxnopass/config") == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String sealed = server.last("/api/wxnopass/config").param("nb_fingerprint");
            FingerprintInfoProvider ids = FingerprintInfoProvider.getInstance();
            // The parameter is Base64 text of AES output, and the key is the UTF-8 bytes of the
            // provider's magic number.
            byte[] plain = MTGuard.decryptAES(Base64.decode(sealed, Base64.DEFAULT), ids.getMagicNumber().getBytes(StandardCharsets.UTF_8), "AES");
            assertNotNull(plain);
            JSONObject json = new JSONObject(new String(plain, StandardCharsets.UTF_8));
            // optString with a null default makes a missing uuid fail the comparison with the
            // provider's value instead of throwing.
            assertEquals(ids.getUUID(), json.optString("uuid", null));
            assertEquals(ids.getChannel(), json.getString("channel"));
            assertEquals(Build.MODEL, json.getString("model"));
        } finally {
            server.stop();
        }
    }
}
