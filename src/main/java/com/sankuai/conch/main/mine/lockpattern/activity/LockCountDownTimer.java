/*
 * Counts down a pattern lock-out for VerifyLockPatternOrdinaryActivity. On each tick it writes the
 * whole minutes left into the activity's tips text, in the error colour. The activity builds it in
 * updateLockState, with the time left until the deadline and a one-second interval. When the count
 * ends, the deadline goes back to the activity's static updateLockState, which decides whether the
 * lock is over. Each callback first asks PatchProxy whether changeQuickRedirect takes the call,
 * and runs its own body only when it does not.
 */
package com.sankuai.conch.main.mine.lockpattern.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;

import java.util.Calendar;

/**
 * 锁定倒计时
 */
public final class LockCountDownTimer extends CountDownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Screen whose tips text each tick rewrites and whose lock state onFinish rechecks.
     */
    public final VerifyLockPatternOrdinaryActivity activity;
    /**
     * End of the lock-out; when it is null, onFinish does nothing.
     */
    public final Calendar deadlineCalendar;
    public final Calendar serverCalendar;

    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d123eaecdeef1a6b77eb22fe2617662a",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "d123eaecdeef1a6b77eb22fe2617662a", new Class[0], void.class);
        } else if (this.deadlineCalendar != null) {
            // The deadline itself is passed as the current time. If storage reports that same
            // deadline, the strict currentTime < deadline test fails on equal values, so the
            // activity resets the tries instead of locking again.
            VerifyLockPatternOrdinaryActivity.updateLockState(this.activity, this.deadlineCalendar.getTimeInMillis());
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false,
                "a99fdc411b78c727331a2594676a7833", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false,
                    "a99fdc411b78c727331a2594676a7833", new Class[]{long.class}, void.class);
        } else {
            // Rounds up so a part minute counts as a whole: 90,000 ms left gives 1.5 and shows 2,
            // while 60,000 ms shows 1. The tips therefore never read 0 while time remains.
            int min = (int) Math.ceil((double) millisUntilFinished / 60000);
            TextView tipsView = (TextView)this.activity.findCachedViewById(R.id.tipsText);
            tipsView.setTextColor(this.activity.getResources().getColor(R.color.conch_lock_pattern_error_text));
            tipsView = (TextView)this.activity.findCachedViewById(R.id.tipsText);
            String tips = this.activity.getString(R.string.conch_lock_pattern_shut_down_tips, new Object[]{min});
            tipsView.setText((CharSequence)tips);
        }
    }

    public LockCountDownTimer(VerifyLockPatternOrdinaryActivity activity, Calendar deadlineCalendar, Calendar serverCalendar, long millisUntilFinished, long countDownInterval) {
        super(millisUntilFinished, countDownInterval);
        this.activity = activity;
        this.deadlineCalendar = deadlineCalendar;
        this.serverCalendar = serverCalendar;
    }
}
