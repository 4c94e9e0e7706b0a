/*
 * Wraps a CompleteBirthdayFragment as a click listener whose default action is
 * dispatchSubmitClick. The patch hook is consulted before construction and before each click.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final /* synthetic */ class CompleteBirthdaySecondClickListener implements View.OnClickListener {
    // Robust hot-fix hook; when a patch is loaded, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The captured fragment, shared by every click this listener receives.
     */
    private final CompleteBirthdayFragment fragment;

    public CompleteBirthdaySecondClickListener(CompleteBirthdayFragment completeBirthdayFragment) {
        this.fragment = completeBirthdayFragment;
    }

    public static View.OnClickListener create(CompleteBirthdayFragment completeBirthdayFragment) {
        // Without a patch, each call builds a distinct listener, so two calls with the same
        // fragment give two separate objects.
        return PatchProxy.isSupport(new Object[]{completeBirthdayFragment}, null, changeQuickRedirect, true, "2db1a3a60c8aca37e920a9c6e9431251", 4611686018427387904L, new Class[]{CompleteBirthdayFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{completeBirthdayFragment}, null, changeQuickRedirect, true, "2db1a3a60c8aca37e920a9c6e9431251", new Class[]{CompleteBirthdayFragment.class}, View.OnClickListener.class) : new CompleteBirthdaySecondClickListener(completeBirthdayFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The argument and type arrays here describe a single View parameter and a void result,
        // matching the signature of onClick.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4ad2845246616cfdc7b9d0245e9fc681", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4ad2845246616cfdc7b9d0245e9fc681", new Class[]{View.class}, Void.TYPE);
        } else {
            // By default, submit handling is delegated to the fragment together with the clicked
            // view.
            CompleteBirthdayFragment.dispatchSubmitClick(this.fragment, view);
        }
    }
}
