/*
 * Defers a call to CompletePhoneFragment.focusCodeInputFor for one fragment by packaging it as a
 * Runnable. The patch hook is consulted at creation and again when the Runnable runs.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final /* synthetic */ class CompletePhoneRunnable implements Runnable {
    // Robust hot-fix hook; when a patch is loaded, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment used when run executes; it is captured at creation.
     */
    private final CompletePhoneFragment fragment;

    public CompletePhoneRunnable(CompletePhoneFragment completePhoneFragment) {
        this.fragment = completePhoneFragment;
    }

    public static Runnable create(CompletePhoneFragment completePhoneFragment) {
        // Returns a patched Runnable if one is supplied; otherwise it returns a new one wrapping
        // the fragment.
        return PatchProxy.isSupport(new Object[]{completePhoneFragment}, null, changeQuickRedirect, true, "394c27044aefaa8cbec3d52f98189214", 4611686018427387904L, new Class[]{CompletePhoneFragment.class}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{completePhoneFragment}, null, changeQuickRedirect, true, "394c27044aefaa8cbec3d52f98189214", new Class[]{CompletePhoneFragment.class}, Runnable.class) : new CompletePhoneRunnable(completePhoneFragment);
    }

    @Override // java.lang.Runnable
    public void run() {
        // Empty arrays tell the patch hook that run takes no parameters.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b49c54f0a105949d3f7f86984b29eb7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b49c54f0a105949d3f7f86984b29eb7", new Class[0], Void.TYPE);
        } else {
            // The fragment call happens only when the Runnable executes, so it acts on the
            // fragment as it is at that time.
            CompletePhoneFragment.focusCodeInputFor(this.fragment);
        }
    }
}
