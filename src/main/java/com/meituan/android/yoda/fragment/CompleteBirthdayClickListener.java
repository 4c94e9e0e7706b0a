/*
 * Connects a view's clicks to CompleteBirthdayFragment.dispatchClearClick for a single fragment.
 * Both creation and each click are offered to the patch hook first.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final /* synthetic */ class CompleteBirthdayClickListener implements View.OnClickListener {
    // Robust hot-fix hook; when a patch is loaded, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose clear handler is invoked; it is fixed at construction.
     */
    private final CompleteBirthdayFragment fragment;

    public CompleteBirthdayClickListener(CompleteBirthdayFragment completeBirthdayFragment) {
        this.fragment = completeBirthdayFragment;
    }

    public static View.OnClickListener create(CompleteBirthdayFragment completeBirthdayFragment) {
        // The factory lets a patch substitute a different listener; with no patch, it simply wraps
        // the fragment in a new instance.
        return PatchProxy.isSupport(new Object[]{completeBirthdayFragment}, null, changeQuickRedirect, true, "545a0f5f8067a3e78255004110e57308", 4611686018427387904L, new Class[]{CompleteBirthdayFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{completeBirthdayFragment}, null, changeQuickRedirect, true, "545a0f5f8067a3e78255004110e57308", new Class[]{CompleteBirthdayFragment.class}, View.OnClickListener.class) : new CompleteBirthdayClickListener(completeBirthdayFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The view is placed in the argument array so that a patch receives the same input the
        // fragment method would.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "18da06bc5b3d210f5f3185baed97b644", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "18da06bc5b3d210f5f3185baed97b644", new Class[]{View.class}, Void.TYPE);
        } else {
            // On the unpatched path, the fragment and the clicked view go to the static clear
            // handler.
            CompleteBirthdayFragment.dispatchClearClick(this.fragment, view);
        }
    }
}
