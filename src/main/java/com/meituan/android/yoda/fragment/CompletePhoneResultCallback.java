/*
 * Receives progress values through ProgressCallback and passes each one, cast to Boolean, to
 * CompletePhoneFragment.updateNextButtonState for the captured fragment. The patch hook is checked
 * before construction and before each progress report.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.callback.ProgressCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final /* synthetic */ class CompletePhoneResultCallback implements ProgressCallback {
    // Robust hot-fix hook; when a patch is loaded, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose state is updated on each progress report.
     */
    private final CompletePhoneFragment fragment;

    public CompletePhoneResultCallback(CompletePhoneFragment completePhoneFragment) {
        this.fragment = completePhoneFragment;
    }

    public static ProgressCallback create(CompletePhoneFragment completePhoneFragment) {
        // Returns a patch-supplied ProgressCallback when one exists; otherwise it returns a new
        // callback bound to the fragment.
        return PatchProxy.isSupport(new Object[]{completePhoneFragment}, null, changeQuickRedirect, true, "28a712afb8ac75444b4958563bbdcc21", 4611686018427387904L, new Class[]{CompletePhoneFragment.class}, ProgressCallback.class) ? (ProgressCallback) PatchProxy.accessDispatch(new Object[]{completePhoneFragment}, null, changeQuickRedirect, true, "28a712afb8ac75444b4958563bbdcc21", new Class[]{CompletePhoneFragment.class}, ProgressCallback.class) : new CompletePhoneResultCallback(completePhoneFragment);
    }

    @Override // com.meituan.android.yoda.callback.ProgressCallback
    public void onProgress(Object obj) {
        // A patch receives the raw Object without the cast, so it sees the value exactly as
        // reported.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "fe8d04860c409a4fe517c4571f636b49", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "fe8d04860c409a4fe517c4571f636b49", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The cast requires obj to be a Boolean or null; any other type throws
            // ClassCastException at this line before the fragment is reached.
            CompletePhoneFragment.updateNextButtonState(this.fragment, (Boolean) obj);
        }
    }
}
