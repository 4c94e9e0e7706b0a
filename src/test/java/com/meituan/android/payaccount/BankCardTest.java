/*
 * Drives the bank card screens under Robolectric against a local stub server. Each test starts the
 * server, points the app's hosts at it and signs in a fresh user who holds one card ending 2222.
 * It then builds each activity from the intent the previous screen started. Asynchronous loading
 * is awaited with waitUntil, which idles the main looper between polls, and what a screen shows is
 * checked by searching its view tree for text. The first test follows a link from the list to the
 * detail and pay limit screens, the second binds a card through the pay flow, and the third calls
 * the pay limit service directly to see how a server refusal is reported.
 */
package com.meituan.android.payaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCardListActivity;
import com.meituan.android.payaccount.bankcardmanager.detail.BankCard;
import com.meituan.android.payaccount.bankcardmanager.detail.BankCardDetailActivity;
import com.meituan.android.payaccount.bankcardmanager.detail.BankCardPayLimitActivity;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.sankuai.conch.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import com.sankuai.conch.TestApp;
import stubserver.PayEndpoints;
import stubserver.StubServer;

/** J23: the signed-in user's bank cards: the list, a card's detail and its pay limits, from the server's cards. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no server state or recorded request
     * carries over from one test to the next.
     */
    private StubServer server;
    private Application app;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        TestApp.pointHostsAt(server, app);
        // The returned token keys the per-user data on the server, so the user must be signed in
        // before the card can be added under that token.
        token = TestApp.signInNewUser(server, app, 1000, "13800000023", "holder");
        PayEndpoints.cards(server, token).add("6222000011112222");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 seconds at most, and runs pending
     * main-looper work each round so posted callbacks and UI updates land. It returns silently on
     * timeout, so the assertion after it is what fails.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Depth-first search for any TextView whose text contains the given substring, stopping at the
     * first match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void deepLinkOpensListThenDetailAndPayLimit() throws Exception {
        // Seeds the per-payment limit of the seeded card, which the pay limit screen is later
        // expected to show formatted as 800.00.
        server.state.put("account.limit.time.6222000011112222", "800");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://wallet/bankcardlist")).setClass(app, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // MainActivity may start more than one intent, so the loop skips those with neither a
        // component nor data. Resolving the one it reaches through the package manager checks the
        // link's declared target rather than an explicit class.
        Intent opened = shadowOf(main).getNextStartedActivity();
        while (opened != null && opened.getComponent() == null && opened.getData() == null) {
            opened = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(BankCardListActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);

        // setClass pins the forwarded intent to the list screen while keeping its link data.
        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class, opened.setClass(app, BankCardListActivity.class)).setup().get();
        waitUntil(() -> shows(list, "**** 2222"));
        ListView cards = findList(list.getWindow().getDecorView());
        // Clicks each row holding a BankCard and skips any other rows. With the one seeded card
        // this is a single click, so the next started activity must be the detail screen.
        for (int i = 0; i < cards.getCount(); i++) {
            if (cards.getItemAtPosition(i) instanceof BankCard) {
                cards.performItemClick(null, i, i);
            }
        }
        assertEquals(BankCardDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The detail screen reads its card under a key hidden in the code, not the list's "bankcard".
        Intent toDetail = new Intent(app, BankCardDetailActivity.class).putExtra("", "{\"bankcardId\":1}");
        BankCardDetailActivity detail = Robolectric.buildActivity(BankCardDetailActivity.class, toDetail).setup().get();
        // The detail loads its card asynchronously, so the last digits appear only after polling.
        waitUntil(() -> shows(detail, "2222"));
        assertTrue(shows(detail, "2222"));

        // The card's pay limit service opens its link in the pay limit screen.
        GridView services = detail.findViewById(R.id.service_gridview);
        // Position 0 of the service grid must be the pay limit entry, checked on a freshly built
        // item view before the click.
        assertTrue(shows(services.getAdapter().getView(0, null, services), "Pay limit"));
        services.performItemClick(null, 0, 0);
        Intent toLimit = shadowOf(detail).getNextStartedActivity();
        assertEquals(BankCardPayLimitActivity.class.getName(), app.getPackageManager().resolveActivity(toLimit, 0).activityInfo.name);
        BankCardPayLimitActivity limit = Robolectric.buildActivity(BankCardPayLimitActivity.class, toLimit).setup().get();
        // Waiting on the formatted amount confirms that the seeded 800 came back from the server
        // and is shown with two decimals.
        waitUntil(() -> shows(limit, "800.00"));
        assertTrue(shows(limit, "Each payment"));
        assertTrue(shows(limit, "800.00"));
    }

    @Test
    public void addCardLinkBindsThroughThePayFlowThenListsTheCard() throws Exception {
        PayEndpoints.setRealName(server, token, "Li Lei");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("examplepay://wallet/bankcardbinding")).setClass(app, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Only the intent carrying link data is wanted here; intents from MainActivity without
        // data are skipped.
        while (opened != null && opened.getData() == null) {
            opened = shadowOf(main).getNextStartedActivity();
        }
        BankCardListActivity binding = Robolectric.buildActivity(BankCardListActivity.class, opened.setClass(app, BankCardListActivity.class)).setup().get();
        // A one-element array lets the lambda both poll and keep the started intent, because
        // captured locals must be effectively final.
        Intent[] toPay = new Intent[1];
        waitUntil(() -> (toPay[0] = shadowOf(binding).getNextStartedActivity()) != null);
        assertEquals(PayActivity.class.getName(), app.getPackageManager().resolveActivity(toPay[0], 0).activityInfo.name);

        // bindCard runs the shared pay-flow binding steps. The finished PayActivity's result is
        // then handed back to the binding screen by hand with receiveResult.
        PayActivity pay = TestApp.bindCard(toPay[0]);
        assertTrue(pay.isFinishing());
        shadowOf(binding).receiveResult(toPay[0], shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // On that result the binding screen starts a new list, which is built here and must show
        // the newly bound card ending 1234.
        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class, shadowOf(binding).getNextStartedActivity()).setup().get();
        waitUntil(() -> shows(list, "**** 1234"));
        assertTrue(shows(list, "**** 1234"));
        // The list asks for the bind's campaign, answered without an error toast.
        assertEquals("104", server.last("/api/wallet/bindcardfinish").param("scene"));
        // getLatestToast returns null only if no toast at all was shown during this test.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void refusedCardIsNotANetworkError() throws Exception {
        // The server answers an error object for a card it does not hold: the caller hears that error, not an unreachable server.
        boolean[] unreached = {false};
        Exception[] error = {null};
        // A direct service call outside any screen: getBankCardPayLimit asks for card 99, which
        // setUp never added.
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, new DataCallback() {
            @Override
            public void onRequestSuccess(int requestCode, Object result) {
            }

            @Override
            public void onRequestException(int requestCode, Exception exception) {
                error[0] = exception;
            }

            @Override
            public void onNetworkError(int requestCode) {
                unreached[0] = true;
            }
        }, 11).getBankCardPayLimit(99);
        // Only the exception path is awaited. If the request went to onNetworkError instead, error
        // stays null, the wait times out and the instanceof check fails on null.
        waitUntil(() -> error[0] != null);
        assertTrue(error[0] instanceof PayRequestException);
        assertFalse(unreached[0]);
    }

    /**
     * Returns the first ListView found depth-first, or null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
