/*
 * Robolectric tests, run against a StubServer, of turning the lock pattern on from account
 * security. The main test walks the chain by hand: the account-safety deep link on MainActivity,
 * PassportSafetyActivity, the pay password check in ConchVerifyPwdActivity, then the two drawing
 * screens. Results are then passed back from the innermost screen outward, and a fresh start is
 * expected to ask for the pattern. next() reads the next started intent that names a class or
 * data, and draw() turns grid cells into touch events. The other two tests build the password
 * check alone, to see its result when the server cannot be reached and the scene it sends.
 */
package com.sankuai.conch.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import android.widget.EditText;
import android.widget.TextView;

import com.sankuai.conch.R;
import com.sankuai.conch.TestApp;
import com.sankuai.conch.main.MainActivity;
import com.sankuai.conch.main.mine.lockpattern.activity.SetLockPatternFirstActivity;
import com.sankuai.conch.main.mine.lockpattern.activity.SetLockPatternSecondActivity;
import com.sankuai.conch.main.mine.lockpattern.activity.VerifyLockPatternLoginActivity;
import com.sankuai.conch.main.mine.lockpattern.store.LockPatternStorage;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;
import com.sankuai.conch.main.mine.usercenter.activity.ConchVerifyPwdActivity;
import com.sankuai.conch.main.mine.usercenter.activity.PassportSafetyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.PassportEndpoints;
import stubserver.PayBaseEndpoints;
import stubserver.PayEndpoints;
import stubserver.StubServer;

