package com.meituan.android.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.meituan.android.paybase.common.store.WalletTypeStore;
import com.meituan.android.wallet.index.WalletActivity;
import com.sankuai.configuration.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * J21: the wallet home loads its page from the server with the scene it was opened with, and
 * takes the wallet type from the page's user module.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager.Companion.getInstance(app).getPayConfig()
                .saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeLoadsPageAndWalletType() throws Exception {
        server.state.put("account.walletType", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)
                .setData(Uri.parse("examplepay://wallet/home?scene=mine"));
        Robolectric.buildActivity(WalletActivity.class, intent).setup();
        for (int i = 0; i < 100 && !WalletTypeStore.getFlag(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StubServer.Request request = server.last("/conch/picasso/wallet/walletMain");
        assertNotNull(request);
        assertEquals("mine", request.param("scene"));
        assertTrue(WalletTypeStore.getFlag());
    }
}
