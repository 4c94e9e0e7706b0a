/*
 * Binds one ResetPasswordFragment into an RxJava Action1, so a subscriber can pass every emitted
 * item to that fragment's showTips without holding the fragment itself. create builds a new
 * handler for each call, and the handler keeps no state besides its fragment. Both methods first
 * ask PatchProxy whether a patch replaces them; if one does, the patched version runs instead of
 * the method's own body.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * call returns nothing; it hands each item together with the bound fragment to showTips.
 */
public final class FragmentDialogHandler implements rx.functions.Action1 {

    /**
     * Patch hook passed to every PatchProxy check in this class; being static, one value governs
     * all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once by the constructor and never reassigned, so every call targets this same fragment.
     */
    private final ResetPasswordFragment fragment;

    public FragmentDialogHandler(ResetPasswordFragment resetPasswordFragment) {
        this.fragment = resetPasswordFragment;
    }

    /**
     * Static factory; unless patched, it returns a fresh handler rather than a cached one.
     */
    public static rx.functions.Action1 create(ResetPasswordFragment resetPasswordFragment) {
        return PatchProxy.isSupport(new Object[]{resetPasswordFragment}, null, changeQuickRedirect, true, "389148b8c6be3f875a8351bd3aaa58ac", 4611686018427387904L, new Class[]{ResetPasswordFragment.class}, rx.functions.Action1.class) ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{resetPasswordFragment}, null, changeQuickRedirect, true, "389148b8c6be3f875a8351bd3aaa58ac", new Class[]{ResetPasswordFragment.class}, rx.functions.Action1.class) : new FragmentDialogHandler(resetPasswordFragment);
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "d55cc1d2d1abda3316ef13f77be3ac36", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "d55cc1d2d1abda3316ef13f77be3ac36", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Items that are not AlertDialogFragment.SimpleTipsWithKnownButton throw
            // ClassCastException here; a null item passes the cast and reaches showTips.
            this.fragment.showTips((AlertDialogFragment.SimpleTipsWithKnownButton) obj);
        }
    }
}
