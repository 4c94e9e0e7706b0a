/*
 * Adapts a CompletePhoneFragment to FinishCallback, so that when completion is reported,
 * CompletePhoneFragment.performNextClick runs for that fragment. Creation and completion both go
 * through the patch hook first.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.callback.FinishCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final /* synthetic */ class CompletePhoneCallback implements FinishCallback {
    // Robust hot-fix hook; when a patch is loaded, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment acted on when onFinish fires.
     */
    private final CompletePhoneFragment fragment;

    public CompletePhoneCallback(CompletePhoneFragment completePhoneFragment) {
        this.fragment = completePhoneFragment;
    }

    public static FinishCallback create(CompletePhoneFragment completePhoneFragment) {
        // Returns a patched FinishCallback if one is supplied; otherwise it returns a new callback
        // for the fragment.
        return PatchProxy.isSupport(new Object[]{completePhoneFragment}, null, changeQuickRedirect, true, "d94585dfdb4b8f6fbae2df234536b3d8", 4611686018427387904L, new Class[]{CompletePhoneFragment.class}, FinishCallback.class) ? (FinishCallback) PatchProxy.accessDispatch(new Object[]{completePhoneFragment}, null, changeQuickRedirect, true, "d94585dfdb4b8f6fbae2df234536b3d8", new Class[]{CompletePhoneFragment.class}, FinishCallback.class) : new CompletePhoneCallback(completePhoneFragment);
    }

    @Override // com.meituan.android.yoda.callback.FinishCallback
    public void onFinish() {
        // onFinish carries no data, so the patch hook is queried with empty argument and type
        // arrays.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ed8487f4e3583dbf9a2b36d05ae42fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ed8487f4e3583dbf9a2b36d05ae42fe", new Class[0], Void.TYPE);
        } else {
            // On the unpatched path, completion triggers the fragment's next-step method, and no
            // view is passed.
            CompletePhoneFragment.performNextClick(this.fragment);
        }
    }
}
