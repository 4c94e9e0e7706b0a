package com.sankuai.conch.discount.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.search.activity.SearchActivity;
import com.sankuai.configuration.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** J6: the discount search link opens the search screen; a submitted keyword reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        ConfigManager.Companion.getInstance(app).getPayConfig()
                .saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void submittedKeywordIsSearched() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iconch://conchSearch/launch?rangeType=2")).setClass(app, SearchActivity.class);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, link).setup().get();
        EditText editor = search.findViewById(R.id.conch_search_editor);
        editor.setText("Noodle");
        editor.onEditorAction(3);
        for (int i = 0; i < 50 && server.last("/conch/discount/search") == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(server.last("/conch/discount/search"));
        assertEquals("Noodle", server.last("/conch/discount/search").param("keyword"));
        assertEquals("2", server.last("/conch/discount/search").param("rangeType"));
    }
}
