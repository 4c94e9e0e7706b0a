/*
 * Keeps a one-minute wakeup alarm and calls registered callbacks once a per-type number of ticks
 * has passed. The constructor registers a receiver for a private broadcast action and schedules a
 * repeating alarm that sends it. On each broadcast the receiver holds a partial wake lock and
 * ticks every PollWrapper in the shared static map. Each wrapper asks the shared fetcher for its
 * duration and fires its callback when its tick count reaches it. Callbacks added through
 * optPollCallback only start ticking once getInstance has built the single instance and its alarm.
 */
package com.meituan.android.common.horn;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.sharkpush.SharkPushState;
import com.meituan.android.common.kitefly.utils.Logw;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HornAlarmManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Single instance, created lazily by getInstance; only the Context from the first call is
     * used.
     */
    private static volatile HornAlarmManager mHornAlarmManager;
    private static final String POLL_ACTION = "com.meituan.android.common.horn.horn_poll";
    /**
     * Assigned in the constructor before the alarm is scheduled, so it is set before any broadcast
     * reaches PollWrapper.run.
     */
    private static HornFetcher fetcher;
    /**
     * Keyed by type. ConcurrentHashMap lets optPollCallback insert while onReceive is iterating,
     * without a ConcurrentModificationException.
     */
    private static Map<String, PollWrapper> mPollWrapper;

    static {
        // If PatchProxy reports a replacement for this block, the call is forwarded to it and the
        // normal body is skipped; every method below starts the same way.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "319e5702f0d09d28da66978d79175d74", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "319e5702f0d09d28da66978d79175d74", new Class[0], Void.TYPE);
        } else {
            mPollWrapper = new ConcurrentHashMap();
        }
    }

    public HornAlarmManager(Context c) {
        if (PatchProxy.isSupport(new Object[]{c}, this, changeQuickRedirect, false, "1eef788c15fa324834b08085e44f677a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c}, this, changeQuickRedirect, false, "1eef788c15fa324834b08085e44f677a", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        mContext = c;
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        AlarmReceiver ar = new AlarmReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(POLL_ACTION);
        // The receiver is registered before the alarm is set, so the first broadcast is caught.
        // That broadcast fires at once because the trigger time is the current elapsed time.
        c.registerReceiver(ar, filter);
        fetcher = HornFetcher.getInstance(mContext, null);
        Intent i = new Intent(POLL_ACTION);
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, i, 0);
        // The interval 1000 * 60 = 60000 ms makes one tick a minute. ELAPSED_REALTIME_WAKEUP wakes
        // the device, so ticks continue while the screen is off.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 1000 * 60, pi);
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances, which would
     * register two receivers and two alarms.
     */
    public synchronized static HornAlarmManager getInstance(Context c) {
        if (PatchProxy.isSupport(new Object[]{c}, null, changeQuickRedirect, true, "525e575bbbc3a5c4dce4e26a563e80d0", 4611686018427387904L, new Class[]{Context.class}, HornAlarmManager.class)) {
            return (HornAlarmManager) PatchProxy.accessDispatch(new Object[]{c}, null, changeQuickRedirect, true, "525e575bbbc3a5c4dce4e26a563e80d0", new Class[]{Context.class}, HornAlarmManager.class);
        } else if (mHornAlarmManager == null) {
            mHornAlarmManager = new HornAlarmManager(c);
        }
        return mHornAlarmManager;
    }

    private class AlarmReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AlarmReceiver() {
            if (PatchProxy.isSupport(new Object[]{HornAlarmManager.this}, this, changeQuickRedirect, false, "db45d345f42a8f48f70c11bc75341cb9", 4611686018427387904L, new Class[]{HornAlarmManager.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{HornAlarmManager.this}, this, changeQuickRedirect, false, "db45d345f42a8f48f70c11bc75341cb9", new Class[]{HornAlarmManager.class}, Void.TYPE);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "c6c19a366a127348862dd874d7e49a1c", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "c6c19a366a127348862dd874d7e49a1c", new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            try {
                // The wake lock covers the whole pass. The finally block releases it on every
                // exit, including the early return below.
                acquireLock();
                if (intent != null) {
                    Logw.d("HORN_DEBUG", "action:" + intent.getAction());
                }
                try {
                    // While SharkPushState reports active connections, the whole tick is skipped
                    // and no counter advances. An exception from this check is swallowed and
                    // polling goes on.
                    if (SharkPushState.activeCount() > 0) {
                        return;
                    }
                } catch (Exception e) {
                    // ignore
                }

                // Every wrapper runs on the receiver's thread, in map iteration order.
                Iterator<Map.Entry<String, PollWrapper>> iterator = mPollWrapper.entrySet().iterator();
                while (iterator.hasNext()) {
                    PollWrapper pw = iterator.next().getValue();
                    pw.run();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                releaseLock();
            }
        }

        /**
         * Created on first use and reused across broadcasts.
         */
        private PowerManager.WakeLock mWakeLock;
        //获取电源锁
        private void acquireLock(){
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0a20efe1114c0a5c313dda11b596138", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0a20efe1114c0a5c313dda11b596138", new Class[0], Void.TYPE);
                return;
            }

            if(mWakeLock == null){
                PowerManager mgr = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                mWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PushService");
            }
            // The isHeld check keeps at most one hold, so the single release in releaseLock frees
            // it.
            if(!mWakeLock.isHeld())
            {
                mWakeLock.acquire();
            }
        }
        //释放设备电源锁
        private void releaseLock(){
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd6a8b1b9980220a5896335ea4a404ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd6a8b1b9980220a5896335ea4a404ae", new Class[0], Void.TYPE);
                return;
            }

            if (mWakeLock != null && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
    }

    /**
     * Registers or replaces the poll for a type. A second call with the same type installs a fresh
     * wrapper whose count starts at 0. A null callback or empty type is ignored.
     */
    public void optPollCallback(String type, MsgCallback cb) {
        if (PatchProxy.isSupport(new Object[]{type, cb}, this, changeQuickRedirect, false, "7ff2724ebaa422a4c096ebaf0b5fae2f", 4611686018427387904L, new Class[]{String.class, MsgCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, cb}, this, changeQuickRedirect, false, "7ff2724ebaa422a4c096ebaf0b5fae2f", new Class[]{String.class, MsgCallback.class}, Void.TYPE);
            return;
        }
        try {
            if (cb != null && !TextUtils.isEmpty(type)) {
                mPollWrapper.put(type, new PollWrapper(type, cb));
            }
        } catch (Throwable t) {
            // do nothing
        }
    }

    private static class PollWrapper {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Ticks counted since this wrapper last fired or was created.
         */
        private int mCount;
        private MsgCallback mCallback;
        private String mType;

        public PollWrapper(String type, MsgCallback callback) {
            if (PatchProxy.isSupport(new Object[]{type, callback}, this, changeQuickRedirect, false, "6afb43333618bcdacaade74baaaf2b9c", 4611686018427387904L, new Class[]{String.class, MsgCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{type, callback}, this, changeQuickRedirect, false, "6afb43333618bcdacaade74baaaf2b9c", new Class[]{String.class, MsgCallback.class}, Void.TYPE);
                return;
            }
            mCount = 0;
            mType = type;
            mCallback = callback;
        }

        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13b666a2ccc8276752840b6ca7701769", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13b666a2ccc8276752840b6ca7701769", new Class[0], Void.TYPE);
                return;
            }
            // The duration is read on every tick, so changes take effect at once. A duration of
            // zero or less freezes the count and never fires.
            int timeout = fetcher.obtainPollDuration(mType);
            if (timeout > 0) {
                mCount++;
                // Example with timeout 3: ticks bring mCount to 1, 2 and 3, the callback fires on
                // the third tick and the count resets. If the duration drops below the current
                // count, the >= test fires on the next tick.
                if (mCount >= timeout) {
                    mCount = 0;
                    if (mCallback != null) {
                        // The callback gets code 0, an empty string and a new empty map, so it
                        // carries no payload.
                        mCallback.MsgArrives(0, "", new HashMap<>());
                    }
                }
            }
        }
    }
}
