/*
 * Wraps a deferred call to IdCardOcrDemoActivity.invokeFinishWithResult in a Runnable, so it can
 * be posted or scheduled. create binds it to one activity. Each entry point first asks PatchProxy
 * whether a patch is registered for it, and if so runs the patch instead.
 */
package com.meituan.android.paybase.idcard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OcrDemoCallbackRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity that is finished with a result when this task runs.
     */
    private final IdCardOcrDemoActivity activity;

    public OcrDemoCallbackRunnable(IdCardOcrDemoActivity idCardOcrDemoActivity) {
        this.activity = idCardOcrDemoActivity;
    }

    public static Runnable create(IdCardOcrDemoActivity activity) {
        // Static factory; with no patch active it simply wraps activity.
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{IdCardOcrDemoActivity.class}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "", new Class[]{IdCardOcrDemoActivity.class}, Runnable.class) : new OcrDemoCallbackRunnable(activity);
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else {
            // The activity is passed explicitly because the work lives in a static accessor on the
            // activity.
            IdCardOcrDemoActivity.invokeFinishWithResult(this.activity);
        }
    }
}
