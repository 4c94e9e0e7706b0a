/*
 * Forwards clicks on a view to CompletePhoneFragment.handleNextClick for one fragment. A loaded
 * patch first gets the chance to replace either the listener or the click handling.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final /* synthetic */ class CompletePhoneClickListener implements View.OnClickListener {
    // Robust hot-fix hook; when a patch is loaded, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment that receives clicks; it is set once.
     */
    private final CompletePhoneFragment fragment;

    public CompletePhoneClickListener(CompletePhoneFragment completePhoneFragment) {
        this.fragment = completePhoneFragment;
    }

    public static View.OnClickListener create(CompletePhoneFragment completePhoneFragment) {
        // A patched result is cast to View.OnClickListener; otherwise a new listener is
        // constructed around the fragment.
        return PatchProxy.isSupport(new Object[]{completePhoneFragment}, null, changeQuickRedirect, true, "2c50dfe6d42483acda024095c64f6159", 4611686018427387904L, new Class[]{CompletePhoneFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{completePhoneFragment}, null, changeQuickRedirect, true, "2c50dfe6d42483acda024095c64f6159", new Class[]{CompletePhoneFragment.class}, View.OnClickListener.class) : new CompletePhoneClickListener(completePhoneFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A patch that claims this call fully replaces the fragment call, so the two paths never
        // both run.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8a2d1e5a23312892026607e2f34881b7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8a2d1e5a23312892026607e2f34881b7", new Class[]{View.class}, Void.TYPE);
        } else {
            // By default, the fragment and the clicked view go to the static next handler.
            // CompletePhoneCallback instead reaches performNextClick, which takes no view.
            CompletePhoneFragment.handleNextClick(this.fragment, view);
        }
    }
}
