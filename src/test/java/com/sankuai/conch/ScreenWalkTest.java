/*
 * Walks the app by touch, starting from the launch intent and going through the guide pages to the
 * main screen, its top entries, its tabs and each screen these open. open builds the screen for an
 * intent. touch hit-tests the centre of a view against the tree, sends a down and an up there, and
 * returns the intent it started. checkScreen walks the view tree, checking sizes and bounds.
 * Before each test the app's hosts point at a StubServer that is seeded with the two top entries
 * the home tab shows.
 */
package com.sankuai.conch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sankuai.conch.main.MainActivity;
import com.sankuai.conch.main.index.view.tab.TitleIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The screens on a phone of 360 x 740 dp, drawn natively, followed by touch from the launcher: the guide, the main
 * screen's tabs and what the home and mine tabs open. Fails on a control or text that is 0 px, lies off the screen,
 * or that a touch at its centre does not reach.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Every host the app calls is aimed at this server.
        TestApp.pointHostsAt(server, RuntimeEnvironment.getApplication());
        // The home tab's flash pay and balance entries, as the server names them.
        server.state.put("conch.topEntries", new ArrayList<>(Arrays.asList(entry(3, "Flash pay", "needLogin"), entry(2, "Balance", "needShow"))));
    }

    /**
     * Builds one top-entry record: its position, its display name, the server's /page as its link,
     * and the given flag set to 1.
     */
    private Map<String, Object> entry(int index, String name, String flag) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("index", index);
        entry.put("entryName", name);
        entry.put("entryUrl", server.baseUrl() + "/page");
        entry.put(flag, 1);
        return entry;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void waysInFromTheStartAreReachedByTouch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The user has let the app use the camera: the scan opens at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity welcome = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Lets the splash's 250 ms delay run out so it starts the guide.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        Activity guide = open(shadowOf(welcome).getNextStartedActivity());
        ViewPager pages = guide.findViewById(R.id.vp_guide);
        // Checks each page before swiping away from it. With 4 pages the loop checks pages 0 to 2
        // and swipes three times; page 3 is checked after the loop. After each swipe the current
        // index must equal the loop counter.
        for (int page = 1; page < pages.getAdapter().getCount(); page++) {
            checkScreen(guide);
            swipeLeft(pages);
            assertEquals(page, pages.getCurrentItem());
        }
        checkScreen(guide);
        // Touches the guide's forward button on the last page; it must open MainActivity.
        MainActivity main = (MainActivity) open(touch(guide, guide.findViewById(R.id.btn_forward_main)));
        // Waits for the main_v2 request and then runs the looper for 1 s so the response is shown
        // before the check.
        TestApp.waitFor(() -> server.last("/conch/main_v2") != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        checkScreen(main);
        // Each of these home entries must be reachable by touch and must open a screen; open fails
        // when nothing started.
        for (int id : new int[]{R.id.layout_scan, R.id.layout_code, R.id.layout_flashpay, R.id.layout_balance, R.id.rl_news, R.id.search_actionbar}) {
            checkScreen(open(touch(main, main.findViewById(id))));
        }

        TitleIndicator tabs = main.findViewById(R.id.pagerindicator);
        // Touches the tabs from the last to the first, and each touch must make that tab the
        // pager's current item.
        for (int tab = tabs.getTabCount() - 1; tab >= 0; tab--) {
            touch(main, tabs.getChildAt(tab));
            // The real sleep lets work running off the main thread finish before the looper runs
            // what it posted.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(tab, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
            checkScreen(main);
            // On the mine tab, the head and every item of every floor must each open a screen.
            if ("mine".equals(main.getCurrentTab())) {
                checkScreen(open(touch(main, main.findViewById(R.id.head_container))));
                ViewGroup floors = main.findViewById(R.id.item_view_container);
                for (int floor = 0; floor < floors.getChildCount(); floor++) {
                    ViewGroup items = (ViewGroup) floors.getChildAt(floor);
                    for (int item = 0; item < items.getChildCount(); item++) {
                        checkScreen(open(touch(main, items.getChildAt(item))));
                    }
                }
            }
        }
    }

    private static Activity open(Intent intent) throws Exception {
        // A null intent means the touch started nothing.
        assertNotNull("the touch opened nothing", intent);
        // A link opens the screen that the manifest routes it to.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // visible() attaches the window, so views are laid out and have sizes and locations to
        // check.
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // Runs 500 ms of posted work so the screen settles before it is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** A finger's tap at the centre of the view; answers the screen that it opened, if any. */
    private static Intent touch(Activity activity, View view) {
        assertShown(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view: a view at (20, 100) that is 100 x 40 px gives (70, 120).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // The tap counts only if the view found at that point is the view itself, lies inside it,
        // or contains it.
        View target = hit(view.getRootView(), x, y);
        assertTrue(name(view) + " is covered by " + name(target), target != null && isWithin(target, view));
        // Clears earlier intents so the one returned is only what this tap started.
        shadowOf(activity).clearNextStartedActivities();
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows 50 ms after the down at the same point, giving a tap rather than a long
        // press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void swipeLeft(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Starts at 90% of the width and moves in eight 10% steps, 10 ms apart, down to 10%, then
        // lifts at 10% after 90 ms: a left swipe across 80% of the width.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() * 0.9f, y, 0));
        for (int step = 1; step <= 8; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, at[0] + view.getWidth() * (0.9f - step * 0.1f), y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 90, MotionEvent.ACTION_UP, at[0] + view.getWidth() * 0.1f, y, 0));
        // Frame by frame, as drawing moves the pages, till the page settles where the swipe sends it.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.computeScroll();
        }
    }

    /** The topmost shown view at the point that takes clicks, as a touch would find it. */
    private static View hit(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Null when the point lies outside the view (the right and bottom edges are excluded) or
        // the view is not shown.
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        // Tries children from last to first, since later children draw on top. For a view that is
        // not a group, i starts at -1 and the loop is skipped.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (found != null) {
                return found;
            }
        }
        // When no child takes the point, the view answers itself only if clickable; otherwise the
        // search falls back to the parent.
        return view.isClickable() ? view : null;
    }

    private static boolean isWithin(View inner, View outer) {
        // True if the two are the same, or if either is an ancestor of the other, so a clickable
        // container around the touched view also counts.
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        for (View v = outer; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == inner) {
                return true;
            }
        }
        return false;
    }

    /** Every shown control and text of the screen has a size, and outside scrolling views lies on the screen. */
    private static void checkScreen(Activity activity) {
        check(activity.getWindow().getDecorView(), false);
    }

    private static void check(View view, boolean scrolls) {
        if (!view.isShown()) {
            return;
        }
        // Views with click listeners and texts that are not empty must have a size; views without
        // these are not checked for size or place.
        if (view.hasOnClickListeners() || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            // Inside a scrolling container, content may lie beyond the screen, so only its size is
            // checked.
            if (!scrolls) {
                assertShown(view);
            }
        }
        if (view instanceof ViewPager) {
            // Only the page on the screen: the pages beside it lie off it.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View page = ((ViewGroup) view).getChildAt(i);
                // Checks only the child whose left edge equals the pager's scroll offset. With
                // pages 1080 px wide, the page at left 1080 is checked when scrollX is 1080.
                if (page.getLeft() == view.getScrollX()) {
                    check(page, scrolls);
                }
            }
        } else if (view instanceof ViewGroup) {
            // Once a scrolling container is met, every descendant below it is treated as
            // scrolling.
            boolean inside = scrolls || view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof AbsListView
                    || view instanceof android.support.v7.widget.RecyclerView || view instanceof android.support.v4.widget.NestedScrollView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), inside);
            }
        }
    }

    private static void assertShown(View view) {
        int[] at = new int[2];
        // The view's screen position must fit within the root view's width and height.
        view.getLocationOnScreen(at);
        View root = view.getRootView();
        assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name(view) + " lies off the screen at " + at[0] + "," + at[1],
                at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
    }

    private static String name(View view) {
        if (view == null) {
            return "nothing";
        }
        String id = view.getClass().getSimpleName();
        // getResourceEntryName throws NotFoundException for an id with no resource entry,
        // including NO_ID; the class name is then kept as the id.
        try {
            id = view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException noName) {
            // An id that the code gave it, or none.
        }
        // Reads as ContextClass/id, with the view's text in quotes for a TextView.
        return view.getContext().getClass().getSimpleName() + "/" + id + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }
}