/** J9/J10: turning the lock pattern on from account security, and the next start asking for it. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternSetTest {
    private StubServer server;
    private Application app;
    /**
     * Token of the user signed in by setUp; the server keys this user's stored values with it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        TestApp.pointHostsAt(server, app);
        token = TestApp.signInNewUser(server, app, 1000, "13800001000", "lock");
        // The pay password set here is the value the tests type to pass the check.
        PayBaseEndpoints.setPayPassword(server, token, "135790");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent next(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it has read from one poll to the
        // next.
        Intent[] next = new Intent[1];
        TestApp.waitFor(() -> {
            // The system's permission requests are passed over.
            while (next[0] == null || next[0].getComponent() == null && next[0].getData() == null) {
                next[0] = shadowOf(activity).getNextStartedActivity();
                if (next[0] == null) {
                    return false;
                }
            }
            return true;
        });
        return next[0];
    }

    /** Draws through the cells given as row, column pairs. */
    private static void draw(LockPatternView view, int... cells) {
        // Cells come in row, column pairs, and each touch lands at its cell's centre, x from the
        // column and y from the row. The pair 2, 1 gives x = width × 1.5 / 3, the middle, and y =
        // height × 2.5 / 3, the bottom row's centre. The first pair is sent as DOWN and the rest
        // as MOVE, all with one timestamp.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    view.getWidth() * (cells[i + 1] + 0.5f) / 3, view.getHeight() * (cells[i] + 0.5f) / 3, 0));
        }
        // The UP ends the gesture, and idling the looper lets the view's completion handling run
        // before the caller checks the tips.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void patternSetAfterThePayPasswordIsAskedForAtTheNextStart() throws Exception {
        // The deep link is sent explicitly to MainActivity, which is expected to route it to
        // account security.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iconch://mine/accountSafe")).setClass(app, MainActivity.class);
        Intent toSafety = next(Robolectric.buildActivity(MainActivity.class, link).setup().get());
        // The intent is checked through the package manager and then given an explicit class, so
        // Robolectric can build the screen from it.
        assertEquals(PassportSafetyActivity.class.getName(), app.getPackageManager().resolveActivity(toSafety, 0).activityInfo.name);
        PassportSafetyActivity safety = Robolectric.buildActivity(PassportSafetyActivity.class,
                toSafety.setClass(app, PassportSafetyActivity.class)).setup().get();
        // Waits for the gesturePassword/used request, after which the switch shows off for this
        // user, who has no pattern yet.
        TestApp.waitFor(() -> server.last("/conch/gesturePassword/used") != null);
        assertEquals(View.VISIBLE, safety.findViewById(R.id.lockSwitchOff).getVisibility());
        assertEquals(View.GONE, safety.findViewById(R.id.lockSwitchOn).getVisibility());
        // The switch says which state it shows.
        assertEquals(safety.getString(R.string.conch_lock_pattern_shut_down), safety.findViewById(R.id.lockSwitchOff).getContentDescription().toString());
        // The row says what it changes.
        assertEquals("Login password", ((TextView) safety.findViewById(R.id.modifyLoginPasswordItem).findViewById(R.id.user_center_item_title)).getText().toString());
        // So does the switch row.
        assertTrue(TestApp.find(safety.getWindow().getDecorView(), TextView.class, view -> "Lock pattern".contentEquals(view.getText())) != null);

        safety.findViewById(R.id.lockSwitchOff).performClick();
        Intent toPassword = next(safety);
        ConchVerifyPwdActivity password = Robolectric.buildActivity(ConchVerifyPwdActivity.class, toPassword).setup().get();
        TestApp.waitFor(() -> password.findViewById(android.R.id.input) != null);
        ((EditText) password.findViewById(android.R.id.input)).setText("111111");
        // A wrong six-digit password shows an error and starts nothing; the right one, typed
        // below, leads to the first drawing screen.
        TestApp.waitFor(() -> TestApp.find(password.getWindow().getDecorView(), TextView.class,
                view -> view.getText().toString().contains("Wrong pay password")) != null);
        assertNull(shadowOf(password).getNextStartedActivity());
        ((EditText) password.findViewById(android.R.id.input)).setText("135790");
        Intent toFirst = next(password);
        assertEquals(SetLockPatternFirstActivity.class.getName(), toFirst.getComponent().getClassName());

        SetLockPatternFirstActivity first = Robolectric.buildActivity(SetLockPatternFirstActivity.class, toFirst).setup().get();
        LockPatternView firstView = first.findViewById(R.id.lockPatternView);
        // Three cells across the top row are below the minimum of 4 given to the tip's format, so
        // no screen opens.
        draw(firstView, 0, 0, 0, 1, 0, 2);
        assertEquals(first.getString(R.string.conch_set_lock_pattern_too_short, 4),
                ((TextView) first.findViewById(R.id.tipsText)).getText().toString());
        assertNull(shadowOf(first).getNextStartedActivity());
        // Lets a second of delayed work on the first screen run before the next attempt.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Four cells down the left column and one step right: (0,0), (1,0), (2,0), (2,1).
        draw(firstView, 0, 0, 1, 0, 2, 0, 2, 1);
        Intent toSecond = next(first);

        SetLockPatternSecondActivity second = Robolectric.buildActivity(SetLockPatternSecondActivity.class, toSecond).setup().get();
        LockPatternView secondView = second.findViewById(R.id.lockPatternView);
        // A different four-cell pattern on the confirming screen shows the mismatch tip and sends
        // no update request.
        draw(secondView, 0, 0, 0, 1, 0, 2, 1, 2);
        assertEquals(second.getString(R.string.conch_set_lock_pattern_differs),
                ((TextView) second.findViewById(R.id.tipsText)).getText().toString());
        assertNull(server.last("/conch/gesturePassword/update"));
        draw(secondView, 0, 0, 1, 0, 2, 0, 2, 1);
        // Drawing the same pattern again sends the update, which carries the pay password typed
        // earlier. The wait holds until the server has stored a pattern for this user.
        TestApp.waitFor(() -> server.state.get(PayEndpoints.userKey(server, token, "conch.pattern")) != null);
        assertEquals("135790", server.last("/conch/gesturePassword/update").param("payPassword"));
        // The pattern stored locally for user 1000 matches the one the server stored. It also
        // differs from 00102021, the drawn cells written out as row and column digits.
        String stored = LockPatternStorage.getLockPatternInfo(app, "1000").getLockPattern();
        assertEquals(server.state.get(PayEndpoints.userKey(server, token, "conch.pattern")), stored);
        assertNotEquals("00102021", stored);

        // The results go back to account security, which shows the switch on.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After a second the confirming screen is finishing. Results then go back by hand,
        // innermost first, each receiveResult giving a screen the result code of the screen it
        // started.
        assertTrue(second.isFinishing());
        shadowOf(first).receiveResult(toSecond, shadowOf(second).getResultCode(), null);
        shadowOf(password).receiveResult(toFirst, shadowOf(first).getResultCode(), null);
        shadowOf(safety).receiveResult(toPassword, shadowOf(password).getResultCode(), null);
        assertEquals(View.VISIBLE, safety.findViewById(R.id.lockSwitchOn).getVisibility());
        assertEquals(safety.getString(R.string.conch_lock_pattern_enabled), safety.findViewById(R.id.lockSwitchOn).getContentDescription().toString());

        // Signed in anew (a new token), account security still shows the user's pattern on.
        TestApp.signIn(app, 1000, PassportEndpoints.issueToken(server, "13800001000"));
        PassportSafetyActivity again = Robolectric.buildActivity(PassportSafetyActivity.class, toSafety).setup().get();
        TestApp.waitFor(() -> again.findViewById(R.id.lockSwitchOn).getVisibility() == View.VISIBLE);
        Intent atStart = next(Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get());
        assertEquals(VerifyLockPatternLoginActivity.class.getName(), atStart.getComponent().getClassName());
    }

    @Test
    public void payPasswordCheckThatFailsEndsWithAMessage() throws Exception {
        // The Intent account security sends to turn the lock pattern on.
        Intent toPassword = new Intent(app, ConchVerifyPwdActivity.class).setPackage(app.getPackageName())
                .putExtra(ConchVerifyPwdActivity.keys.getVerifyTypeKey(), ConchVerifyPwdActivity.keys.getTypeOpenLockPattern());
        // The verify-type extra marks this check as the one for turning the lock pattern on.
        ConchVerifyPwdActivity password = Robolectric.buildActivity(ConchVerifyPwdActivity.class, toPassword).setup().get();
        TestApp.waitFor(() -> password.findViewById(android.R.id.input) != null);
        // The server can't be reached when the password is sent.
        StubServer gone = StubServer.start();
        TestApp.pointHostsAt(gone, app);
        gone.stop();
        ((EditText) password.findViewById(android.R.id.input)).setText("135790");
        TestApp.waitFor(password::isFinishing);
        // On that failure the screen finishes with RESULT_FIRST_USER and starts nothing.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(password).getResultCode());
        assertNull(shadowOf(password).getNextStartedActivity());
    }

    @Test
    public void payPasswordCheckSendsTheCallersScene() throws Exception {
        // A caller that has the pay password checked for its own scene.
        Intent toPassword = new Intent(app, ConchVerifyPwdActivity.class).setPackage(app.getPackageName())
                .putExtra(ConchVerifyPwdActivity.keys.getSceneKey(), 101);
        // Scene 101 comes in through the scene extra. The check must finish with RESULT_OK and
        // pass the scene on as the scene parameter of /api/mpm/verifypayhash.
        ConchVerifyPwdActivity password = Robolectric.buildActivity(ConchVerifyPwdActivity.class, toPassword).setup().get();
        TestApp.waitFor(() -> password.findViewById(android.R.id.input) != null);
        ((EditText) password.findViewById(android.R.id.input)).setText("135790");
        TestApp.waitFor(password::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        assertEquals("101", server.last("/api/mpm/verifypayhash").param("scene"));
    }
}
