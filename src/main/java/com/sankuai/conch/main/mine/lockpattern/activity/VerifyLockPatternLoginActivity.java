/*
 * Checks the user's lock pattern at login. A drawn pattern is hashed and compared with the stored
 * hash when this device holds one, or sent to the server when it doesn't. A wrong pattern uses one
 * stored try. When none are left, input stops and the server's time (or the device clock if that
 * request fails) sets a lock-out that a LockoutCountDownTimer counts down, and each onStart
 * fetches the time again to rebuild that state. A right pattern resets the tries, may open the
 * main screen and returns the hash as the result; "forgot pattern" logs out through a dialog and
 * hands back to the main screen after login.
 */
package com.sankuai.conch.main.mine.lockpattern.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.account.UserSession;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;
import com.sankuai.conch.main.MainActivity;
import com.sankuai.conch.main.mine.lockpattern.bean.LockPatternInfo;
import com.sankuai.conch.main.mine.lockpattern.bean.LockPatternResult;
import com.sankuai.conch.main.mine.lockpattern.bean.StandardServerTime;
import com.sankuai.conch.main.mine.lockpattern.store.LockPatternStorage;
import com.sankuai.conch.main.mine.lockpattern.store.PatternCodec;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;
import com.sankuai.conch.retrofitmt.RetryErrorHandler;
import com.sankuai.conch.retrofitmt.service.LockPatternService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public final class VerifyLockPatternLoginActivity extends ConchBaseActivity implements View.OnClickListener, DataCallback, LockPatternView.LockPatternListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion COMPANION;
    /**
     * Codes for starting other activities for a result; LogoutDialogListener opens login with the
     * second one, and onActivityResult acts only on that one.
     */
    private static final int FIRST_REQUEST_CODE = 1;
    private static final int SECOND_REQUEST_CODE = 2;
    private static final int THIRD_REQUEST_CODE = 3;
    /**
     * Intent extra keys and values: Companion.start puts BACK_PRESS_CODE under SCENE_LOGIN_VERIFY,
     * onBackPressed puts true under VERIFY_BACK_PRESS, and Companion.getResultCode gives
     * LOGIN_VERIFY_CODE.
     */
    private static final String SCENE_LOGIN_VERIFY = "scene_login_verify";
    private static final String VERIFY_BACK_PRESS = "verify_back_press";
    private static final int LOGIN_VERIFY_CODE = 101;
    private static final int BACK_PRESS_CODE = 102;
    // Request codes of this screen's server calls
    private static final int REQUEST_SERVER_TIME = 11;
    private static final int REQUEST_VERIFY = 12;
    // Cache of views looked up by id
    private HashMap viewCache = new HashMap();
    /**
     * Stored pattern and tries for this user, read in onCreate and replaced by what
     * LockPatternStorage.useTry returns. A null value or an empty pattern sends checks to the
     * server, and a null value also makes updateLockState return at once.
     */
    private LockPatternInfo lockPatternInfo;
    /**
     * Copy of the last pattern checked, kept so onPatternVerified can hash it after an
     * asynchronous server reply.
     */
    private List<LockPatternView.PatternCell> patternCells;
    /**
     * At most one countdown runs: updateLockState cancels the old one before starting another, and
     * onStop cancels it.
     */
    private CountDownTimer countDownTimer;
    private int attemptCount;
    /**
     * True while a countdown runs; onPatternDetected and onPatternStart ignore the user then, so a
     * drawn pattern is neither checked nor uses a try.
     */
    private boolean locked;

    static {
        Companion companion = null;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "42d04cbc0bfdfc53766ae3ec28a12669", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "42d04cbc0bfdfc53766ae3ec28a12669", new Class[0], Void.TYPE);
        } else {
            companion = new Companion(null);
        }
        COMPANION = companion;
    }

    public VerifyLockPatternLoginActivity() {
    }

    /**
     * Ends a successful check, after a local hash match or a true server reply. The main screen
     * opens only for a local check when no caller waits for a result or the caller is
     * MainActivity. The caller always gets RESULT_OK with the hash under "checked_pattern".
     */
    private final void onPatternVerified() {
        // The pattern passed: the tries start over and the deadlines go.
        LockPatternStorage.resetTries(this, UserSession.getUserId(), this.lockPatternInfo);
        String checked = PatternCodec.hashHex(this.patternCells);
        boolean local = this.lockPatternInfo != null && !TextUtils.isEmpty(this.lockPatternInfo.getLockPattern());
        ComponentName caller = getCallingActivity();
        // A server-checked pattern (local is false) never opens MainActivity here; only the result
        // goes back.
        if (local && (caller == null || MainActivity.class.getName().equals(caller.getClassName()))) {
            // The main screen checks the pattern at the server too and follows the link it was opened with.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setPackage(getPackageName());
            intent.setData(getIntent().getData());
            intent.putExtra("no_need_verified_local_lock_pattern", true);
            intent.putExtra("checked_pattern", checked);
            startActivity(intent);
        }
        setResult(RESULT_OK, new Intent().putExtra("checked_pattern", checked));
        finish();
    }

    /**
     * Answers come through onRequestSuccess or onRequestException with REQUEST_SERVER_TIME;
     * onRequestStart and onRequestFinal ignore that code, so no progress dialog shows.
     */
    private final void requestServerTime() {
        RetryErrorHandler.getInstance().create(LockPatternService.class, this, REQUEST_SERVER_TIME).getStandardTime();
    }

    private final void onPatternWrong() {
        // A wrong pattern uses up one try; the last one starts the lock-out at the server's time.
        this.attemptCount++;
        // useTry returns the updated info, so the residue read next already counts this try.
        this.lockPatternInfo = LockPatternStorage.useTry(this, UserSession.getUserId(), this.lockPatternInfo);
        int left = this.lockPatternInfo.getResidueCount();
        LockPatternView view = (LockPatternView) findCachedViewById(R.id.lockPatternView);
        view.showWrong();
        // Example: with 2 tries left the tip shows 2 in the error color, and one second later
        // ResetPatternRunnable clears the wrong pattern and resets the view.
        if (left > 0) {
            TextView tips = (TextView) findCachedViewById(R.id.tipsText);
            tips.setText(getString(R.string.conch_verify_lock_pattern_wrong_tips, left));
            setErrorColor(tips);
            view.postDelayed(new ResetPatternRunnable(this), 1000L);
        } else {
            // No tries left: input stays off and the lock-out waits on the server time answer,
            // which calls updateLockState.
            view.disableInput();
            requestServerTime();
        }
    }

    private final void updateLockState(long time) {
        // The lock state at the given time: locked with a countdown until the deadline, then the
        // tries start over.
        LockPatternInfo info = this.lockPatternInfo;
        // With no stored info there is no lock to judge; locked and the view stay as they are.
        if (info == null) {
            return;
        }
        Calendar deadline = LockPatternStorage.lockDeadline(this, UserSession.getUserId(), info, time);
        // Cancelled before any new timer, so two countdowns never write the tip at once.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        LockPatternView view = (LockPatternView) findCachedViewById(R.id.lockPatternView);
        // Example: a deadline of 10:30:00 and a time of 10:00:00 give 1,800,000 ms, so the timer
        // ticks each second and the tip starts at 30 minutes. A time equal to the deadline counts
        // as over.
        if (deadline != null && time < deadline.getTimeInMillis()) {
            this.locked = true;
            view.clearPattern();
            view.disableInput();
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(time);
            // CountDownTimer.start() returns the timer, so the field holds the running instance
            // that onStop and the next call can cancel.
            this.countDownTimer = new LockoutCountDownTimer(this, deadline, now, deadline.getTimeInMillis() - time, 1000L).start();
            return;
        }
        // Only an expired deadline resets the tries and the tip; a null deadline means no lock-out
        // and leaves both as they are.
        if (deadline != null) {
            LockPatternStorage.resetTries(this, UserSession.getUserId(), info);
            showTips(R.string.conch_verify_lock_pattern_tips);
        }
        this.locked = false;
        view.resetState();
    }

    private final void setErrorColor(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.conch_lock_pattern_error_text));
    }

    /**
     * Static bridge through which LockoutCountDownTimer and LockoutResetRunnable reach the private
     * updateLockState.
     */
    public static final void updateLockState(VerifyLockPatternLoginActivity activity, long time) {
        activity.updateLockState(time);
    }

    private final void checkPattern(List<? extends LockPatternView.PatternCell> pattern) {
        // Input is disabled before the check starts, and stays so through any server round trip.
        this.patternCells = new ArrayList<>(pattern);
        ((LockPatternView) findCachedViewById(R.id.lockPatternView)).disableInput();
        // A non-empty stored hash is checked here. Otherwise the hash goes to the server, and its
        // reply arrives in onRequestSuccess under REQUEST_VERIFY.
        if (this.lockPatternInfo != null && !TextUtils.isEmpty(this.lockPatternInfo.getLockPattern())) {
            if (PatternCodec.matchesHash(this.patternCells, this.lockPatternInfo.getLockPattern())) {
                onPatternVerified();
            } else {
                onPatternWrong();
            }
        } else {
            // No pattern on this device: the server checks it.
            RetryErrorHandler.getInstance().create(LockPatternService.class, this, REQUEST_VERIFY).verifyPattern(PatternCodec.hashHex(this.patternCells));
        }
    }

    /**
     * Sets a tip in the normal color, which undoes any error color set earlier.
     */
    private final void showTips(int resId) {
        TextView tips = (TextView) findCachedViewById(R.id.tipsText);
        tips.setText(resId);
        tips.setTextColor(getResources().getColor(R.color.conch_verify_lock_pattern_tip_text));
    }

    /**
     * These getters expose the private constants to Companion and other callers.
     */
    public static final int firstRequestCode() {
        return FIRST_REQUEST_CODE;
    }

    public static final int secondRequestCode() {
        return SECOND_REQUEST_CODE;
    }

    public static final int thirdRequestCode() {
        return THIRD_REQUEST_CODE;
    }

    public static final String sceneLoginVerify() {
        return SCENE_LOGIN_VERIFY;
    }

    public static final String verifyBackPress() {
        return VERIFY_BACK_PRESS;
    }

    public static final int loginVerifyCode() {
        return LOGIN_VERIFY_CODE;
    }

    public static final int backPressCode() {
        return BACK_PRESS_CODE;
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
        // A failed time request falls back to the device clock through LockoutResetRunnable,
        // posted so it runs on the main thread after the current work.
        if (requestCode == REQUEST_SERVER_TIME) {
            // Without the server's time the device clock decides.
            findCachedViewById(R.id.lockPatternView).post(new LockoutResetRunnable(this));
        } else if (requestCode == REQUEST_VERIFY) {
            // showTips resets the color, so setErrorColor must come after it for the busy message
            // to show as an error; a failed check uses no try.
            showTips(R.string.conch_busy_internet);
            setErrorColor((TextView) findCachedViewById(R.id.tipsText));
            findCachedViewById(R.id.lockPatternView).post(new ResetPatternRunnable(this));
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        if (requestCode == REQUEST_SERVER_TIME) {
            StandardServerTime time = (StandardServerTime) result;
            // Example: a null reply or a getCurrentTime() of 0 uses System.currentTimeMillis();
            // any positive server time is used as is.
            updateLockState(time != null && time.getCurrentTime() > 0 ? time.getCurrentTime() : System.currentTimeMillis());
        } else if (requestCode == REQUEST_VERIFY) {
            LockPatternResult verified = (LockPatternResult) result;
            // A null reply counts as a wrong pattern and uses a try.
            if (verified != null && verified.isResult()) {
                onPatternVerified();
            } else {
                onPatternWrong();
            }
        }
    }

    /**
     * Single cells need no action; only the finished pattern is checked.
     */
    @Override
    public void onPatternCellAdded(List<? extends LockPatternView.PatternCell> pattern) {
    }

    @Override
    public void onPatternDetected(List<? extends LockPatternView.PatternCell> pattern) {
        if (!this.locked) {
            checkPattern(pattern);
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        // The progress dialog covers only the verify request; onRequestFinal dismisses it for the
        // same code.
        if (requestCode == REQUEST_VERIFY) {
            showHelloPayDialog();
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
        if (requestCode == REQUEST_VERIFY) {
            dismissDialog();
        }
    }

    /**
     * Looks views up through cachedView with this activity's viewCache.
     */
    public View findCachedViewById(int id) {
        return cachedView(this.viewCache, id);
    }

    @Override
    public void onPatternStart() {
        // Starting a new drawing restores the normal tip, except during a lock-out, so the
        // countdown stays visible.
        if (!this.locked) {
            showTips(R.string.conch_verify_lock_pattern_tips);
        }
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login opened from LogoutDialogListener is handled. Whatever its outcome, the
        // main screen opens and from_login_success tells it whether login returned RESULT_OK,
        // while this screen's own caller gets RESULT_CANCELED.
        if (requestCode == SECOND_REQUEST_CODE) {
            // Back from the login that "forgot pattern" opened: the main screen goes on unchecked.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setPackage(getPackageName());
            intent.putExtra("no_need_verified_local_lock_pattern", true);
            intent.putExtra("from_forget_pattern", true);
            intent.putExtra("from_login_success", resultCode == RESULT_OK);
            startActivity(intent);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving unchecked closes the main screen too when it asked for the check.
        ComponentName caller = getCallingActivity();
        // getCallingActivity() is null when this screen was started without a request for a
        // result.
        if (caller == null || MainActivity.class.getName().equals(caller.getClassName())) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setPackage(getPackageName());
            intent.putExtra(VERIFY_BACK_PRESS, true);
            startActivity(intent);
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Cancel takes the no-op EmptyDialogListener; the other button logs out through
        // LogoutDialogListener.
        if (view.getId() == R.id.forgetLockPattern) {
            new DialogFactory.DialogBuilder(this).setMessage(getString(R.string.conch_verify_lock_pattern_forget_message))
                    .setLeftButton(getString(R.string.conch_cancel), EmptyDialogListener.INSTANCE)
                    .setRightButton(getString(R.string.conch_verify_lock_pattern_login_again), new LogoutDialogListener(this))
                    .build().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conch_verify_lock_pattern_login);
        // The field is read once here; afterwards only useTry's return value replaces it.
        this.lockPatternInfo = LockPatternStorage.getLockPatternInfo(this, UserSession.getUserId());
        ((LockPatternView) findCachedViewById(R.id.lockPatternView)).setLockPatternListener(this);
        findCachedViewById(R.id.forgetLockPattern).setOnClickListener(this);
        showTips(R.string.conch_verify_lock_pattern_tips);
    }

    /**
     * Each return to the foreground fetches the time again, which rebuilds the lock state and
     * restarts the countdown that onStop cancelled.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The lock-out is timed by the server's clock.
        requestServerTime();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    /**
     * Static helpers for callers: starting this screen for a result and reading its keys and
     * codes.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Companion() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5dcc741f6d2b7e0e9e4b375cf6bef03", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5dcc741f6d2b7e0e9e4b375cf6bef03", new Class[0], Void.TYPE);
            }
        }

        /**
         * The marker is only passed on to a patch; construction is otherwise the same as with the
         * no-argument constructor.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
            if (PatchProxy.isSupport(new Object[]{marker}, this, changeQuickRedirect, false, "e02b8a2a569618573f75b3c6cdd1d201", 4611686018427387904L, new Class[]{kotlin.jvm.internal.DefaultConstructorMarker.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{marker}, this, changeQuickRedirect, false, "e02b8a2a569618573f75b3c6cdd1d201", new Class[]{kotlin.jvm.internal.DefaultConstructorMarker.class}, Void.TYPE);
            }
        }

        // Static accessors for the private request code getters
        public static final int accessThirdRequestCode(Companion companion) {
            return companion.getThirdRequestCode();
        }

        public static final int accessSecondRequestCode(Companion companion) {
            return companion.getSecondRequestCode();
        }

        public static final int accessFirstRequestCode(Companion companion) {
            return companion.getFirstRequestCode();
        }

        private final int getFirstRequestCode() {
            return VerifyLockPatternLoginActivity.firstRequestCode();
        }

        private final int getSecondRequestCode() {
            return VerifyLockPatternLoginActivity.secondRequestCode();
        }

        private final int getThirdRequestCode() {
            return VerifyLockPatternLoginActivity.thirdRequestCode();
        }

        public final String getExtraKey() {
            return VerifyLockPatternLoginActivity.sceneLoginVerify();
        }

        /**
         * The caller's onActivityResult later gets RESULT_OK with "checked_pattern", or
         * RESULT_CANCELED from the back press or the forgot-pattern path.
         */
        public final void start(Activity activity, int requestCode) {
            if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode)}, this, changeQuickRedirect, false, "c4f0cefc0fa4ad0186e958ef276927fa", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode)}, this, changeQuickRedirect, false, "c4f0cefc0fa4ad0186e958ef276927fa", new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            Intent intent = new Intent(activity, VerifyLockPatternLoginActivity.class);
            intent.setPackage(activity.getPackageName());
            // Example: the extra put here is "scene_login_verify" with the value 102.
            intent.putExtra(this.getExtraKey(), this.getExtraValue());
            activity.startActivityForResult(intent, requestCode);
            // Called right after starting the activity, so the slide-in from the bottom applies to
            // this transition.
            activity.overridePendingTransition(R.anim.in_from_bottom, 0);
        }

        public final String getBackPressKey() {
            return VerifyLockPatternLoginActivity.verifyBackPress();
        }

        public final int getResultCode() {
            return VerifyLockPatternLoginActivity.loginVerifyCode();
        }

        public final int getExtraValue() {
            return VerifyLockPatternLoginActivity.backPressCode();
        }
    }
}
