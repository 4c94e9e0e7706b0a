/*
 * Base for runnable collection workers: the constructor takes the shared DataStore instance, sets
 * the UNKNOWN placeholder and keeps the application context. The constructor and report first ask
 * PatchProxy whether changeQuickRedirect should take over; if it does, the call is dispatched
 * there and the normal body is skipped.
 */
package com.meituan.android.common.dfingerprint.collection.workers;

import android.content.Context;

import com.meituan.android.common.dfingerprint.store.DataStore;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseWorker implements java.lang.Runnable {

    public Context mContext;
    public DataStore mStore;
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Set to "unknown" only on the normal constructor path; otherwise it stays null.
     */
    public String UNKNOWN;

    /**
     * @param context if null, mContext stays null.
     */
    public BaseWorker(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "885d505bc667dd07c207471d5e0f795d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "885d505bc667dd07c207471d5e0f795d", new Class[]{Context.class}, Void.TYPE);
            // This early return skips the field setup, so mStore, UNKNOWN and mContext stay null
            // unless the dispatched code sets them.
            return;
        }
        mStore = DataStore.getInstance();
        UNKNOWN = "unknown";
        if (null != context) {
            // Keeping the application context means a worker does not hold on to a shorter-lived
            // context such as an Activity.
            mContext = context.getApplicationContext();
        }
    }

    /**
     * Does nothing here; subclasses supply the work.
     */
    @Override
    public void run() {

    }

    public void report(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "a120c47b54902b37d62be73672de1987", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "a120c47b54902b37d62be73672de1987", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            MTGuardLog.error(throwable);
        }
    }
}
