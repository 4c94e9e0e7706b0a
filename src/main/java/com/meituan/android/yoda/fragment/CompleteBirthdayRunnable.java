/*
 * Packages a call to CompleteBirthdayFragment.dispatchFocus for one fragment as a Runnable, so it
 * can be run later by whatever receives it. Like the listeners, it checks the patch hook before
 * doing its own work.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final /* synthetic */ class CompleteBirthdayRunnable implements Runnable {
    // Robust hot-fix hook; when a patch is loaded, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose focus handler runs when this Runnable executes.
     */
    private final CompleteBirthdayFragment fragment;

    public CompleteBirthdayRunnable(CompleteBirthdayFragment completeBirthdayFragment) {
        this.fragment = completeBirthdayFragment;
    }

    public static Runnable create(CompleteBirthdayFragment completeBirthdayFragment) {
        // Returns a patched Runnable if a patch claims the factory; otherwise it returns a new one
        // bound to the fragment.
        return PatchProxy.isSupport(new Object[]{completeBirthdayFragment}, null, changeQuickRedirect, true, "b08eb54cfc07f375295414977f9d66fe", 4611686018427387904L, new Class[]{CompleteBirthdayFragment.class}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{completeBirthdayFragment}, null, changeQuickRedirect, true, "b08eb54cfc07f375295414977f9d66fe", new Class[]{CompleteBirthdayFragment.class}, Runnable.class) : new CompleteBirthdayRunnable(completeBirthdayFragment);
    }

    @Override // java.lang.Runnable
    public void run() {
        // run takes no arguments, so empty Object and Class arrays describe the call to the patch
        // hook.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d8eff907776850c0dfec96e9759c40f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d8eff907776850c0dfec96e9759c40f", new Class[0], Void.TYPE);
        } else {
            // The work happens only when run is invoked, not at creation.
            CompleteBirthdayFragment.dispatchFocus(this.fragment);
        }
    }
}
