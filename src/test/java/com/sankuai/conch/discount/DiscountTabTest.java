/*
 * Drives the discount tab and a bank's discount page against a StubServer whose state map each
 * test fills with POIs, banks, platform info or services before opening a screen. Activities
 * started by a tap are not run by Robolectric, so each test reads the recorded intent, builds the
 * next activity itself and, for the bank picker, hands the result back to the main screen. Waiting
 * is done by idling the main looper until the expected request shows up on the server or the list
 * shows the expected names. Each test starts from the built-in tabs, with the app's hosts pointed
 * at a new server and location permissions granted.
 */
package com.sankuai.conch.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.conch.discount.bean.Poi;
import com.sankuai.conch.discount.selectbanks.SelectBankActivity;
import com.sankuai.conch.main.MainActivity;
import com.sankuai.conch.main.index.cache.TabsCache;
import com.sankuai.conch.main.index.view.tab.TitleIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sankuai.conch.TestApp;
import stubserver.StubServer;

/** J5: the discount tab (and a bank's discount page) locates the user and shows the server's POIs and platform module; the filter dialog narrows the POIs to the followed banks. */
@RunWith(RobolectricTestRunner.class)
public class DiscountTabTest {
    /**
     * Started fresh in setUp and stopped in tearDown; the tests read back the requests it received
     * through last(path) and received.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The tab cache outlives a single test, so it is cleared here; without this, tabs saved by
        // another test could move the discount tab away from index 1.
        TabsCache.getInstance("" + app.getCacheDir()).setTabsInfo(null);
        TestApp.pointHostsAt(server, app);
        // Without these permissions the screens keep showing their location tip and do not send
        // the located requests these tests wait for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the map the server serves as one POI; names() reads pointName back through
     * Poi.getPointName, and bankId is what the followed-bank filter and the bank page select on.
     */
    private static Map<String, Object> poi(long id, String name, String bankId) {
        Map<String, Object> poi = new LinkedHashMap<>();
        poi.put("id", id);
        poi.put("pointName", name);
        poi.put("bankId", bankId);
        return poi;
    }

