/*
 * Checks the web screen under Robolectric, loading pages from a StubServer that is started before
 * each test and stopped after it. Screens are opened the way the app opens them, through
 * UriUtils.openUrl; the started intent is removed and built into a KnbWebviewActivity. Views are
 * then located by type with the recursive helpers find and count. The tests play titles, finished
 * loads and file inputs by calling the shadow web view's chrome and view clients directly, and
 * they drive the pull-to-refresh view with raw touch events.
 */
package com.sankuai.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dianping.titans.widget.BaseTitleBar;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.util.UriUtils;
import com.sankuai.meituan.android.knb.KnbJsHost;
import com.sankuai.meituan.android.knb.KnbWebViewClient;
import com.sankuai.meituan.android.knb.ui.KNBPullToRefreshView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The app's web page (KnbWebviewActivity, opened for a web link as UriUtils does): the page loads
 * with the app's parameters (the city in ci), its title shows in the title bar, and pulling it
 * down reloads it.
 */
@RunWith(RobolectricTestRunner.class)
public class KnbWebviewActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Searches depth-first, checking the view itself before its children in child order; returns
     * the first match, or null when the tree holds no view of that type.
     */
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

    private static MotionEvent touch(int action, float y) {
        // Builds a single-pointer event at x 10 with its down time and event time both now and
        // meta state 0.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
    }

    @Test
    public void showsThePageAndReloadsOnPull() {
        String url = server.baseUrl() + "/web/page?title=Hello";
        // DeviceInfo.cityId is static, so it is saved here and put back after the URL asserts.
        // Setting it to userId + 10 makes it differ from the user id, so a ci match can only come
        // from the city.
        long cityId = DeviceInfo.cityId;
        DeviceInfo.cityId = DeviceInfo.userId + 10;
        UriUtils.openUrl(RuntimeEnvironment.getApplication(), url);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        KnbWebviewActivity activity = Robolectric.buildActivity(KnbWebviewActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        WebView webView = find(root, WebView.class);

        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The app's parameters come after the page's own query: the URL keeps its prefix and
        // continues with &.
        assertTrue(loaded, loaded.startsWith(url + "&") && loaded.contains("version_name="));
        // The trailing & shows that a parameter follows ci, so with a city of 5 the check cannot
        // pass on ci=50.
        assertTrue(loaded, loaded.contains("ci=" + DeviceInfo.cityId + "&"));
        DeviceInfo.cityId = cityId;

        // A title the page reports through the chrome client must reach the title bar.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Hello");
        assertEquals("Hello", find(root, BaseTitleBar.class).getWebTitle());

        KNBPullToRefreshView pull = find(root, KNBPullToRefreshView.class);
        // Down at y 0, moves to 100 and 600, up at 600: a 600 px downward pull, which must trigger
        // exactly one reload.
        pull.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
        pull.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100));
        pull.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 600));
        pull.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 600));
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertTrue(pull.isRefreshing());
        // A finished page load ends the refreshing state.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        assertTrue(!pull.isRefreshing());
    }

    /** A page that starts and then finishes loading tells the container started, then finished. */
    @Test
    public void pageStartAndFinishReachTheContainerInTurn() {
        List<String> events = new ArrayList<>();
        // Hooks only the two page callbacks of a host built with 0; the client is then called with
        // no web view at all.
        KnbWebViewClient client = new KnbWebViewClient(new KnbJsHost(0) {
            @Override
            public void handlePageStarted() {
                events.add("started");
            }

            @Override
            public void handlePageFinished() {
                events.add("finished");
            }
        });
        client.onPageStarted("https://example.com/", null);
        client.onPageFinished("https://example.com/");
        assertEquals(Arrays.asList("started", "finished"), events);
    }

    private static int count(View view, Class<?> type) {
        // Counts the view itself plus every matching descendant; unlike find, it does not stop at
        // the first match.
        int found = type.isInstance(view) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += count(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }

    /** Rebuilt (the phone turned), the screen shows its one page again, not a second one over it. */
    @Test
    public void rebuiltScreenKeepsOnePage() {
        UriUtils.openUrl(RuntimeEnvironment.getApplication(), server.baseUrl() + "/web/page?title=Turn");
        ActivityController<KnbWebviewActivity> controller = Robolectric.buildActivity(KnbWebviewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // recreate destroys the activity and builds it again as a configuration change would;
        // exactly one WebView may remain.
        controller.recreate();
        assertEquals(1, count(controller.get().findViewById(android.R.id.content), WebView.class));
    }

    /** Asking the page whether swipe-back is on leaves the page open. */
    @Test
    public void swipeBackQueryKeepsThePageOpen() {
        KnbWebviewActivity activity = openForm();
        // The fragment sits in the app's own content container (com.sankuai.conch.R.id.content),
        // not android.R.id.content.
        KnbWebFragment fragment = (KnbWebFragment) activity.getSupportFragmentManager().findFragmentById(com.sankuai.conch.R.id.content);
        assertTrue(fragment.isSwipeBackEnabled());
        assertTrue(!activity.isFinishing());
    }

    private KnbWebviewActivity openForm() {
        UriUtils.openUrl(RuntimeEnvironment.getApplication(), server.baseUrl() + "/web/page?title=Form");
        return Robolectric.buildActivity(KnbWebviewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** A page's file input asks for storage first: refused, the page hears none was picked; allowed, the chooser opens. */
    @Test
    public void fileInputIsAnsweredAfterThePermissionRequest() {
        // A minimal chooser request for a single image; createIntent supplies the GET_CONTENT
        // intent that the chooser must wrap.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        // Shared by both loop passes. Only the refused pass adds to it, so its size is exactly 1
        // when checked.
        List<Uri[]> answers = new ArrayList<>();
        // -1 and 0 match PackageManager.PERMISSION_DENIED and PERMISSION_GRANTED: the first pass
        // refuses, the second allows. Each pass opens a new screen.
        for (int granted : new int[]{-1, 0}) {
            KnbWebviewActivity activity = openForm();
            WebView webView = find(activity.findViewById(android.R.id.content), WebView.class);
            // true tells the web view that the callback is kept and will be answered later.
            assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, params));
            // The storage request must use code 200; the result is fed back with the same code.
            assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
            activity.onRequestPermissionsResult(200, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{granted});
            if (granted != 0) {
                assertEquals(1, answers.size());
                // Refused: the page is answered once, with null, meaning no file was picked.
                assertNull(answers.get(0));
            } else {
                Intent chooser = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                // The chooser wraps the GET_CONTENT intent in EXTRA_INTENT.
                assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            }
        }
    }
}
