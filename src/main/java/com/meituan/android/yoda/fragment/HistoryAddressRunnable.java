/*
 * Wraps HistoryAddressFragment.adjustListHeight for one fragment as a Runnable, so the call is
 * deferred until run. The patch hook is consulted first.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final /* synthetic */ class HistoryAddressRunnable implements Runnable {
    // Robust hot-fix hook; when a patch is loaded, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose list height is adjusted when run executes.
     */
    private final HistoryAddressFragment fragment;

    public HistoryAddressRunnable(HistoryAddressFragment historyAddressFragment) {
        this.fragment = historyAddressFragment;
    }

    public static Runnable create(HistoryAddressFragment historyAddressFragment) {
        // Returns a patched Runnable if one is supplied; otherwise it returns a new Runnable bound
        // to the fragment.
        return PatchProxy.isSupport(new Object[]{historyAddressFragment}, null, changeQuickRedirect, true, "649f3a8c2ef851ed08c43a6eb3f2df0e", 4611686018427387904L, new Class[]{HistoryAddressFragment.class}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{historyAddressFragment}, null, changeQuickRedirect, true, "649f3a8c2ef851ed08c43a6eb3f2df0e", new Class[]{HistoryAddressFragment.class}, Runnable.class) : new HistoryAddressRunnable(historyAddressFragment);
    }

    @Override // java.lang.Runnable
    public void run() {
        // run has no parameters, so empty arrays are handed to the patch hook.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6252a727209ebba776659a88e68b9845", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6252a727209ebba776659a88e68b9845", new Class[0], Void.TYPE);
        } else {
            // The call runs on whichever thread executes this Runnable, since this class does not
            // pick one.
            HistoryAddressFragment.adjustListHeight(this.fragment);
        }
    }
}
