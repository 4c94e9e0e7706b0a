/*
 * A foreground service with no work of its own, driven entirely by intents sent through
 * startService. start sends action "start", which needs no handling of its own: creating the
 * service runs onCreate, which posts a blank notification and enters the foreground. stop also
 * uses startService, with action "stop", and onStartCommand answers it with stopSelf. Each method
 * first asks PatchProxy whether changeQuickRedirect holds a replacement for it; if so, the call
 * goes to accessDispatch and the body is skipped.
 */
package com.dianping.base.push.pushservice.dp;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dianping.base.push.pushservice.PushEnv;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Placeholder foreground service, started and stopped through the "start" and "stop" actions.
 */
public class FakeService extends Service {
    /**
     * Shared by every method of the class and passed to each PatchProxy check; while it is null,
     * the normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public FakeService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "437087122dbae6dc80fa1cf7849a87b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "437087122dbae6dc80fa1cf7849a87b0", new Class[0], Void.TYPE);
        }
    }

    /**
     * Builds an explicit intent to this class. A SecurityException from startService is printed
     * rather than thrown, so callers never see a failed start.
     */
    public static void start(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "2b3abf491b7a2ee6314925f1a564fcfb", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "2b3abf491b7a2ee6314925f1a564fcfb", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, FakeService.class);
        intent.setAction("start");
        try {
            context.startService(intent);
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Goes through startService, not stopService. If the service is not running, Android creates
     * it first, so onCreate enters the foreground before onStartCommand calls stopSelf.
     */
    public static void stop(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "6296ae3f1f4477936d3b5dea2bc5f9fb", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "6296ae3f1f4477936d3b5dea2bc5f9fb", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, FakeService.class);
        intent.setAction("stop");
        try {
            context.startService(intent);
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Here the unpatched path is the throw, so binding succeeds only when a patch supplies the
        // IBinder.
        if (!PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "fdbbccca5815537f3909a8ff49ec7cce", 4611686018427387904L, new Class[]{Intent.class}, IBinder.class))
            throw new UnsupportedOperationException("fake service can't support bind operation.");
        else {
            return (IBinder) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "fdbbccca5815537f3909a8ff49ec7cce", new Class[]{Intent.class}, IBinder.class);
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd0a9e56c08f65a1ee3a462d6ed17402", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd0a9e56c08f65a1ee3a462d6ed17402", new Class[0], Void.TYPE);
            return;
        }
        super.onCreate();
        try {
            // Uses notification id Integer.MAX_VALUE. On API 11 and above the notification has an
            // empty title and text and the icon from PushEnv.pushConfig; below that a bare
            // Notification is used. Any exception is printed and swallowed, leaving the service
            // running without foreground status.
            this.startForeground(Integer.MAX_VALUE, Build.VERSION.SDK_INT >= 11 ? (new Notification.Builder(this)).setContentTitle("").setContentText("").setSmallIcon(PushEnv.pushConfig.getNotificationIconId()).getNotification() : new Notification());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "4292302397188090d62675929fd77a71", 4611686018427387904L, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "4292302397188090d62675929fd77a71", new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        } else {
            // The intent can be null when the system restarts the service, hence the check. The
            // base class's return value decides the restart behaviour.
            if (intent != null && "stop".equals(intent.getAction()))
                this.stopSelf();

            return super.onStartCommand(intent, flags, startId);
        }
    }
}
