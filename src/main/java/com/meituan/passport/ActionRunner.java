/*
 * Wraps a SplashActivity in a Runnable whose run passes it to SplashActivity.finishSelf. create
 * builds the wrapper, and run may be called any number of times, each time forwarding the same
 * activity. Both create and run first ask PatchProxy whether a Robust patch covers them and, if
 * so, return the patch's result instead.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActionRunner implements Runnable {
    /**
     * Never assigned in the shown code; each PatchProxy check reads it to decide whether to divert
     * the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction, so every run forwards this same reference, null included if null was
     * given.
     */
    private final SplashActivity action;

    public ActionRunner(SplashActivity splashActivity) {
        this.action = splashActivity;
    }

    public static Runnable create(SplashActivity splashActivity) {
        return PatchProxy.isSupport(new Object[]{splashActivity}, null, changeQuickRedirect, true, "6047901ac14c5462a8322547df25726e", 4611686018427387904L, new Class[]{SplashActivity.class}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{splashActivity}, null, changeQuickRedirect, true, "6047901ac14c5462a8322547df25726e", new Class[]{SplashActivity.class}, Runnable.class) : new ActionRunner(splashActivity);
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d346798ef3d67d98ec8d8a790ff29476", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d346798ef3d67d98ec8d8a790ff29476", new Class[0], Void.TYPE);
        } else {
            SplashActivity.finishSelf(this.action);
        }
    }
}
