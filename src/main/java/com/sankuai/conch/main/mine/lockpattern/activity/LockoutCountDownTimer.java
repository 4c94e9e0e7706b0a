/*
 * Drives the lock-out countdown on the verify-pattern screen. Each tick rewrites the tip text in
 * the error color with the minutes left. On finish it hands the deadline's time back to the
 * activity, which then works out the lock state again.
 * VerifyLockPatternLoginActivity.updateLockState builds it with the remaining milliseconds and a
 * one-second interval, and cancels it before building another one or when the screen stops.
 */
package com.sankuai.conch.main.mine.lockpattern.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;

import java.util.Calendar;

public final class LockoutCountDownTimer extends CountDownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final VerifyLockPatternLoginActivity activity;
    /**
     * The lock-out deadline; its millisecond time is what onFinish reports as the current time.
     */
    public final Calendar finishCalendar;
    public final Calendar referenceCalendar;

    public LockoutCountDownTimer(VerifyLockPatternLoginActivity verifyLockPatternLoginActivity, Calendar calendar, Calendar calendar2, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = verifyLockPatternLoginActivity;
        this.finishCalendar = calendar;
        this.referenceCalendar = calendar2;
    }

    @Override
    public void onFinish() {
        // When a Robust patch is loaded for this method, PatchProxy runs it instead and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2e5bf6c823289c8a909655fd5d42616", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2e5bf6c823289c8a909655fd5d42616", new Class[0], Void.TYPE);
        } else {
            // Passing the deadline rather than the device clock makes the activity's time <
            // deadline check fail, as long as storage still gives the same deadline, so the lock
            // lifts and the tries start over.
            VerifyLockPatternLoginActivity.updateLockState(this.activity, this.finishCalendar.getTimeInMillis());
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, "7a59e0a0ae39ebfd1c3d13aed7b16bab", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, "7a59e0a0ae39ebfd1c3d13aed7b16bab", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // Remaining lockout time in whole minutes, rounded up
            int ceil = (int) Math.ceil(((double) millisUntilFinished) / 60000);
            ((TextView) this.activity.findCachedViewById(R.id.tipsText)).setTextColor(this.activity.getResources().getColor(R.color.conch_lock_pattern_error_text));
            // Example: 61,000 ms left gives 61000 / 60000 ≈ 1.02, which rounds up to 2 minutes;
            // the tip shows 1 only at 60,000 ms or less.
            TextView textView = (TextView) this.activity.findCachedViewById(R.id.tipsText);
            textView.setText(this.activity.getString(R.string.conch_lock_pattern_shut_down_tips, new Object[]{Integer.valueOf(ceil)}));
        }
    }
}
