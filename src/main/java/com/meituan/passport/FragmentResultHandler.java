/*
 * Binds one ResetPasswordFragment into an RxJava Func1 whose result for each item comes from that
 * fragment's passwordsNotEqualTips. create returns a new handler per call, and the handler keeps
 * nothing but the fragment. Every method first asks PatchProxy whether a patch replaces it and, if
 * one does, returns the patched result instead.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Bound to one fragment; forwards each item together with that fragment to
 * passwordsNotEqualTips.
 */
public final class FragmentResultHandler implements rx.functions.Func1 {

    /**
     * Static patch hook read by every PatchProxy check in this class, for all instances alike.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once by the constructor, so the same fragment answers every call.
     */
    private final ResetPasswordFragment fragment;

    /**
     * Accepts null without a check; a null fragment fails with NullPointerException only when call
     * runs.
     */
    public FragmentResultHandler(ResetPasswordFragment resetPasswordFragment) {
        this.fragment = resetPasswordFragment;
    }

    /**
     * Without a patch, each call builds a distinct handler; none is cached.
     */
    public static rx.functions.Func1 create(ResetPasswordFragment resetPasswordFragment) {
        return PatchProxy.isSupport(new Object[]{resetPasswordFragment}, null, changeQuickRedirect, true, "003c2d3d6976094f813ed25ef9e76583", 4611686018427387904L, new Class[]{ResetPasswordFragment.class}, rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{resetPasswordFragment}, null, changeQuickRedirect, true, "003c2d3d6976094f813ed25ef9e76583", new Class[]{ResetPasswordFragment.class}, rx.functions.Func1.class) : new FragmentResultHandler(resetPasswordFragment);
    }

    @Override
    public Object call(Object obj) {
        // The item is passed uncast, so any type reaches passwordsNotEqualTips.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "e264870f9fb527895f19089c0499334b", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "e264870f9fb527895f19089c0499334b", new Class[]{Object.class}, Object.class) : this.fragment.passwordsNotEqualTips(obj);
    }
}
