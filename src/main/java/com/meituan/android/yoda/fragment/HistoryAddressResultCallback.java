/*
 * Receives progress values and forwards each one, cast to ArrayList, to
 * HistoryAddressFragment.checkSelection for the captured fragment. A patch gets the chance to
 * claim the call first.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.callback.ProgressCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public final /* synthetic */ class HistoryAddressResultCallback implements ProgressCallback {
    // Robust hot-fix hook; when a patch is loaded, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose selection check runs on each report.
     */
    private final HistoryAddressFragment fragment;

    public HistoryAddressResultCallback(HistoryAddressFragment historyAddressFragment) {
        this.fragment = historyAddressFragment;
    }

    public static ProgressCallback create(HistoryAddressFragment historyAddressFragment) {
        // Returns a patched ProgressCallback if one is supplied; otherwise it returns a new
        // callback around the fragment.
        return PatchProxy.isSupport(new Object[]{historyAddressFragment}, null, changeQuickRedirect, true, "2d3fc8c4a377cf56bf98c9b9b7a3855b", 4611686018427387904L, new Class[]{HistoryAddressFragment.class}, ProgressCallback.class) ? (ProgressCallback) PatchProxy.accessDispatch(new Object[]{historyAddressFragment}, null, changeQuickRedirect, true, "2d3fc8c4a377cf56bf98c9b9b7a3855b", new Class[]{HistoryAddressFragment.class}, ProgressCallback.class) : new HistoryAddressResultCallback(historyAddressFragment);
    }

    @Override // com.meituan.android.yoda.callback.ProgressCallback
    public void onProgress(Object obj) {
        // A patch receives the uncast Object, so the type check happens only on the built-in path.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "b96410090c81f6669781818c71cde23b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "b96410090c81f6669781818c71cde23b", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The raw ArrayList cast checks only the list type, not its elements. obj must be an
            // ArrayList or null; otherwise ClassCastException is thrown at this line.
            HistoryAddressFragment.checkSelection(this.fragment, (ArrayList) obj);
        }
    }
}
