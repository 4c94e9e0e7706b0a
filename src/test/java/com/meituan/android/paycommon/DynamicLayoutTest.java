/*
 * Seeds the stub server with two banners for the /dynamiclayout/wallet layout path and checks that
 * the deep link resolves to the dynamic layout page. It builds the page from that link and polls
 * its content until a BannerView appears. It then checks the page's visibility, the banner count,
 * that the layout path was requested, and that the banner advances after a cancelled drag. find
 * walks the view tree depth first and returns the first view of the requested type, or null.
 */
package com.meituan.android.paycommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paybase.widgets.banner.BannerPagerAdapter;
import com.meituan.android.paybase.widgets.banner.BannerView;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.DynamicLayoutActivity;
import com.sankuai.configuration.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

/**
 * J14: a dynamic layout page opened from its deep link shows the modules the server lays out for
 * the page's path (here its native banner).
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicLayoutTest {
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

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pageShowsServerBanners() throws Exception {
        // The key joins "banners:" with the layout path, and each entry pairs an image URL on the
        // stub with a meituanpayment link.
        server.state.put("banners:/dynamiclayout/wallet", Arrays.asList(
                new String[]{server.baseUrl() + "/img/a.png", "meituanpayment://wallet/bankcardlist"},
                new String[]{server.baseUrl() + "/img/b.png", "meituanpayment://barcodecashier/launch"}));
        Application app = RuntimeEnvironment.getApplication();
        // The page takes its layout path from the link it is opened with; the link opens it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://dynamiclayout/launch?path=%2Fdynamiclayout%2Fwallet"))
                .setPackage(app.getPackageName());
        // Resolving the link with the package set proves the manifest routes it to this page,
        // before the test builds the page directly.
        assertEquals(DynamicLayoutActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Robolectric does not start the resolved activity, so the class is set on the same
        // intent, which keeps the link data the page reads.
        link.setClass(app, DynamicLayoutActivity.class);
        DynamicLayoutActivity page = Robolectric.buildActivity(DynamicLayoutActivity.class, link).setup().get();
        View content = page.findViewById(R.id.wallet_index_content);
        // Polls up to about 15 s, idling the looper, because the banner is only added after the
        // layout response arrives.
        for (int i = 0; i < 300 && find(content, BannerView.class) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BannerView<?> banner = find(content, BannerView.class);
        assertNotNull(banner);
        assertEquals(View.VISIBLE, page.findViewById(R.id.page_container).getVisibility());
        // getRealCount counts the banners themselves rather than the pager's item count, so it
        // must equal the two seeded entries.
        assertEquals(2, ((BannerPagerAdapter<?>) find(banner, ViewPager.class).getAdapter()).getRealCount());
        assertNotNull(server.last("/dynamiclayout/wallet"));
        // A drag that a scrolling parent takes over ends in a cancel; the banners turn on after it.
        ViewPager pager = find(banner, ViewPager.class);
        int shown = pager.getCurrentItem();
        // A MOVE with no DOWN before it, followed by a CANCEL, is the sequence a child sees when a
        // scrolling parent intercepts the drag.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        // Advancing the clock by 5 s must let exactly one automatic page change fire, which moves
        // the pager from shown to shown + 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown + 1, pager.getCurrentItem());
    }
}