    /** The main screen from the start, on its discount tab, with the user located. */
    private MainActivity openDiscountTabLocated() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The tab bar is built from the main_v2 answer, so the tab switch waits for that request
        // first.
        await("/conch/main_v2");
        ((TitleIndicator) main.findViewById(com.sankuai.conch.R.id.pagerindicator)).setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        TestApp.locate(app);
        return main;
    }

    /**
     * Polls for up to 50 rounds of 100 ms until the server has seen path, then gives the answer
     * 300 ms more and one last idle so its views are filled. It never fails on its own: if the
     * request never comes, the caller's next assertion does.
     */
    private void await(String path) throws InterruptedException {
        for (int i = 0; i < 50 && server.last(path) == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Only the adapter rows between the header and footer views are POIs; each name is followed by
     * ';', so two rows give "Noodle House;Tea Shop;" and an empty list gives "".
     */
    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            names.append(((Poi) list.getItemAtPosition(i)).getPointName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void discountTabListsPoisAndFiltersByFollowedBanks() throws Exception {
        // Noodle House belongs to bank 7 and Tea Shop to bank 8, so following bank 7 should leave
        // only Noodle House.
        server.state.put("conch.discount.pois", new ArrayList<>(Arrays.asList(poi(1, "Noodle House", "7"), poi(2, "Tea Shop", "8"))));
        Map<String, Object> bank = new LinkedHashMap<>();
        bank.put("id", "7");
        bank.put("name", "Bank Seven");
        server.state.put("conch.discount.banks", new ArrayList<>(Arrays.asList(bank)));
        // Gson parses the single-quoted JSON into a map that the server answers as the platform
        // module.
        server.state.put("conch.discount.platformInfo", new Gson().fromJson("{'shouldShowPicassoview':0,'titleName':'Online',"
                + "'platformActivities':[{'platformName':'Web Mall','actAbbreviation':'10% off','bankInfo':{'name':'Bank Seven'}}]}", Map.class));
        // The user is signed in so the followed-bank update can be made for them.
        TestApp.signIn(RuntimeEnvironment.getApplication(), 1007, "t1007");
        MainActivity main = openDiscountTabLocated();
        await("/conch/discount/poiList");
        ListView list = main.findViewById(R.id.discount_poi_list);
        assertEquals("Noodle House;Tea Shop;", names(list));
        assertEquals("Web Mall", ((TextView) main.findViewById(R.id.tv_platformName)).getText().toString());

        assertEquals("Refresh", ((TextView) main.findViewById(R.id.conch_discount_click_refresh)).getText().toString());
        // Filter dialog: "my banks" first opens the bank selection; bank 7 is followed and confirmed.
        main.findViewById(R.id.conch_discount_modify_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.select_some_layout).performClick();
        // The filter dialog starts the bank picker for a result; the same intent is used again
        // later to hand that result back.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        SelectBankActivity banks = Robolectric.buildActivity(SelectBankActivity.class, pick).setup().get();
        await("/conch/discount/banks");
        GridView grid = banks.findViewById(R.id.bank_grid_view);
        // Position 0 is Bank Seven, the only bank the server lists.
        grid.performItemClick(null, 0, 0);
        assertEquals("1 banks selected", ((TextView) banks.findViewById(R.id.bank_has_selected_count_textview)).getText().toString());
        banks.findViewById(R.id.finish_select).performClick();
        await("/conch/discount/updateBanks");
        assertEquals(Activity.RESULT_OK, shadowOf(banks).getResultCode());
        // Delivers the picker's OK result to the main screen, as the system would after the picker
        // finishes.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null);
        filter.findViewById(R.id.conch_discount_dialog_confirm).performClick();
        // An earlier poiList request already exists, so await() would return at once; this loop
        // waits instead until the latest poiList request carries bankFlag "0", the filtered one.
        for (int i = 0; i < 50 && !"0".equals(server.last("/conch/discount/poiList").param("bankFlag")); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // The picker reported exactly the one selected bank.
        assertEquals("7", server.last("/conch/discount/updateBanks").param("bankIds"));
        assertEquals("Noodle House;", names(list));
        // Opened again, the bank selection shows the followed bank.
        SelectBankActivity again = Robolectric.buildActivity(SelectBankActivity.class, pick).setup().get();
        // The new picker shows one bank selected on its own, taking it from the bank list after
        // the update.
        TestApp.waitFor(() -> "1 banks selected".equals(((TextView) again.findViewById(R.id.bank_has_selected_count_textview)).getText().toString()));
    }

    @Test
    public void discountRequestsNameTheDeviceNotTheUser() throws Exception {
        server.state.put("conch.discount.pois", new ArrayList<>(Arrays.asList(poi(1, "Noodle House", "7"))));
        TestApp.signIn(RuntimeEnvironment.getApplication(), 1007, "t1007");
        MainActivity main = openDiscountTabLocated();
        await("/conch/discount/poiList");
        assertEquals(DeviceInfo.deviceId, server.last("/conch/discount/poiList").param("nb_deviceid"));
    }

    @Test
    public void labelAndTodayNarrowTheList() throws Exception {
        Map<String, Object> noodleBar = poi(3, "Noodle Bar", "7");
        // Noodle Bar's discount runs tomorrow only.
        noodleBar.put("days", String.valueOf(LocalDate.now().plusDays(1).getDayOfWeek().getValue()));
        List<Map<String, Object>> pois = new ArrayList<>(Arrays.asList(poi(1, "Noodle House", "7"), poi(2, "Tea Shop", "8"), noodleBar));
        // Tea Shop is the only Drinks POI and the rest are Food, so the Food label should leave
        // Noodle House and Noodle Bar.
        pois.forEach(poi -> poi.put("typeName", "Tea Shop".equals(poi.get("pointName")) ? "Drinks" : "Food"));
        server.state.put("conch.discount.pois", pois);
        MainActivity main = openDiscountTabLocated();
        ListView list = main.findViewById(R.id.discount_poi_list);
        TestApp.waitFor(() -> "Noodle House;Tea Shop;Noodle Bar;".equals(names(list)));
        // The filter bar's "Food" label, then "Today" in the filter dialog.
        TestApp.find(main.getWindow().getDecorView(), TextView.class, t -> "Food".equals(t.getText().toString())).performClick();
        TestApp.waitFor(() -> "Noodle House;Noodle Bar;".equals(names(list)));
        main.findViewById(R.id.conch_discount_modify_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.select_time_today).performClick();
        filter.findViewById(R.id.conch_discount_dialog_confirm).performClick();
        TestApp.waitFor(() -> "Noodle House;".equals(names(list)));
    }

    @Test
    public void bankDiscountPageListsThatBanksPois() throws Exception {
        List<Map<String, Object>> pois = new ArrayList<>(Arrays.asList(poi(1, "Noodle House", "7"), poi(2, "Tea Shop", "8")));
        // Adds Shop 3 to Shop 12, all of bank 8, so bank 8 has eleven POIs and needs a second
        // page.
        for (int i = 3; i <= 12; i++) {
            pois.add(poi(i, "Shop " + i, "8"));
        }
        server.state.put("conch.discount.pois", pois);
        Application app = RuntimeEnvironment.getApplication();
        // The index's service with the bank's discount link opens the bank's discount page.
        server.state.put("conch.services", new Gson().fromJson("[{'name':'Bank Eight deals','link':'iconch://conchDiscount/launch?bankId=8&scene=bank&highlighted_poiId=2'}]", List.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        TestApp.locate(app);
        TestApp.waitFor(() -> TestApp.find(main.findViewById(com.sankuai.conch.R.id.vp_service_container), TextView.class,
                t -> "Bank Eight deals".equals(t.getText().toString())) != null);
        ((View) TestApp.find(main.findViewById(com.sankuai.conch.R.id.vp_service_container), TextView.class,
                t -> "Bank Eight deals".equals(t.getText().toString())).getParent()).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ConchDiscountActivity.class.getName(), open.getComponent().getClassName());
        ConchDiscountActivity page = Robolectric.buildActivity(ConchDiscountActivity.class, open).setup().get();
        // The new page needs its own location fix before it asks for POIs.
        TestApp.locate(app);
        ListView list = page.findViewById(R.id.discount_poi_list);
        // The first page holds ten rows: Tea Shop and Shop 3 to Shop 11.
        TestApp.waitFor(() -> names(list).endsWith("Shop 11;"));
        assertTrue(names(list).startsWith("Tea Shop;"));
        // The POI the link names is highlighted.
        assertEquals(1, ((Poi) list.getItemAtPosition(list.getHeaderViewsCount())).getHighlighted());
        assertTrue(server.received.stream().anyMatch(r -> "bank".equals(r.param("scene")) && "8".equals(r.param("bankId"))));
        // Scrolled to the end, the list loads the next page from the offset the server gave.
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Reports every row as visible, so the last row is on screen; the idle state change that
        // follows makes the list ask for more.
        scroll.onScroll(list, 0, list.getCount(), list.getCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestApp.waitFor(() -> names(list).endsWith("Shop 11;Shop 12;"));
        // The second request starts at offset 10, right after the ten rows already shown, and
        // brings Shop 12.
        assertEquals("10", server.last("/conch/discount/poiList").param("offset"));
    }
}
