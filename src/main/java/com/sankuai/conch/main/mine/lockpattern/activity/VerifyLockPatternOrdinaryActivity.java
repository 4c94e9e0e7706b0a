/*
 * Checks the user's unlock pattern before it may be changed or shut down, and enforces a timed
 * lock-out after too many wrong tries. A drawn pattern goes from onPatternDetected to
 * checkPattern. That compares its hash with the one held in LockPatternStorage or, when none is
 * held, asks the server, and the outcome leads to onPatternVerified or onPatternWrong. Network
 * replies return through onRequestSuccess and onRequestException, told apart by request code.
 * While lockDeadline is non-zero, drawn patterns are ignored; updateLockState sets and clears it
 * from the server time fetched on every onStart.
 */
package com.sankuai.conch.main.mine.lockpattern.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.passport.LoginActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.util.PreferenceUtils;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;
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

/**
 * 手势密码解锁Activity类
 *
 */
@SuppressWarnings("unchecked")
public final class VerifyLockPatternOrdinaryActivity extends ConchBaseActivity implements View.OnClickListener, DataCallback, LockPatternView.LockPatternListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in the static block; gives other classes the extra keys, verify types and codes this
     * screen uses.
     */
    public static ActivityAccessor accessor;

    /**
     * Extra that carries the hex hash of the verified pattern to SetLockPatternFirstActivity.
     */
    private static final String EXTRA_VERIFIED_PATTERN = "verified_pattern";

    /**
     * Request codes route the replies: 21 is the server-time fetch, 23 the shut-down call and 24
     * the server check, while 22 and 25 come back through onActivityResult.
     */
    private static final int REQUEST_CODE_RETRY = 21;
    private static final int REQUEST_CODE_SET_PATTERN = 22;
    private static final int REQUEST_CODE_RESET_PATTERN = 23;
    private static final int REQUEST_CODE_VERIFY_PATTERN = 24;
    private static final int REQUEST_CODE_FORGET_PATTERN = 25;
    private static final int REQUEST_CODE_LOGOUT = 26;

    private static final String SCENE_ORDINARY_VERIFY_PATTERN = "scene_ordinary_verify_pattern";

    private static final int STATE_IDLE = 0;

    private static final int VERIFY_REQUEST_CODE = 2;

    private int failCount;

    /**
     * Zero means not locked; any other value is the lock-out end in milliseconds, and
     * onPatternDetected and onPatternStart ignore the user while it is set.
     */
    private long lockDeadline;
    /**
     * The last pattern drawn, copied in checkPattern and hashed again in onPatternVerified.
     */
    private List<LockPatternView.PatternCell> cells;

    /**
     * Loaded in onCreate for the session's user and replaced by each useTry. While it is null,
     * updateLockState returns at once and checkPattern asks the server.
     */
    private LockPatternInfo lockPatternInfo;

    /**
     * At most one lock-out countdown runs; it is cancelled before a new one starts and again in
     * onStop.
     */
    private CountDownTimer countDownTimer;

    /**
     * Map handed to cachedView by findCachedViewById.
     */
    private HashMap viewCache = new HashMap();

    static {
        // When changeQuickRedirect takes the static initializer, the else branch is skipped and
        // accessor stays null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3eec41903381e012b0badf50571b86dc",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "3eec41903381e012b0badf50571b86dc", new Class[0], void.class);
        } else {
            accessor = new ActivityAccessor();
        }
    }

    public VerifyLockPatternOrdinaryActivity() {
    }

    public static final String sceneOrdinaryVerifyPattern() {
        return SCENE_ORDINARY_VERIFY_PATTERN;
    }

    public static final int stateIdle() {
        return STATE_IDLE;
    }

    public static final int verifyRequestCode() {
        return VERIFY_REQUEST_CODE;
    }

    /**
     * Fetches the standard time under code 21; success and failure both end in updateLockState,
     * and neither shows the progress dialog.
     */
    private final void requestServerTime() {
        RetryErrorHandler.getInstance().create(LockPatternService.class, this, REQUEST_CODE_RETRY).getStandardTime();
    }

    private final void onPatternWrong() {
        // A wrong pattern uses up one try; the last one starts the lock-out at the server's time.
        this.failCount++;
        this.lockPatternInfo = LockPatternStorage.useTry(this, UserSession.getUserId(), this.lockPatternInfo);
        // The tries left after useTry has recorded this one; that count decides between a retry
        // and the lock-out.
        int left = this.lockPatternInfo.getResidueCount();
        LockPatternView view = (LockPatternView) findCachedViewById(R.id.lockPatternView);
        view.showWrong();
        // With tries left, the message names the count and the view is cleared a second later. At
        // zero, input stays disabled until updateLockState decides the lock-out.
        if (left > 0) {
            showTips(getString(R.string.conch_verify_lock_pattern_wrong_tips, left));
            setErrorColor((TextView) findCachedViewById(R.id.tipsText));
            view.postDelayed(new ResetPatternDelayRunnable(this), 1000L);
        } else {
            view.disableInput();
            requestServerTime();
        }
    }

    private final void onPatternVerified() {
        // The pattern passed: the tries start over, then the change or the shut-down goes on.
        LockPatternStorage.resetTries(this, UserSession.getUserId(), this.lockPatternInfo);
        // Both paths send the hash of the drawn cells, never the cells themselves.
        String checked = PatternCodec.hashHex(this.cells);
        // A missing verify type reads as 0, so anything but the shut-down type 2 leads to setting
        // a new pattern.
        if (getIntent().getIntExtra(accessor.getVerifyTypeKey(), 0) == accessor.getTypeShutDown()) {
            // The reply comes back as code 23 in onRequestSuccess or onRequestException.
            RetryErrorHandler.getInstance().create(LockPatternService.class, this, REQUEST_CODE_RESET_PATTERN).closePattern(checked, null);
        } else {
            Intent intent = new Intent(this, SetLockPatternFirstActivity.class);
            intent.setPackage(getPackageName());
            intent.putExtra(EXTRA_VERIFIED_PATTERN, checked);
            // Its result comes back under code 22 and is passed on in onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_SET_PATTERN);
        }
    }

    private final void showForgetDialog() {
        // The confirm button clears the stored pattern and the switch, logs out and opens login.
        // Its result, under code 25, ends this screen as cancelled.
        new DialogFactory.DialogBuilder(this).setMessage(getString(R.string.conch_verify_lock_pattern_forget_message))
                .setLeftButton(getString(R.string.conch_cancel), EmptyDialogListener.INSTANCE)
                .setRightButton(getString(R.string.conch_verify_lock_pattern_login_again), dialog -> {
                    // As at the login check: the pattern goes with the session.
                    LockPatternStorage.clearLockPattern(this, UserSession.getUserId());
                    // The same preference key is turned off after a successful shut-down in
                    // onRequestSuccess.
                    PreferenceUtils.getPreferences(this).edit().putBoolean("is_lock_pattern_on", false).apply();
                    UserSession.getPassport().logout();
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setPackage(getPackageName());
                    startActivityForResult(intent, REQUEST_CODE_FORGET_PATTERN);
                }).build().show();
    }

    /**
     * Called after the time fetch with the server time or the device clock, and by
     * LockCountDownTimer when the count ends.
     */
    private final void updateLockState(long currentTime) {
        // The lock state at the given time: locked with a countdown until the deadline, then the
        // tries start over.
        LockPatternInfo info = this.lockPatternInfo;
        if (info == null) {
            return;
        }
        // LockPatternStorage works out the deadline for this time; null means no lock-out applies.
        Calendar end = LockPatternStorage.lockDeadline(this, UserSession.getUserId(), info, currentTime);
        // Cancelled before either branch, so two timers never write to the tips at once.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        LockPatternView view = (LockPatternView) findCachedViewById(R.id.lockPatternView);
        // Example: an end 300,000 ms after currentTime starts a 300,000 ms countdown with
        // one-second ticks, first shown as 5 minutes.
        if (end != null && currentTime < end.getTimeInMillis()) {
            this.lockDeadline = end.getTimeInMillis();
            view.clearPattern();
            view.disableInput();
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(currentTime);
            this.countDownTimer = new LockCountDownTimer(this, end, now, this.lockDeadline - currentTime, 1000L).start();
            return;
        }
        // A deadline that is now or already past ends the lock: the tries start over and the
        // normal hint returns.
        if (end != null) {
            LockPatternStorage.resetTries(this, UserSession.getUserId(), info);
            showTips(getString(R.string.conch_verify_lock_pattern_tips));
        }
        // Also reached with no deadline at all, which just returns the view to its normal state.
        this.lockDeadline = 0;
        view.resetState();
    }

    private final void setErrorColor(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.conch_lock_pattern_error_text));
    }

    /**
     * Static bridge that lets LockCountDownTimer reach the private instance method.
     */
    public static final void updateLockState(VerifyLockPatternOrdinaryActivity activity, long currentTime) {
        activity.updateLockState(currentTime);
    }

    /**
     * Always sets the hint colour, so callers that want the error colour call setErrorColor after
     * it.
     */
    private final void showTips(String text) {
        TextView tips = (TextView) findCachedViewById(R.id.tipsText);
        tips.setText(text);
        tips.setTextColor(getResources().getColor(R.color.conch_verify_lock_pattern_tip_text));
    }

    private final void checkPattern(List<? extends LockPatternView.PatternCell> pattern) {
        // Kept as a copy for onPatternVerified, which may run later after a server reply.
        this.cells = new ArrayList<>(pattern);
        ((LockPatternView) findCachedViewById(R.id.lockPatternView)).disableInput();
        // Input is disabled for the whole check, so a second pattern can't start while this one is
        // judged.
        if (this.lockPatternInfo != null && !TextUtils.isEmpty(this.lockPatternInfo.getLockPattern())) {
            if (PatternCodec.matchesHash(this.cells, this.lockPatternInfo.getLockPattern())) {
                onPatternVerified();
            } else {
                onPatternWrong();
            }
        } else {
            // No pattern on this device: the server checks it.
            RetryErrorHandler.getInstance().create(LockPatternService.class, this, REQUEST_CODE_VERIFY_PATTERN).verifyPattern(PatternCodec.hashHex(this.cells));
        }
    }

    public static final String extraVerifiedPattern() {
        return EXTRA_VERIFIED_PATTERN;
    }

    public static final int requestCodeRetry() {
        return REQUEST_CODE_RETRY;
    }

    public static final int requestCodeSetPattern() {
        return REQUEST_CODE_SET_PATTERN;
    }

    public static final int requestCodeResetPattern() {
        return REQUEST_CODE_RESET_PATTERN;
    }

    public static final int requestCodeVerifyPattern() {
        return REQUEST_CODE_VERIFY_PATTERN;
    }

    public static final int requestCodeForgetPattern() {
        return REQUEST_CODE_FORGET_PATTERN;
    }

    public static final int requestCodeLogout() {
        return REQUEST_CODE_LOGOUT;
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
        // Failures under other codes leave the screen as it is.
        if (requestCode == REQUEST_CODE_RETRY) {
            // Without the server's time the device clock decides.
            updateLockState(System.currentTimeMillis());
        } else if (requestCode == REQUEST_CODE_VERIFY_PATTERN || requestCode == REQUEST_CODE_RESET_PATTERN) {
            // A failed check or shut-down request uses up no try. The user sees the network
            // message and the pattern view is reset.
            showTips(getString(R.string.conch_busy_internet));
            setErrorColor((TextView) findCachedViewById(R.id.tipsText));
            findCachedViewById(R.id.lockPatternView).post(new ResetPatternRunnable(this));
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        if (requestCode == REQUEST_CODE_RETRY) {
            StandardServerTime time = (StandardServerTime) result;
            // A missing or non-positive server time falls back to the device clock, as on failure.
            updateLockState(time != null && time.getCurrentTime() > 0 ? time.getCurrentTime() : System.currentTimeMillis());
        } else if (requestCode == REQUEST_CODE_VERIFY_PATTERN) {
            LockPatternResult verified = (LockPatternResult) result;
            // A null reply counts as a wrong pattern and uses up a try.
            if (verified != null && verified.isResult()) {
                onPatternVerified();
            } else {
                onPatternWrong();
            }
        } else if (requestCode == REQUEST_CODE_RESET_PATTERN) {
            LockPatternResult closed = (LockPatternResult) result;
            // A null or false reply leaves the pattern in place; either way the screen finishes
            // with the result set here.
            if (closed != null && closed.isResult()) {
                // Shut down at the server: the pattern on this device goes too.
                LockPatternStorage.clearLockPattern(this, UserSession.getUserId());
                PreferenceUtils.getPreferences(this).edit().putBoolean("is_lock_pattern_on", false).apply();
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }

    @Override
    public void onPatternCellAdded(List<? extends LockPatternView.PatternCell> pattern) {
    }

    @Override
    public void onPatternDetected(List<? extends LockPatternView.PatternCell> pattern) {
        // Patterns drawn during a lock-out are dropped without using a try.
        if (this.lockDeadline == 0) {
            checkPattern(pattern);
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        // Only the server-time fetch runs without the progress dialog; every other request shows
        // it from start to final.
        if (requestCode != REQUEST_CODE_RETRY) {
            showHelloPayDialog();
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
        if (requestCode != REQUEST_CODE_RETRY) {
            dismissDialog();
        }
    }

    public View findCachedViewById(int id) {
        return cachedView(this.viewCache, id);
    }

    @Override
    public void onPatternStart() {
        // During a lock-out, the countdown text stays in place.
        if (this.lockDeadline == 0) {
            showTips(getString(R.string.conch_verify_lock_pattern_tips));
        }
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SET_PATTERN) {
            // Passes the set screen's data on, treating any result other than OK as cancelled.
            setResult(resultCode == RESULT_OK ? RESULT_OK : RESULT_CANCELED, data);
            finish();
        } else if (requestCode == REQUEST_CODE_FORGET_PATTERN) {
            // After logging in again the pattern was never verified, so the caller gets cancelled.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.forgetLockPattern) {
            showForgetDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conch_verify_lock_pattern_ordinary);
        this.lockPatternInfo = LockPatternStorage.getLockPatternInfo(this, UserSession.getUserId());
        ((LockPatternView) findCachedViewById(R.id.lockPatternView)).setLockPatternListener(this);
        findCachedViewById(R.id.forgetLockPattern).setOnClickListener(this);
        showTips(getString(R.string.conch_verify_lock_pattern_tips));
    }

    @Override
    public void onStart() {
        // Runs every time the screen comes back, so a lock-out still running resumes its countdown
        // after onStop cancelled it.
        super.onStart();
        // The lock-out is timed by the server's clock.
        requestServerTime();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the ticks while the screen is hidden; onStart starts them again through the time
        // fetch.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    /**
     * Exposes this screen's constants and extra keys through an instance, reached via the static
     * accessor field.
     */
    public static final class ActivityAccessor {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ActivityAccessor() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "84897933eb13764cb0fe6ff41d144d1c", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "84897933eb13764cb0fe6ff41d144d1c", new Class[0], void.class);
            }
        }

        public final String getVerifiedPatternKey() {
            return VerifyLockPatternOrdinaryActivity.extraVerifiedPattern();
        }

        public final String getSceneKey() {
            return VerifyLockPatternOrdinaryActivity.sceneOrdinaryVerifyPattern();
        }

        /** The extra that tells the screen what the check is for: modifying or shutting down. */
        public final String getVerifyTypeKey() {
            // A missing or unknown value is treated as a modify request by onPatternVerified.
            return "verify_type";
        }

        public final int getTypeModify() {
            return 1;
        }

        /**
         * onPatternVerified compares the verify-type extra with this value to choose the shut-down
         * call.
         */
        public final int getTypeShutDown() {
            return 2;
        }

        public final int getStateIdle() {
            return VerifyLockPatternOrdinaryActivity.stateIdle();
        }

        public final int getVerifyRequestCode() {
            return VerifyLockPatternOrdinaryActivity.verifyRequestCode();
        }

        private final int getRequestCodeRetry() {
            return VerifyLockPatternOrdinaryActivity.requestCodeRetry();
        }

        private final int getRequestCodeSetPattern() {
            return VerifyLockPatternOrdinaryActivity.requestCodeSetPattern();
        }

        private final int getRequestCodeResetPattern() {
            return VerifyLockPatternOrdinaryActivity.requestCodeResetPattern();
        }

        private final int getRequestCodeVerifyPattern() {
            return VerifyLockPatternOrdinaryActivity.requestCodeVerifyPattern();
        }

        private final int getRequestCodeForget() {
            return VerifyLockPatternOrdinaryActivity.requestCodeForgetPattern();
        }

        private final int getRequestCodeLogout() {
            return VerifyLockPatternOrdinaryActivity.requestCodeLogout();
        }
    }
}
