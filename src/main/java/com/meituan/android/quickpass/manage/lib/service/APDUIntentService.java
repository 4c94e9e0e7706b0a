/*
 * Moves APDU processing off the calling thread. start stores the callback in a static weak
 * reference and sends the command bytes in an intent to this IntentService, which runs in the
 * foreground. onHandleIntent passes the bytes to HceTransactionController and hands the response
 * to whichever callback start stored last, if it is still reachable. Because the reference is
 * static and overwritten by each start, queued intents all answer to the most recent callback.
 */
package com.meituan.android.quickpass.manage.lib.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.base.util.ServiceForegroundHelper;
import com.meituan.android.quickpass.manage.lib.controller.HceTransactionController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class APDUIntentService extends IntentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held weakly so the service does not keep the caller alive; once the caller is collected,
     * responses are dropped.
     */
    private static WeakReference<ByteCallback> responseCallbackRef;

    public static void start(Context context, byte[] apdu, ByteCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, apdu, callback}, null, changeQuickRedirect, true, "0c52c2631fe59a4f1c3faf6a6a7df7c1", 4611686018427387904L, new Class[]{Context.class, byte[].class, ByteCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, apdu, callback}, null, changeQuickRedirect, true, "0c52c2631fe59a4f1c3faf6a6a7df7c1", new Class[]{Context.class, byte[].class, ByteCallback.class}, Void.TYPE);
        } else {
            responseCallbackRef = new WeakReference<ByteCallback>(callback);
            Intent intent = new Intent(context, APDUIntentService.class);
            intent.putExtra("apdu", apdu);

            // Started through ServiceForegroundHelper, matching the startForeground call made in
            // onCreate.
            ServiceForegroundHelper.startService(context, intent);
        }
    }

    public APDUIntentService() {
        super("APDUIntentService");
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "294434507bf96d3f34837284592268ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "294434507bf96d3f34837284592268ee", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13409208c23c747e5ed34e5316a4f9fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13409208c23c747e5ed34e5316a4f9fd", new Class[0], Void.TYPE);
        } else {
            super.onCreate();

            ServiceForegroundHelper.startForeground(this);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4956bb1310db7baef9d68935b4807a87", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4956bb1310db7baef9d68935b4807a87", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();

            // The true argument removes the notification when the queue is drained and the service
            // stops.
            stopForeground(true);
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "4d38ba50e36880aaf87b95e85aa012fb", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "4d38ba50e36880aaf87b95e85aa012fb", new Class[]{Intent.class}, Void.TYPE);
        } else {
            if (intent == null) {
                return;
            }
            byte[] apdu = intent.getByteArrayExtra("apdu");
            // A missing or empty command is ignored and no callback fires, so the waiting caller
            // receives no answer.
            if (apdu == null || apdu.length == 0) {
                return;
            }
            // Runs on the IntentService worker thread, handling one intent at a time in arrival
            // order.
            byte[] response = HceTransactionController.getInstance().processCommandApdu(apdu);
            // The field is read into a local once, so a concurrent start replacing it cannot
            // change the reference between the null check and get.
            WeakReference<ByteCallback> callbackRef = responseCallbackRef;
            ByteCallback callback = callbackRef != null ? callbackRef.get() : null;
            if (callback != null) {
                callback.onResult(response);
            }
        }
    }

}
