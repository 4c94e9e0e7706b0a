/*
 * Turns each error in a reactive chain into whatever the bound ResetPasswordFragment's
 * requestErrorTips returns, packaged as an RxJava Func1. create returns a new handler for each
 * call, and a handler holds only its fragment. Before running its own body, each method checks
 * PatchProxy and returns the patched result when a patch is registered.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Bound to one fragment; maps each Throwable through requestErrorTips together with that
 * fragment.
 */
public final class FragmentErrorHandler implements rx.functions.Func1 {

    /**
     * Static patch hook consulted by every PatchProxy check in this class, so one value covers all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at construction; every mapped error goes to this one fragment.
     */
    private final ResetPasswordFragment fragment;

    /**
     * Stores the fragment without a null check, so a null fragment fails with NullPointerException
     * only when call runs.
     */
    public FragmentErrorHandler(ResetPasswordFragment resetPasswordFragment) {
        this.fragment = resetPasswordFragment;
    }

    /**
     * Unless patched, it builds a new handler bound to the given fragment instead of reusing one.
     */
    public static rx.functions.Func1 create(ResetPasswordFragment resetPasswordFragment) {
        return PatchProxy.isSupport(new Object[]{resetPasswordFragment}, null, changeQuickRedirect, true, "0c5b2e432d39cbe94bf2e6db3ec490de", 4611686018427387904L, new Class[]{ResetPasswordFragment.class}, rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{resetPasswordFragment}, null, changeQuickRedirect, true, "0c5b2e432d39cbe94bf2e6db3ec490de", new Class[]{ResetPasswordFragment.class}, rx.functions.Func1.class) : new FragmentErrorHandler(resetPasswordFragment);
    }

    @Override
    public Object call(Object obj) {
        // Any item that is not a Throwable fails the cast; a null item reaches requestErrorTips
        // unchanged.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "8aeb84a638257ebf9d7c4fdb8879a909", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "8aeb84a638257ebf9d7c4fdb8879a909", new Class[]{Object.class}, Object.class) : this.fragment.requestErrorTips((Throwable) obj);
    }
}
