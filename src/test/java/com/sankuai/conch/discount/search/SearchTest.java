/*
 * Drives the discount search screen from its deep link: a keyword typed into the editor and
 * submitted through onEditorAction reaches the StubServer's search endpoint, and the answer fills
 * the screen's result views. Result lists are paged by simulating a scroll to the end, after which
 * the test waits for the adapter to grow and checks the offset of the latest search request. Some
 * tests grant location permission and simulate a GPS fix before searching, others leave the user
 * unlocated to check the location tip. The search history is checked by opening a new search
 * screen after a search.
 */
package com.sankuai.conch.discount.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.common.locate.AddressResult;
import com.sankuai.common.location.LocationNotifier;
import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.search.activity.SearchActivity;
import com.sankuai.conch.discount.search.activity.SearchTypedListActivity;
import com.sankuai.configuration.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sankuai.conch.TestApp;
import stubserver.StubServer;

/** J6: the discount search link opens the search screen; a submitted keyword reaches the server; all results page on; history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, stopped again in tearDown.
        server = StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Only the pay config's host is pointed at the server here.
        ConfigManager.Companion.getInstance(app).getPayConfig()
                .saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Five POIs, Noodle 1 to Noodle 5, enough for more than the three rows of one results page.
     */
    private static List<Map<String, Object>> noodlePois() {
        List<Map<String, Object>> pois = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            Map<String, Object> poi = new LinkedHashMap<>();
            poi.put("id", i);
            poi.put("pointName", "Noodle " + i);
            pois.add(poi);
        }
        return pois;
    }

    /** Opens the search link of this range with the user located, and submits "Noodle". */
    private static SearchActivity searchLocated(int rangeType) {
        Context app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the screen opens, so it can use the fix that follows
        // instead of showing its location tip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The deep link's rangeType chooses what the screen searches; the later submit sends it
        // along with the keyword.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iconch://conchSearch/launch?rangeType=" + rangeType)).setClass(app, SearchActivity.class);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, link).setup().get();
        TestApp.locate(app);
        ShadowLooper.idleMainLooper();
        EditText editor = search.findViewById(R.id.conch_search_editor);
        editor.setText("Noodle");
        // The editor action submits the text as a search.
        editor.onEditorAction(3);
        return search;
    }

    private static void scrollToEnd(ListView list) {
        // Reports every row as visible and then the idle scroll state, the point where the list
        // asks for its next page.
        shadowOf(list).getOnScrollListener().onScroll(list, 0, list.getCount(), list.getCount());
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void submittedKeywordIsSearched() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // No location permission is granted in this test.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iconch://conchSearch/launch?rangeType=2")).setClass(app, SearchActivity.class);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, link).setup().get();
        EditText editor = search.findViewById(R.id.conch_search_editor);
        // The box starts empty, showing what this range searches.
        assertEquals("", editor.getText().toString());
        assertEquals("Search merchants", editor.getHint().toString());
        editor.setText("Noodle");
        editor.onEditorAction(3);
        // Polls up to 50 rounds of 100 ms for the search request; assertNotNull then fails the
        // test if it never came.
        for (int i = 0; i < 50 && server.last("/conch/discount/search") == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(server.last("/conch/discount/search"));
        assertEquals("Noodle", server.last("/conch/discount/search").param("keyword"));
        // rangeType 2 comes from the deep link, not from anything typed.
        assertEquals("2", server.last("/conch/discount/search").param("rangeType"));
    }

    @Test
    public void emptyAnswerShowsNeitherSpinnerNorDivider() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iconch://conchSearch/launch?rangeType=2")).setClass(app, SearchActivity.class);
        // The server state has no POIs, so the search finds nothing.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, link).setup().get();
        EditText editor = search.findViewById(R.id.conch_search_editor);
        editor.setText("Noodle");
        editor.onEditorAction(3);
        // Nothing matches: the empty page shows, and the spinner is gone.
        TestApp.waitFor(() -> search.findViewById(R.id.search_no_result_layout).isShown());
        assertFalse(search.findViewById(R.id.search_loading).isShown());
        // The location tip stays (no permission) but the history is gone, and so is the divider.
        assertTrue(search.findViewById(R.id.search_location_tips).isShown());
        assertFalse(search.findViewById(R.id.search_location_divider).isShown());
    }

    @Test
    public void aClosedSearchScreenSearchesNoMoreWhenLocated() throws Exception {
        // The controller is kept so the screen can later be paused, stopped and destroyed.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iconch://conchSearch/launch?rangeType=2")).setClass(RuntimeEnvironment.getApplication(), SearchActivity.class);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, link).setup();
        EditText editor = controller.get().findViewById(R.id.conch_search_editor);
        editor.setText("Noodle");
        editor.onEditorAction(3);
        TestApp.waitFor(() -> server.last("/conch/discount/search") != null);
        // The user asks to be located (the tip opens the settings), then leaves the screen.
        controller.get().findViewById(R.id.search_location_tips_btn).performClick();
        // Destroying the screen is the point of the test: any location that arrives later must not
        // lead to a new search.
        controller.pause().stop().destroy();
        // Counts the requests received so far; any search after the fix would raise this number.
        int sent = server.received.size();
        // Delivers a located address to the notifier as if the location came in after the screen
        // closed.
        LocationNotifier.getInstance().dispatchAddress(new AddressResult(31.23, 121.47, 10, "Shanghai", ""));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(sent, server.received.size());
    }

    @Test
    public void merchantListPagesOnAfterAPageWithoutMerchants() throws Exception {
        List<Map<String, Object>> pois = noodlePois();
        server.state.put("conch.discount.pois", pois);
        SearchActivity search = searchLocated(2);
        TestApp.waitFor(() -> search.findViewById(R.id.search_result_typed_list) != null);
        ListView list = search.findViewById(R.id.search_result_typed_list);
        // The footer is left out of the count; the first page holds three of the five POIs.
        TestApp.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 3);
        // For a moment the server has no merchant: that page comes back without any.
        server.state.put("conch.discount.pois", new ArrayList<>());
        scrollToEnd(list);
        // The request for the second page starts at offset 3 and, with the empty state, returns no
        // merchants.
        TestApp.waitFor(() -> "3".equals(server.last("/conch/discount/search").param("offset")));
        Thread.sleep(300);
        // Lets the empty answer be applied before the POIs are put back.
        ShadowLooper.idleMainLooper();
        // They are back, and the next scroll brings the rest.
        server.state.put("conch.discount.pois", pois);
        scrollToEnd(list);
        // The same list must ask again after the empty page and show all five rows.
        TestApp.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 5);
    }

    @Test
    public void allResultsPageOnAndTheKeywordIsRemembered() throws Exception {
        List<Map<String, Object>> pois = noodlePois();
        server.state.put("conch.discount.pois", pois);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("cardTitle", "Noodle Card");
        // A card is served too, so the search answer carries cards as well as POIs.
        server.state.put("conch.discount.cards", new ArrayList<>(Collections.singletonList(card)));
        Context app = RuntimeEnvironment.getApplication();
        // POI results need the user's location.
        SearchActivity search = searchLocated(1);
        // rangeType 1 asks for all kinds of results; the merchant block and its more link show
        // once the answer is in.
        TestApp.waitFor(() -> search.findViewById(R.id.search_result_poi_more) != null);
        // Located, the location tip and its button are hidden.
        assertFalse(search.findViewById(R.id.search_location_tips_btn).isShown());
        search.findViewById(R.id.search_result_poi_more).performClick();
        // The more link starts the typed list; the test builds it from the recorded intent.
        Intent all = shadowOf(search).getNextStartedActivity();
        SearchTypedListActivity typed = Robolectric.buildActivity(SearchTypedListActivity.class, all).setup().get();
        assertEquals("Merchant results", typed.getSupportActionBar().getTitle().toString());
        ListView list = typed.findViewById(R.id.search_result_typed_list);
        TestApp.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 3);
        scrollToEnd(list);
        TestApp.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 5);
        // Three rows were shown, so the second page starts at offset 3 and brings Noodle 4 and
        // Noodle 5.
        assertEquals("3", server.last("/conch/discount/search").param("offset"));

        // The next search screen offers the keyword again.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        ViewGroup labels = again.findViewById(R.id.search_history_labels);
        assertEquals("Noodle", ((TextView) labels.getChildAt(0)).getText().toString());
    }
}
