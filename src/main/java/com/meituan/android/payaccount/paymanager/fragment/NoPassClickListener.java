/*
 * Makes View click listeners tied to one SetNoPassPayFragment. A caller gets a listener from
 * create, which returns the dispatched object if PatchProxy.isSupport accepts and otherwise a new
 * instance. On a click, onClick repeats the check and either runs accessDispatch and returns early
 * or forwards the view to the fragment.
 */
package com.meituan.android.payaccount.paymanager.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a click to SetNoPassPayFragment.onNoPassToggleConfirm for the fragment captured at
 * creation.
 */
public final class NoPassClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed in the constructor and never reassigned; the listener keeps a strong reference to this
     * fragment.
     */
    private final SetNoPassPayFragment fragment;

    public NoPassClickListener(SetNoPassPayFragment setNoPassPayFragment) {
        this.fragment = setNoPassPayFragment;
    }

    public static View.OnClickListener create(SetNoPassPayFragment setNoPassPayFragment) {
        // Each undispatched call allocates a distinct listener; a dispatched call returns whatever
        // accessDispatch yields, cast to View.OnClickListener.
        return PatchProxy.isSupport(new Object[]{setNoPassPayFragment}, null, changeQuickRedirect, true, "d04ded8135059df88ad6eee69bb22be7", 4611686018427387904L, new Class[]{SetNoPassPayFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{setNoPassPayFragment}, null, changeQuickRedirect, true, "d04ded8135059df88ad6eee69bb22be7", new Class[]{SetNoPassPayFragment.class}, View.OnClickListener.class) : new NoPassClickListener(setNoPassPayFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9843688e144cb7c108736a73ced99bf6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9843688e144cb7c108736a73ced99bf6", new Class[]{View.class}, Void.TYPE);
            // This early return keeps a dispatched click from also reaching onNoPassToggleConfirm.
            return;
        }
        this.fragment.onNoPassToggleConfirm(view);
    }
}
