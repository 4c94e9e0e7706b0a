/*
 * Schedules a one-shot wakeup alarm that broadcasts a work action to LocationInfoReceiver after a
 * delay taken from config. updateAlarm first cancels the alarm it armed last, which it tracks in
 * the static pendingIntent. It then reads the shared config preferences to decide whether to arm a
 * new one. Calling it again therefore reschedules the alarm, and it leaves no alarm armed when
 * reporting is switched off. Times come from the elapsed-realtime clock, which keeps counting
 * while the device sleeps.
 */
package com.meituan.android.common.locate.reporter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 后台定时唤醒管理
 */
public class BackgroudAlarmManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for the broadcast PendingIntent. Together with the same component and action it
     * matches the earlier PendingIntent, which FLAG_UPDATE_CURRENT then reuses instead of creating
     * a second one.
     */
    private static final int ALARMPENDINGID = 110;
    /**
     * The last PendingIntent handed to AlarmManager, kept so the next updateAlarm can cancel it.
     * It is null until the first alarm is armed.
     */
    private static PendingIntent pendingIntent;

    static {
        if (PatchProxy.isSupport(new Object[0], null,
                changeQuickRedirect, true, "948c71e6da6d1d21f848f1d8cac49bc3",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect, true, "948c71e6da6d1d21f848f1d8cac49bc3",
                    new Class[0], Void.TYPE);
        } else {
            pendingIntent = null;
        }
    }

    public BackgroudAlarmManager() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "2977f65c3e193c77b0704537f2ee0d48",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "2977f65c3e193c77b0704537f2ee0d48",
                    new Class[0], Void.TYPE);
        }
    }

    /**
     * Uses the same time base as ELAPSED_REALTIME_WAKEUP below: milliseconds since boot, including
     * time spent asleep.
     */
    public static long getElapsedRealtime() {
        if (PatchProxy.isSupport(new Object[0], null,
                changeQuickRedirect, true, "cc2a7741113a906fa3239caf18b7b9d4",
                4611686018427387904L, new Class[0], long.class)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect, true, "cc2a7741113a906fa3239caf18b7b9d4",
                    new Class[0], long.class)).longValue();
        }
        return SystemClock.elapsedRealtime();
    }

    public static void updateAlarm(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null,
                changeQuickRedirect, true, "15dde698b2f725ef92e161be69ed08e0",
                4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, "15dde698b2f725ef92e161be69ed08e0",
                    new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (context == null) {
            LogUtils.d("BackgroudAlarmManager updateAlarm context null");
            return;
        }
        // The alarm is cancelled before the preferences are checked, so a missing or disabled
        // config still stops an alarm armed earlier.
        SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //不管是否需要，先把原来的取消
        if (pendingIntent != null) {
            try {
                alarm.cancel(pendingIntent);
            } catch (Throwable e) {
                LogUtils.log(BackgroudAlarmManager.class, e);
            }
        }
        // Returning here or at the next check leaves no alarm armed, because any earlier one was
        // cancelled above.
        if (sharedPreferences == null) {
            LogUtils.d("BackgroudAlarmManager updateAlarm sharedPreferences null");
            return;
        }
        // Reporting defaults to off, so a missing enable_report key means no alarm is armed.
        if (!sharedPreferences.getBoolean("enable_report", false)) {
            LogUtils.d("BackgroudAlarmManager updateAlarm sharedPreferences sharedPreferences.getBoolean(ConfigCenter.ENABLE_REPORT, false) " + sharedPreferences.getBoolean("enable_report", false));
            return;
        }
        long currentTime = getElapsedRealtime();
        Intent intent = new Intent(context.getApplicationContext(), LocationInfoReceiver.class);
        intent.setAction("com.meituan.location.receiver.action.doWork");
        try {
            pendingIntent = PendingIntent.getBroadcast(context, ALARMPENDINGID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Example: with elapsed realtime at 1,000,000 ms and interval 300000, the alarm fires
            // at 1,300,000 ms. A missing interval key gives 0, so next_start equals now and the
            // alarm fires at once.
            long next_start = currentTime + sharedPreferences.getLong("interval", 0);
            LogUtils.d("BackgroudAlarmManager current_time " + currentTime + " next_start " + next_start);
            // set arms a single firing, so the alarm only repeats if updateAlarm is called again.
            alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, next_start, pendingIntent);
        } catch (Exception e) {
            LogUtils.d("BackgroudAlarmManager exception: " + e.getMessage());
        }
    }
}
