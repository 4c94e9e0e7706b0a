/*
 * Robolectric tests of the message center against a StubServer that keeps each signed-in user's
 * messages in its state map. openFromMain signs a new user in, waits for the main screen's bell
 * dot and taps the bell. Each test then builds MsgCenterActivity from the intent that tap started
 * and waits on the list's adapter count as pages arrive. The tests cover the first page of 10,
 * deleting a row with the page after it, reopening through a new intent, and rows reused for a
 * message without a title. The last test checks HeaderFooterAdapter header recycling with no
 * server involved.
 */
package com.sankuai.conch.main.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.common.view.powerfulrecyclerview.PowerfulRecyclerView;
import com.sankuai.common.view.powerfulrecyclerview.adapter.HeaderFooterAdapter;
import com.sankuai.conch.R;
import com.sankuai.conch.TestApp;
import com.sankuai.conch.main.MainActivity;
import com.sankuai.configuration.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.PayEndpoints;
import stubserver.StubServer;

/** J4: the message center lists the user's messages from the server (hosts set on the host screen's ConfigManager). */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Saves the server's base URL as the current pay environment in the evn-config preferences
        // that ConfigManager uses. openFromMain also points the app's other hosts at the server.
        ConfigManager.Companion.getInstance(app).getPayConfig()
                .saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * LinkedHashMap keeps the keys in insertion order and stays mutable, so tests can add keys
     * such as linkTitle afterwards. Every message links to the same account-safety deep link.
     */
    private static Map<String, Object> message(long id, String content) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", id);
        message.put("content", content);
        message.put("link", "iconch://mine/accountSafe");
        return message;
    }

    /** Signs a new user in with these messages and taps the main screen's bell; the intent that opens the center. */
    private Intent openFromMain(long id, String mobile, String username, List<Map<String, Object>> messages) throws Exception {
        // The bell dot turning VISIBLE is the sign that the main info reported new messages for
        // this user, and only then is the bell tapped.
        Context app = RuntimeEnvironment.getApplication();
        TestApp.pointHostsAt(server, app);
        String token = TestApp.signInNewUser(server, app, id, mobile, username);
        // The messages sit under a key built from the new user's token, so only that user's
        // requests see them. The list object itself goes into the state, and the delete test later
        // expects this same list to shrink from 12 to 11.
        server.state.put(PayEndpoints.userKey(server, token, "conch.messages"), messages);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        TestApp.waitFor(() -> main.findViewById(R.id.iv_red_circle_dot_news).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.rl_news).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Ids and contents run from 1 to count: messages(3) gives ids 1, 2 and 3 with contents Message
     * 1 to Message 3.
     */
    private static List<Map<String, Object>> messages(int count) {
        List<Map<String, Object>> messages = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            messages.add(message(i, "Message " + i));
        }
        return messages;
    }

    @Test
    public void listsTheUsersMessages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<Map<String, Object>> messages = new ArrayList<>();
        messages.add(message(1, "Card bound"));
        messages.add(message(2, "Coupon arrived"));
        // The index's bell carries a dot for the new messages and opens the message center.
        Intent open = openFromMain(1000, "13800000009", "msg", messages);
        MsgCenterActivity screen = Robolectric.buildActivity(MsgCenterActivity.class, open).setup().get();
        PowerfulRecyclerView list = screen.findViewById(R.id.ptr_container);
        // Polls up to 50 times at 100 ms, idling the main looper each round, until the first page
        // is in the adapter.
        for (int i = 0; i < 50 && list.getmRecyclerView().getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getmRecyclerView().getAdapter().getItemCount());
        // Listed, they are no longer new: the next main info brings no dot back.
        MainActivity next = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The second MainActivity requests main info again. The wait needs both a second main_v2
        // request in total and the dot gone, since listed messages no longer count as new.
        TestApp.waitFor(() -> server.received.stream().filter(r -> r.path.equals("/conch/main_v2")).count() >= 2
                && next.findViewById(R.id.iv_red_circle_dot_news).getVisibility() == View.GONE);
    }

    @Test
    public void deletingAMessageSkipsNoneOfTheNextPage() throws Exception {
        // Twelve messages span two pages: the first page holds 10 and the rest come on scrolling.
        List<Map<String, Object>> messages = messages(12);
        MsgCenterActivity screen = Robolectric.buildActivity(MsgCenterActivity.class,
                openFromMain(1001, "13800000010", "msgpages", messages)).setup().get();
        RecyclerView rows = ((PowerfulRecyclerView) screen.findViewById(R.id.ptr_container)).getmRecyclerView();
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() >= 10);
        // A long press on the first row and "Delete" remove message 1; the next page still starts after message 10.
        long now = SystemClock.uptimeMillis();
        View first = rows.getChildAt(0);
        // A DOWN event 5 px inside the first row with no UP is followed by advancing the looper
        // past the long-press timeout plus 100 ms, which fires the row's long press.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, first.getLeft() + 5, first.getTop() + 5, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        // Clicks position 0 of the dialog's list, the Delete item.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // The seeded list shrinking to 11 shows that the server removed the message, not only the
        // screen.
        TestApp.waitFor(() -> server.last("/conch/userMessage/delete") != null && messages.size() == 11);
        // Scrolling to the last row asks for the next page, while the adapter holds messages 2 to
        // 10, 9 rows. A page starting after message 10 adds 11 and 12, making 11 rows. A page
        // counted by position in the shrunken list would start at message 12 and leave only 10.
        rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 11);
    }

    @Test
    public void openingTheCenterAgainListsFromTheStart() throws Exception {
        Intent open = openFromMain(1002, "13800000011", "msgagain", messages(12));
        ActivityController<MsgCenterActivity> controller = Robolectric.buildActivity(MsgCenterActivity.class, open).setup();
        RecyclerView rows = ((PowerfulRecyclerView) controller.get().findViewById(R.id.ptr_container)).getmRecyclerView();
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Opened again on top, the center lists its first page again, not the page after it.
        int before = server.received.size();
        // A copy of the first intent is delivered to the running activity through onNewIntent, as
        // when the center is opened again while on top.
        controller.newIntent(new Intent(open));
        // Skipping the requests received earlier makes sure the awaited list request is the one
        // this new intent caused.
        TestApp.waitFor(() -> server.received.stream().skip(before).anyMatch(r -> r.path.equals("/conch/userMessage/list")));
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("0", server.last("/conch/userMessage/list").param("cursor"));
    }

    @Test
    public void aMessageWithoutTitleShowsNoneOfAnother() throws Exception {
        List<Map<String, Object>> messages = messages(10);
        // Messages 1 to 9 get titles Title 1 to Title 9, and message 10 gets none.
        for (int i = 0; i < 9; i++) {
            messages.get(i).put("linkTitle", "Title " + (i + 1));
        }
        MsgCenterActivity screen = Robolectric.buildActivity(MsgCenterActivity.class,
                openFromMain(1003, "13800000012", "msgtitles", messages)).setup().get();
        RecyclerView rows = ((PowerfulRecyclerView) screen.findViewById(R.id.ptr_container)).getmRecyclerView();
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Scrolled down to the last message, which has no title: its row shows no other message's title.
        rows.smoothScrollToPosition(9);
        // Row 9 may be bound to a recycled row view that showed a titled message. Its title must
        // still come out empty.
        TestApp.waitFor(() -> rows.findViewHolderForAdapterPosition(9) != null);
        assertEquals("", ((TextView) rows.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.msg_title)).getText().toString());
    }

    @Test
    public void headersComeBackInTheirOwnPlacesAfterScrollingBackToTheTop() {
        // Runs without the server: a plain Activity holds a RecyclerView whose HeaderFooterAdapter
        // wraps a 50-row adapter and gets two TextView headers.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every row uses HeaderFooterAdapter.ExtraViewHolder around a fresh TextView.
                return new HeaderFooterAdapter.ExtraViewHolder(new TextView(parent.getContext()));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("Row " + position);
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        TextView first = new TextView(screen);
        first.setText("First header");
        TextView second = new TextView(screen);
        second.setText("Second header");
        // Both headers are added with the same second argument, 1, and are expected at positions 0
        // and 1 in the order they were added.
        adapter.addHeader(first, 1);
        adapter.addHeader(second, 1);
        list.setAdapter(adapter);
        // A list 400 px tall lays out only the first rows, so scrolling to row 40 moves both
        // headers off screen and lets their holders be recycled.
        screen.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        ShadowLooper.idleMainLooper();
        // Down the list until both headers are recycled, then back to the top.
        list.scrollToPosition(40);
        ShadowLooper.idleMainLooper();
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // The same header view objects must come back at their own positions, the first at 0 and
        // the second at 1, not swapped.
        assertEquals(first, list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(second, list.findViewHolderForAdapterPosition(1).itemView);
    }
}
