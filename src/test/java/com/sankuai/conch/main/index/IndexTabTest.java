/*
 * Robolectric tests that start MainActivity against a StubServer whose state map is seeded with
 * main info content, then check what the index tab shows, which screens its taps start and what
 * later requests report back. That content covers top entries, the headline, dynamic modules,
 * services and guides. In setUp each test gets a fresh server, has the cached tabs info cleared
 * and points the app's hosts at that server; tearDown stops it. open() builds MainActivity and
 * blocks until a new /conch/main_v2 request has arrived, so assertions run only after that round
 * trip. waitFor() is the polling loop behind that wait and behind the later request checks.
 */
package com.sankuai.conch.main.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.barcodecashier.barcode.BarCodePreActivity;
import com.meituan.android.pay.activity.PayActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meituan.passport.AccountManager;
import com.meituan.passport.LoginActivity;
import com.meituan.passport.pojo.User;
import com.sankuai.conch.R;
import com.sankuai.conch.main.MainActivity;
import com.sankuai.conch.main.index.cache.TabsCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.sankuai.conch.TestApp;
import stubserver.PassportEndpoints;
import stubserver.PayEndpoints;
import stubserver.StubServer;

/** J4: the index tab's top entries, scan entry and lottery codes; the bind-card and real-name guides the server's main info calls for. */
@RunWith(RobolectricTestRunner.class)
public class IndexTabTest {
    /**
     * One server per test: tests seed its state map before opening screens and afterwards read the
     * requests it received, in arrival order.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Sets the cached tabs info to null before any activity is built, so tabs info cached by
        // an earlier test is not shown. The empty-string concatenation turns the cache directory
        // File into its path.
        TabsCache.getInstance("" + app.getCacheDir()).setTabsInfo(null);
        // Runs after start() because the server's base URL is only known once it is listening.
        TestApp.pointHostsAt(server, app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 50 times at 100 ms, idling the main looper each round so posted callbacks and
     * response handlers run, which gives about 5 seconds at most. A final 200 ms sleep and idle
     * let work that follows the awaited event settle before the condition is asserted. A condition
     * that is never met therefore fails the test instead of passing silently.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    private ActivityController<MainActivity> open() throws InterruptedException {
        // Counting the requests already received lets the wait skip them. With 3 earlier requests,
        // skip(3) ignores a main_v2 request left from a previous open, so only the request this
        // activity makes ends the wait.
        int before = server.received.size();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        waitFor(() -> server.received.stream().skip(before).anyMatch(r -> r.path.equals("/conch/main_v2")));
        return main;
    }

    @Test
    public void topEntriesAndScannedLotteryCodes() throws Exception {
        // Scanned codes built from this URL are the ones the capture screen below treats as
        // lottery codes.
        String lottery = server.baseUrl() + "/lottery";
        server.state.put("conch.lotteryURLs", new ArrayList<>(Collections.singletonList(lottery)));
        // Gson reads this single-quoted JSON leniently. The assertions below expect the index 3
        // entry, whose needLogin is 1, in the flash pay slot, and the index 2 entry, whose
        // needShow is 1, in the balance slot.
        server.state.put("conch.topEntries", new Gson().fromJson("[{'index':3,'entryName':'Flash pay','entryUrl':'" + server.baseUrl()
                + "/flash','needLogin':1},{'index':2,'entryName':'Balance','entryUrl':'" + server.baseUrl() + "/balance','needShow':1}]", List.class));
        server.state.put("conch.headLine", new Gson().fromJson("{'articles':[{'mainTitle':'Card week','linkUrl':'" + server.baseUrl() + "/news/1'}]}", Map.class));
        ActivityController<MainActivity> controller = open();
        MainActivity main = controller.get();
        // The headline opens its article.
        main.findViewById(R.id.headline_layout).performClick();
        // getNextStartedActivity takes the intent off the queue, so each following check sees only
        // what its own tap started.
        assertEquals(server.baseUrl() + "/news/1", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        // Top entries: one that needs a signed-in user asks for login first, the other opens its link.
        assertEquals("Flash pay", ((TextView) main.findViewById(R.id.tv_flashpay)).getText().toString());
        main.findViewById(R.id.layout_flashpay).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.layout_balance).performClick();
        assertEquals(server.baseUrl() + "/balance", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        main.findViewById(R.id.layout_scan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ConchCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The capture screen is built from the scan intent itself, and decoding is driven by
        // calling handleDecode with hand-made Results instead of a camera frame.
        ConchCaptureActivity capture = Robolectric.buildActivity(ConchCaptureActivity.class, scan).setup().get();

        // Another code needs a signed-in user first.
        capture.handleDecode(new Result(server.baseUrl() + "/shop/1", null, null, BarcodeFormat.QR_CODE));
        // A QR code with a non-lottery URL and no signed-in user starts LoginActivity while the
        // capture screen stays open. The lottery code below instead opens its URL directly and
        // finishes the screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
        assertFalse(capture.isFinishing());

        // The code is the seeded lottery URL with ?no=7 appended, and the full text, query
        // included, is passed on as the url extra.
        capture.handleDecode(new Result(lottery + "?no=7", null, null, BarcodeFormat.QR_CODE));
        assertEquals(lottery + "?no=7", shadowOf(capture).getNextStartedActivity().getStringExtra("url"));
        assertTrue(capture.isFinishing());

        // Back on the index tab, the next main info request reports the lottery scan.
        controller.pause().stop().restart().start().resume();
        // Pausing, stopping and restarting the activity stands for leaving and returning. The
        // resume sends another main_v2 request, and the wait holds until the latest such request
        // carries scanLotteryCodeFlag "1".
        waitFor(() -> "1".equals(server.last("/conch/main_v2").param("scanLotteryCodeFlag")));
    }

    @Test
    public void balanceEntryOpensItsOwnLinkAfterTheCardIsBound() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The user is signed in with a real name already set, and the realNameGuide action is
        // bindCard; the balance entry carries needAuthen 1 besides needShow 1.
        String token = TestApp.signInNewUser(server, app, 1005, "13800000005", "balance");
        PayEndpoints.setRealName(server, token, "Li Lei");
        server.state.put("conch.realNameGuide", new Gson().fromJson("{'action':'bindCard'}", Map.class));
        server.state.put("conch.topEntries", new Gson().fromJson("[{'index':3,'entryName':'Flash pay','entryUrl':'" + server.baseUrl()
                + "/flash'},{'index':2,'entryName':'Balance','entryUrl':'" + server.baseUrl() + "/balance','needShow':1,'needAuthen':1}]", List.class));
        MainActivity main = open().get();
        // Drains the started-activity queue, since opening the screen may already have started
        // others, so the next intent read is the one the balance tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens opened before
        }
        // The balance entry asks for a card first; once it is bound, the balance's own link opens.
        main.findViewById(R.id.layout_balance).performClick();
        // The bind-card intent appears only after asynchronous work, so the wait uses peek, which
        // leaves the intent on the queue for the read below.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent toBind = shadowOf(main).getNextStartedActivity();
        // The intent is resolved through the package manager rather than read from its component,
        // so the check also holds for an intent without an explicit class.
        assertEquals(PayActivity.class.getName(), app.getPackageManager().resolveActivity(toBind, 0).activityInfo.name);
        PayActivity pay = TestApp.bindCard(toBind);
        // The bind screen's result code and intent are handed back to the main screen by hand, and
        // only after that result does the balance's own URL open.
        shadowOf(main).receiveResult(toBind, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(server.baseUrl() + "/balance", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    /** The texts of the TextViews (buttons included) under a view. */
    private static List<String> texts(View view) {
        // Works depth first: a view's own text comes before its children's, and children come in
        // index order, so a row holding a title and then a button gives [title, button]. Buttons
        // count because Button is a TextView. For a view that is not a ViewGroup the loop
        // condition is false at once.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void serverModulesOtherThanBannersRender() throws Exception {
        // Two modules are seeded: type 2 with a title, a subtitle and one button, and type 6 with
        // two child dynamics. Each childModules is itself a JSON string with escaped quotes inside
        // the outer JSON, so its texts only show once it is parsed a second time. Only the first
        // child has a lotteryDesc.
        server.state.put("conch.dynamics", new Gson().fromJson("[{'modelType':2,'modelName':'Offers','timestamp':'Today','mainTitle':'Card week',"
                + "'subTitles':[{'subTitle':'Up to 50 off'}],'btns':[{'buttonName':'Join','buttonJumpUrl':'" + server.baseUrl() + "/join'}]},"
                + "{'modelType':6,'modelName':'Lottery','areaJumpLink':'" + server.baseUrl() + "/lottery','childDynamics':["
                + "{'jumpUrl':'" + server.baseUrl() + "/draw/1','childModules':'{\\'statusDesc\\':\\'Draw 1\\',\\'lotteryDesc\\':\\'Two tickets\\'}'},"
                + "{'jumpUrl':'" + server.baseUrl() + "/draw/2','childModules':'{\\'statusDesc\\':\\'Draw 2\\'}'}]}]", List.class));
        // jsName names the dynamic layout that the container below is expected to open for.
        server.state.put("conch.dynamicLayout", new Gson().fromJson("{'jsName':'index-promo','jsData':{'title':'Promo'}}", Map.class));
        // The service carries a hotTag with id 5, which is what keeps its label visible until the
        // service is tapped.
        server.state.put("conch.services", new Gson().fromJson("[{'name':'Tickets','link':'" + server.baseUrl() + "/tickets',"
                + "'hotTag':{'id':5,'icon':'" + server.baseUrl() + "/hot.png'}}]", List.class));
        // The layout area is expected to be added exactly once, as the single child of its
        // container.
        MainActivity main = open().get();
        // The dynamic layout's area opens for the layout the main info names.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.picasso_view_container)).getChildCount());
        // A service's hot tag shows until the user taps the service; the next main info leaves it out.
        View service = (View) TestApp.find(main.findViewById(R.id.vp_service_container), TextView.class, t -> "Tickets".equals(t.getText().toString())).getParent();
        // The service item is the parent of the TextView reading Tickets, and the label is looked
        // up inside that item.
        assertEquals(View.VISIBLE, service.findViewById(R.id.conch_home_service_label).getVisibility());
        service.performClick();
        // Tapping reports the tag to /conch/clickHotTag. The second open() below waits for a fresh
        // main_v2 request, whose response no longer carries the tag for this service.
        waitFor(() -> server.last("/conch/clickHotTag") != null);
        View again = (View) TestApp.find(open().get().findViewById(R.id.vp_service_container), TextView.class, t -> "Tickets".equals(t.getText().toString())).getParent();
        assertEquals(View.GONE, again.findViewById(R.id.conch_home_service_label).getVisibility());
        // Modules appear in the order the server lists them: the offer module first, the lottery
        // module second.
        ViewGroup modules = main.findViewById(R.id.ll_modules_container);
        assertEquals(2, modules.getChildCount());
        List<String> offer = texts(modules.getChildAt(0));
        assertTrue(offer.toString(), offer.containsAll(Arrays.asList("Offers", "Today", "Card week", "Up to 50 off", "Join")));
        View lottery = modules.getChildAt(1);
        assertTrue(texts(lottery).contains("Lottery"));
        ViewPager pager = lottery.findViewById(R.id.module_view_pager);
        // The radio group holds one button per child dynamic, 2 here. The pager shows the first
        // child's texts, including the lotteryDesc that only that child has.
        assertEquals(2, ((ViewGroup) lottery.findViewById(R.id.module_radio_group)).getChildCount());
        assertTrue(texts(pager).toString(), texts(pager).containsAll(Arrays.asList("Draw 1", "Two tickets")));
        // The area follows the page shown: the first draw's link.
        lottery.findViewById(R.id.layout_area).performClick();
        // The area opens the shown page's jumpUrl, /draw/1, rather than the module's areaJumpLink.
        assertEquals(server.baseUrl() + "/draw/1", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void signedInUserIsGuidedToBindACardAndToMove() throws Exception {
        // The user is added to the passport endpoints and saved straight into AccountManager with
        // a token the server issued, so the app is signed in without going through the login
        // screen.
        PassportEndpoints.addUser(server, "13800000004", "conch", "secret123");
        User user = new User();
        user.id = 1004;
        user.mobile = "13800000004";
        user.username = "conch";
        user.token = PassportEndpoints.issueToken(server, "13800000004");
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        // The guide action is dialog, and moveGuide holds the title, the agreement texts and the
        // terms link that the move dialog shows.
        server.state.put("conch.realNameGuide", new Gson().fromJson("{'action':'dialog','moveGuide':{'title':'Move your account',"
                + "'preContent':'I agree to ','agreementName':'the terms','agreementLink':'" + server.baseUrl() + "/terms'}}", Map.class));
        // The first start fills the cache with this main info. The second start shows it from the
        // cache and refreshes it.
        open();
        // The next start shows the cached main info and refreshes it; leaving the screen ends the
        // refresh, and the guide waits for the user's return.
        ActivityController<MainActivity> controller = open();
        // The pause-to-resume pass stands for leaving and returning, and the guide dialog is
        // expected to be showing only after that return.
        MainActivity main = controller.pause().stop().restart().start().resume().get();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideBindcardDialog && guide.isShowing());
        assertEquals("Bind a card", ((TextView) guide.findViewById(R.id.submit_button)).getText().toString());
        guide.findViewById(R.id.submit_button).performClick();
        // Submitting the guide starts card binding, which shows up as a request to
        // /api/wallet/bindcardstart.
        waitFor(() -> server.last("/api/wallet/bindcardstart") != null);

        // Until the move is agreed, a pay code tap shows the move dialog instead of opening the
        // pay code.
        main.findViewById(R.id.layout_code).performClick();
        Dialog move = ShadowDialog.getLatestDialog();
        assertTrue(move instanceof RealNameGuideDialog);
        assertEquals("Move your account", ((TextView) move.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("Agree and move", ((TextView) move.findViewById(R.id.submit_button)).getText().toString());
        move.findViewById(R.id.submit_button).performClick();
        // Waits for the dialog to close, by which time the agree request must already have reached
        // the server.
        waitFor(() -> !move.isShowing());
        assertTrue(server.last("/conch/agreeMove") != null);
        // Moved, the pay code opens at the link the main info gives.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens opened before
        }
        // The loop above drains earlier intents, so the intent read next is the one this pay code
        // tap starts.
        main.findViewById(R.id.layout_code).performClick();
        assertEquals(BarCodePreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The server keeps the agreement for this user: the next main info brings no guide back.
        MainActivity next = open().get();
        // A new MainActivity requests main info again, and the agreement the server kept leaves
        // the guide out, so the tap opens the pay code at once.
        next.findViewById(R.id.layout_code).performClick();
        assertEquals(BarCodePreActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }
}
