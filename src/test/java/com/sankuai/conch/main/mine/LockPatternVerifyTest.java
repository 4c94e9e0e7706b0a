/*
 * Drives the lock-pattern screens against a stub server for a signed-in user whose pattern hash is
 * stored both in the server's state and on the device before each test. `draw` turns a list of
 * cells into one touch gesture on the pattern view. `next` and `started` drain the activity's
 * queue of launched intents until the wanted screen turns up. `count` and `await` poll the
 * server's received requests so that assertions run after the app's background calls arrive. The
 * first test takes the start-up verify screen through wrong tries, lockout, success and "forgot
 * pattern"; the second goes from account safety through modify and shut down.
 */
package com.sankuai.conch.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.passport.LoginActivity;
import com.sankuai.common.account.UserSession;
import com.sankuai.conch.R;
import com.sankuai.conch.TestApp;
import com.sankuai.conch.main.MainActivity;
import com.sankuai.conch.main.mine.lockpattern.activity.SetLockPatternFirstActivity;
import com.sankuai.conch.main.mine.lockpattern.activity.VerifyLockPatternLoginActivity;
import com.sankuai.conch.main.mine.lockpattern.activity.VerifyLockPatternOrdinaryActivity;
import com.sankuai.conch.main.mine.lockpattern.bean.LockPatternInfo;
import com.sankuai.conch.main.mine.lockpattern.store.LockPatternStorage;
import com.sankuai.conch.main.mine.lockpattern.store.PatternCodec;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;
import com.sankuai.conch.main.mine.usercenter.activity.PassportSafetyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** J10: a signed-in user with a lock pattern is asked for it at the start and by the account-safety screen. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternVerifyTest {
    /**
     * Used both to sign in and inside the server state key, so the server-side pattern belongs to
     * this session's token.
     */
    private static final String TOKEN = "tok-lock";
    /**
     * Read as row, column pairs: RIGHT is (0,0),(0,1),(0,2),(1,2),(2,2) and WRONG is
     * (2,0),(1,0),(0,0),(0,1).
     */
    private static final List<LockPatternView.PatternCell> RIGHT = cells(0, 0, 0, 1, 0, 2, 1, 2, 2, 2);
    private static final List<LockPatternView.PatternCell> WRONG = cells(2, 0, 1, 0, 0, 0, 0, 1);

    private StubServer server;
    private Application app;

    /**
     * Takes the values two at a time as row then column; an odd trailing value is dropped by the
     * integer division, so 5 values give 2 cells.
     */
    private static List<LockPatternView.PatternCell> cells(int... rowColumn) {
        LockPatternView.PatternCell[] cells = new LockPatternView.PatternCell[rowColumn.length / 2];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new LockPatternView.PatternCell(rowColumn[2 * i], rowColumn[2 * i + 1]);
        }
        return Arrays.asList(cells);
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        TestApp.pointHostsAt(server, app);
        TestApp.signIn(app, 1001, TOKEN);
        // The pattern as the set screens leave it: its hash at the server and on this device.
        String hash = PatternCodec.hashHex(RIGHT);
        // The server key must match the one the close test checks, which is "conch.pattern." plus
        // the token.
        server.state.put("conch.pattern." + TOKEN, hash);
        LockPatternInfo info = new LockPatternInfo();
        info.setUserId("1001");
        info.setLockPattern(hash);
        // Starting at MAX_TRIES is what makes the first wrong try report MAX_TRIES - 1 left.
        info.setResidueCount(LockPatternInfo.MAX_TRIES);
        LockPatternStorage.saveLockPatternInfo(app, "1001", info);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The user's finger across the cells, as the pattern view sees it. */
    private static void draw(Activity activity, List<LockPatternView.PatternCell> cells) {
        // The loop runs size + 1 times: DOWN on the first cell, MOVE on each later one, and a
        // final UP that reuses the last cell through Math.min. Each point is a cell centre on a
        // 3×3 grid, so column 2 of a 300-pixel-wide view gives x = 300 × 2.5 / 3 = 250. An empty
        // list fails at get(-1).
        LockPatternView view = activity.findViewById(R.id.lockPatternView);
        long at = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.size(); i++) {
            LockPatternView.PatternCell cell = cells.get(Math.min(i, cells.size() - 1));
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.size() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, action,
                    view.getWidth() * (cell.getColumn() + 0.5f) / 3, view.getHeight() * (cell.getRow() + 0.5f) / 3, 0));
        }
    }

    private static String tips(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tipsText)).getText().toString();
    }

    /** The next screen the activity opened for a result, past the system's permission requests. */
    private static ShadowActivity.IntentForResult next(Activity activity, Class<?> screen) {
        // Each call consumes the intents it skips, such as implicit ones with no component. If the
        // queue runs dry, started is null and the assert fails with the screen's simple name as
        // its message.
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started != null && (started.intent.getComponent() == null
                || !screen.getName().equals(started.intent.getComponent().getClassName())));
        assertNotNull(screen.getSimpleName(), started);
        return started;
    }

    /**
     * Same search as next, over plain starts instead of starts for a result.
     */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName())));
        assertNotNull(screen.getSimpleName(), intent);
        return intent;
    }

    private long count(String path) {
        // Counts every request recorded since setUp whose path matches exactly, so the counts only
        // grow within a test.
        return server.received.stream().filter(r -> r.path.equals(path)).count();
    }

    private void await(String path, int count) throws InterruptedException {
        // Waits for a running total, so a second request to a path needs count 2, not 1.
        TestApp.waitFor(() -> count(path) >= count);
    }

    @Test
    public void startAsksForPatternLocksOutAndForgotLogsOut() throws Exception {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        // Building the main screen with a signed-in user and a stored pattern is what launches the
        // login verify screen.
        Intent toVerify = next(mainController.get(), VerifyLockPatternLoginActivity.class).intent;
        VerifyLockPatternLoginActivity verify = Robolectric.buildActivity(VerifyLockPatternLoginActivity.class, toVerify).setup().get();
        await("/conch/currentTime", 1);

        // Each wrong pattern uses up a try; the last one locks out with a countdown.
        for (int left = LockPatternInfo.MAX_TRIES - 1; left > 0; left--) {
            draw(verify, WRONG);
            assertEquals(verify.getString(R.string.conch_verify_lock_pattern_wrong_tips, left), tips(verify));
            // Moves the main looper on between gestures so that delayed work queued by a wrong try
            // runs before the next draw.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        draw(verify, WRONG);
        // The try that uses up the last attempt causes a second time request before the lockout is
        // shown.
        await("/conch/currentTime", 2);
        String lockedOut = verify.getString(R.string.conch_lock_pattern_shut_down_tips, 5);
        // Polls up to 50 rounds of 100 ms real sleep plus looper time, because the lockout tip
        // only appears after the server's answer is handled.
        for (int i = 0; i < 50 && !lockedOut.equals(tips(verify)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(lockedOut, tips(verify));
        assertNotNull(LockPatternStorage.getLockPatternInfo(app, "1001").getStandardDeadline());
        // During the lockout even the right pattern leaves the screen open.
        draw(verify, RIGHT);
        assertFalse(verify.isFinishing());

        // When the lock time is over the right pattern lets the main screen go on, checked at the server.
        ShadowLooper.idleMainLooper(LockPatternInfo.LOCK_MILLIS, TimeUnit.MILLISECONDS);
        assertEquals(verify.getString(R.string.conch_verify_lock_pattern_tips), tips(verify));
        draw(verify, RIGHT);
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        Intent back = started(verify, MainActivity.class);
        // Delivering the verify screen's intent back to the running main screen is what triggers
        // the server check of the pattern hash.
        mainController.pause().stop().newIntent(back).restart().start().resume();
        await("/conch/gesturePassword/check", 1);
        assertEquals(PatternCodec.hashHex(RIGHT), server.last("/conch/gesturePassword/check").param("password"));
        ShadowLooper.idleMainLooper();
        // A successful check restores the stored tries to the maximum.
        assertEquals(LockPatternInfo.MAX_TRIES, LockPatternStorage.getLockPatternInfo(app, "1001").getResidueCount());

        // Forgot pattern: the pattern and the session go, and login opens.
        VerifyLockPatternLoginActivity again = Robolectric.buildActivity(VerifyLockPatternLoginActivity.class, toVerify).setup().get();
        again.findViewById(R.id.forgetLockPattern).performClick();
        String loginAgain = again.getString(R.string.conch_verify_lock_pattern_login_again);
        TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class,
                view -> loginAgain.equals(view.getText().toString())).performClick();
        assertNull(LockPatternStorage.getLockPatternInfo(app, "1001"));
        assertFalse(UserSession.isLoggedIn());
        ShadowActivity.IntentForResult login = next(again, LoginActivity.class);
        // Cancelling login still sends the user to the main screen, marked with
        // from_forget_pattern.
        shadowOf(again).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(started(again, MainActivity.class).getBooleanExtra("from_forget_pattern", false));
        assertTrue(again.isFinishing());
    }

    @Test
    public void accountSafetyModifiesAndShutsDownThroughThePattern() throws Exception {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iconch://mine/accountSafe")).setClass(app, MainActivity.class)).setup();
        PassportSafetyActivity safety = Robolectric.buildActivity(PassportSafetyActivity.class,
                started(mainController.get(), PassportSafetyActivity.class)).setup().get();
        await("/conch/gesturePassword/used", 1);
        // the answer reaches the screen after the server has the request
        TestApp.waitFor(() -> safety.findViewById(R.id.lockSwitchOn).getVisibility() == View.VISIBLE);

        // Modify: the right pattern leads on to drawing the new one, carrying the old one.
        safety.findViewById(R.id.modifyLockPatternItem).performClick();
        VerifyLockPatternOrdinaryActivity modify = Robolectric.buildActivity(VerifyLockPatternOrdinaryActivity.class,
                next(safety, VerifyLockPatternOrdinaryActivity.class).intent).setup().get();
        draw(modify, RIGHT);
        Intent first = next(modify, SetLockPatternFirstActivity.class).intent;
        // The verified hash travels to the set screen under the key from the verify screen's
        // accessor.
        assertEquals(PatternCodec.hashHex(RIGHT), first.getStringExtra(VerifyLockPatternOrdinaryActivity.accessor.getVerifiedPatternKey()));

        // Shut down: a wrong pattern counts down, the right one closes the pattern at the server.
        safety.findViewById(R.id.lockSwitchOn).performClick();
        // Kept so the same intent can be answered with receiveResult once the pattern is closed.
        ShadowActivity.IntentForResult toShutDown = next(safety, VerifyLockPatternOrdinaryActivity.class);
        VerifyLockPatternOrdinaryActivity shutDown = Robolectric.buildActivity(VerifyLockPatternOrdinaryActivity.class,
                toShutDown.intent).setup().get();
        draw(shutDown, WRONG);
        // The earlier successful modify left the tries untouched, so one wrong try shows MAX_TRIES
        // - 1.
        assertEquals(shutDown.getString(R.string.conch_verify_lock_pattern_wrong_tips, LockPatternInfo.MAX_TRIES - 1), tips(shutDown));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        draw(shutDown, RIGHT);
        await("/conch/gesturePassword/close", 1);
        TestApp.waitFor(shutDown::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(shutDown).getResultCode());
        // A successful shut down removes the pattern from the server state and from device
        // storage.
        assertNull(server.state.get("conch.pattern." + TOKEN));
        assertNull(LockPatternStorage.getLockPatternInfo(app, "1001"));
        shadowOf(safety).receiveResult(toShutDown.intent, Activity.RESULT_OK, null);
        // The RESULT_OK answer switches the safety screen to show the off state.
        assertEquals(View.VISIBLE, safety.findViewById(R.id.lockSwitchOff).getVisibility());

        // A link into the running main screen is routed, and the lock state asked again.
        long asked = count("/conch/gesturePassword/used");
        mainController.pause().stop().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("iconch://index/msgcenter"))
                .setClass(app, MainActivity.class));
        // newIntent alone, without a restart, must route the link without finishing the main
        // screen.
        assertFalse(mainController.get().isFinishing());
        await("/conch/gesturePassword/used", (int) asked + 1);
    }
}
