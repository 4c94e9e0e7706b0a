/*
 * Robolectric tests of the wallet home page against a StubServer that each test starts in setUp
 * and stops in tearDown. setUp points the app's hosts at the server before it signs a user in. One
 * test follows the index's Wallet service to the home page, then checks the scene sent with the
 * page request, the wallet type flag and the user data inside each module. The others check that
 * back opens the back URL exactly as it was encoded, and that a grid cell reused for padding opens
 * nothing and is fully restored when it shows a service again.
 */
package com.meituan.android.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;

import com.meituan.android.paybase.common.store.WalletTypeStore;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.picasso.BannerJsInfo;
import com.meituan.android.wallet.index.ServiceListAdapter;
import com.meituan.android.wallet.index.WalletActivity;
import com.meituan.android.wallet.index.bean.ServiceItem;
import com.sankuai.conch.TestApp;
import com.sankuai.conch.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.AccountEndpoints;
import stubserver.PayEndpoints;
import stubserver.StubServer;

/**
 * J21: the wallet home loads its page from the server with the scene it was opened with, takes
 * the wallet type from the page's user module and lays out the modules of the balance and cards.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest {
    private StubServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Hosts must point at the stub before sign-in, so the sign-in request reaches it.
        TestApp.pointHostsAt(server, RuntimeEnvironment.getApplication());
        token = TestApp.signInNewUser(server, RuntimeEnvironment.getApplication(), 1000, "13800000021", "owner");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeLoadsPageAndWalletType() throws Exception {
        AccountEndpoints.setWalletType(server, token, 2);
        AccountEndpoints.setBalance(server, token, "100");
        PayEndpoints.cards(server, token).add("6222000011112222");
        // The index's service with the wallet home's link opens it.
        server.state.put("conch.services", new Gson().fromJson("[{'name':'Wallet','link':'examplepay://wallet/home?scene=mine'}]", List.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Services load asynchronously, so the test waits until the grid shows a TextView reading
        // Wallet.
        TestApp.waitFor(() -> TestApp.find(main.findViewById(com.sankuai.conch.R.id.vp_service_container), TextView.class,
                t -> "Wallet".equals(t.getText().toString())) != null);
        ((View) TestApp.find(main.findViewById(com.sankuai.conch.R.id.vp_service_container), TextView.class,
                t -> "Wallet".equals(t.getText().toString())).getParent()).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Resolving the intent checks that the service's link maps to the wallet activity.
        assertEquals(WalletActivity.class.getName(), intent.resolveActivity(main.getPackageManager()).getClassName());
        WalletActivity home = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        // The loop waits until the page container is visible and the wallet type flag is set, both
        // of which happen after the page response arrives.
        for (int i = 0; i < 100 && (home.findViewById(R.id.page_container).getVisibility() != View.VISIBLE || !WalletTypeStore.getFlag()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // server.last returns the latest request to the page path; its scene must be the one from
        // the link.
        StubServer.Request request = server.last("/conch/picasso/wallet/walletMain");
        assertNotNull(request);
        assertEquals("mine", request.param("scene"));
        assertTrue(WalletTypeStore.getFlag());
        // Each module's layout gets the user's data: the balance, the bound card.
        ViewGroup content = home.findViewById(R.id.wallet_index_content);
        StringBuilder data = new StringBuilder();
        // Each module view is tagged with its banner info, whose URL carries the data the module
        // received; all of them are joined for one search.
        for (int i = 0; i < content.getChildCount(); i++) {
            data.append(((BannerJsInfo) content.getChildAt(i).getTag(R.id.pay__dynamic_layout_module_view)).getUrl());
        }
        // A balance of 100 must appear formatted as 100.00, and the tail number as the card's last
        // four digits.
        assertTrue(data.toString(), data.indexOf("\"amount\":\"100.00\"") >= 0 && data.indexOf("\"tailNo\":\"2222\"") >= 0);
    }

    @Test
    public void backOpensTheBackUrlAsGiven() {
        // The page that opened the wallet home, with an encoded link in its own query.
        String back = "https://h.example/back?next=%2Fpay%3Fid%3D1%26from%3Dwallet";
        // Uri.encode encodes the already-encoded link a second time, so it travels as one backURL
        // parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("examplepay://wallet/home?scene=mine&backURL=" + Uri.encode(back)));
        WalletActivity home = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        home.onBackPressed();
        // The started intent's url extra must equal the original string, decoded once and not
        // twice.
        assertEquals(back, shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void paddingCellOfARecycledServiceOpensNothing() {
        WalletActivity home = Robolectric.buildActivity(WalletActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("examplepay://wallet/home?scene=mine"))).setup().get();
        ServiceListAdapter adapter = new ServiceListAdapter(home);
        List<ServiceItem> items = new ArrayList<>();
        for (String name : new String[]{"Cards", "Balance", "Bills"}) {
            ServiceItem item = new ServiceItem();
            item.setName(name);
            item.setDesc(name + " today");
            item.setLink("examplepay://wallet/home?scene=" + name);
            items.add(item);
        }
        adapter.setItems(items);
        GridView grid = new GridView(home);
        // Position 2 is drawn with Bills, and this view is reused below.
        View cell = adapter.getView(2, null, grid);
        // Two services are left: the third cell is padding now, drawn in the view that showed Bills.
        adapter.setItems(new ArrayList<>(items.subList(0, 2)));
        // With two items the adapter still counts three, so the third cell is padding that fills
        // out the grid.
        assertEquals(3, adapter.getCount());
        cell = adapter.getView(2, cell, grid);
        // Earlier started activities are cleared, so only the click's effect is checked.
        shadowOf(home).clearNextStartedActivities();
        cell.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // The reused view's name is blanked rather than left reading Bills.
        assertEquals("", ((TextView) cell.findViewById(com.meituan.android.library.R.id.wallet_home_service_name)).getText().toString());
        // Bills comes back with a refresh: it is drawn in the view that was padding, with its description.
        adapter.setItems(items);
        cell = adapter.getView(2, cell, grid);
        // Bills drawn in the former padding view must show its description again.
        assertEquals(View.VISIBLE, cell.findViewById(com.meituan.android.library.R.id.wallet_home_service_description).getVisibility());
    }
}
