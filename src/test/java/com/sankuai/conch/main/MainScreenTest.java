/*
 * Tests the main screen's tabs and the pages they load against a StubServer: the tab list the
 * server sends, the mine tab's header and items, a failed bind-card request, and the web tab. A
 * tab config from the server shows only on the next opening of the screen, so the tab tests open
 * the main screen twice, pausing in between. Each test starts from the built-in tabs, whose third
 * tab is mine, with the app's hosts pointed at a new server; switching tabs goes through the
 * TitleIndicator. Screens that taps would open are checked only by the class of the recorded
 * intent.
 */
package com.sankuai.conch.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCardListActivity;
import com.meituan.passport.LoginActivity;
import com.sankuai.conch.R;
import com.sankuai.conch.main.index.cache.TabsCache;
import com.sankuai.conch.main.index.view.tab.TitleIndicator;
import com.sankuai.conch.main.mine.usercenter.activity.AboutConchActivity;
import com.sankuai.conch.main.mine.usercenter.model.MineItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sankuai.conch.TestApp;
import stubserver.StubServer;

/** J3/J4/J7/J11: the main screen's tabs come from the server's tab config; the tabs load their pages. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Started fresh for every test and stopped in tearDown.
     */
    private StubServer server;

    /**
     * Builds a tab entry; the mine tests reuse it for items, with type "item".
     */
    private static Map<String, Object> tab(String type, String name) {
        Map<String, Object> tab = new LinkedHashMap<>();
        tab.put("type", type);
        tab.put("name", name);
        return tab;
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // The tab cache lives for the whole process: each test starts from the built-in tabs.
        TabsCache.getInstance("" + app.getCacheDir()).setTabsInfo(null);
        TestApp.pointHostsAt(server, app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns once the main_v2 request has been seen or after 50 rounds of 100 ms, with no extra
     * wait for the answer to be applied.
     */
    private MainActivity open() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        for (int i = 0; i < 50 && server.last("/conch/main_v2") == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return main;
    }

    @Test
    public void tabsFollowServerConfigAndPagesLoad() throws Exception {
        server.state.put("conch.tabs", new ArrayList<>(Arrays.asList(tab("index", "Home"), tab("discount", "Deals"),
                tab("web", "Web"), tab("mine", "Me"))));
        MainActivity first = open();
        // The first screen still has the three built-in tabs; the four served ones are kept for
        // later.
        assertEquals(3, ((TitleIndicator) first.findViewById(R.id.pagerindicator)).getTabCount());
        assertNotNull(server.last("/conch/tabs"));
        assertNotNull(server.last("/conch/main_v2"));
        // Gives the tab answer time to be stored before the second screen is opened.
        Thread.sleep(300);

        MainActivity second = open();
        // The second screen builds its tabs from the four that were stored; index 3 is the mine
        // tab.
        assertEquals(4, ((TitleIndicator) second.findViewById(R.id.pagerindicator)).getTabCount());
        ((TitleIndicator) second.findViewById(R.id.pagerindicator)).setCurrentTab(3);
        ShadowLooper.idleMainLooper();
        assertEquals("mine", second.getCurrentTab());
    }

    /**
     * Like open()'s loop, but it also waits 200 ms after the request and idles once more, so the
     * page's views are filled.
     */
    private void await(String path) throws InterruptedException {
        for (int i = 0; i < 50 && server.last(path) == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null if
     * there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void mineTabShowsHeaderAndServerItems() throws Exception {
        Map<String, Object> item = tab("item", "Cards");
        Map<String, Object> about = tab("item", "About");
        about.put("link", "iconch://mine/about");
        // One floor holding two items; only About has a link.
        server.state.put("conch.mineFloors", new ArrayList<>(Collections.singletonList(Arrays.asList(item, about))));
        MainActivity main = open();
        ((TitleIndicator) main.findViewById(R.id.pagerindicator)).setCurrentTab(2);
        await("/conch/myPage");
        ViewGroup head = main.findViewById(R.id.head_container);
        assertEquals(1, head.getChildCount());
        // Signed out, the header offers login and a tap on it opens the login screen.
        TextView login = find(head, TextView.class);
        assertEquals(main.getString(R.string.conch_mine_head_login), login.getText().toString());
        assertTrue(login.isShown());
        head.performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Notifications are on: the tab offers no button to turn them on.
        assertTrue(!main.findViewById(R.id.conch_mine_notice_open).isShown());
        ViewGroup items = main.findViewById(R.id.item_view_container);
        assertEquals(1, items.getChildCount());
        // One floor, and in it the two served items in order, so child 1 is About.
        assertEquals(2, ((ViewGroup) items.getChildAt(0)).getChildCount());
        // An item opens the screen its link names.
        ((ViewGroup) items.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(AboutConchActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Signed in with a bound card, the bank card item opens the card list.
        item.put("bankCardFloor", 1);
        String token = TestApp.signInNewUser(server, RuntimeEnvironment.getApplication(), 1010, "13800001010", "cards");
        // Binds a card to this user's account on the server, so the item knows the user has cards.
        stubserver.PayEndpoints.cards(server, token).add("6222020000001234");
        MainActivity signedIn = open();
        ((TitleIndicator) signedIn.findViewById(R.id.pagerindicator)).setCurrentTab(2);
        // Waits until the first item's tag says the user has bank cards; before that a tap would
        // not open the card list.
        TestApp.waitFor(() -> ((MineItem) ((ViewGroup) ((ViewGroup) signedIn.findViewById(R.id.item_view_container)).getChildAt(0)).getChildAt(0).getTag()).isHasBankCards());
        ((ViewGroup) ((ViewGroup) signedIn.findViewById(R.id.item_view_container)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(BankCardListActivity.class.getName(), Shadows.shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindCardItemAsksAgainAfterAFailedRequest() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Map<String, Object> item = tab("item", "Cards");
        item.put("bankCardFloor", 1);
        // One floor with one item, the bank card item.
        server.state.put("conch.mineFloors", new ArrayList<>(Collections.singletonList(Collections.singletonList(item))));
        TestApp.signInNewUser(server, app, 1011, "13800001011", "nocards");
        MainActivity main = open();
        ((TitleIndicator) main.findViewById(R.id.pagerindicator)).setCurrentTab(2);
        await("/conch/myPage");
        View cards = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.item_view_container)).getChildAt(0)).getChildAt(0);
        // No card bound: the first tap asks for the bind page while the server can't be reached.
        StubServer gone = StubServer.start();
        TestApp.pointHostsAt(gone, app);
        gone.stop();
        cards.performClick();
        // Gives the failed request about a second to finish before the hosts are switched back.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Back online, the next tap asks again.
        TestApp.pointHostsAt(server, app);
        cards.performClick();
        // Only the second tap can reach the running server; the test passes if it asks for the
        // bind page again.
        TestApp.waitFor(() -> server.last("/api/wallet/bindcardstart") != null);
    }

    @Test
    public void webTabLoadsItsLink() throws Exception {
        Map<String, Object> web = tab("web", "Web");
        web.put("jumpLink", server.baseUrl() + "/page");
        server.state.put("conch.tabs", new ArrayList<>(Arrays.asList(tab("index", "Home"), web, tab("mine", "Me"))));
        // The first opening only fetches and stores the tab config; the pause lets it be stored
        // before the second opening shows the web tab at index 1.
        open();
        Thread.sleep(300);
        MainActivity main = open();
        ((TitleIndicator) main.findViewById(R.id.pagerindicator)).setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        WebView view = find(main.getWindow().getDecorView(), WebView.class);
        // The tab loads the link with a query string added after it.
        assertTrue(Shadows.shadowOf(view).getLastLoadedUrl().startsWith(server.baseUrl() + "/page?"));

        // A page's call that waits for a permission gets its answer through the main screen.
        Shadows.shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(),
                "{\"method\":\"getContactList\",\"args\":{},\"callbackId\":\"cb\"}", "", new JsPromptResult(r -> { }));
        ShadowLooper.idleMainLooper();
        // Answers request code 120 for READ_CONTACTS with result -1, as the system would after the
        // permission dialog.
        main.onRequestPermissionsResult(120, new String[]{"android.permission.READ_CONTACTS"}, new int[]{-1});
        ShadowLooper.idleMainLooper();
        // The answer reaches the page as a loaded URL that carries "authorized":false.
        assertTrue(Shadows.shadowOf(view).getLastLoadedUrl().contains("\"authorized\":false"));
    }
}
