/*
 * Subscriber-side callback that create binds to one ResetPasswordFragment; each value reaching
 * call is delivered to that fragment's onResetSuccess, unless PatchProxy dispatches the call
 * instead.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Passes each Result on to the fragment.
public final class ResetResultAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held for the action's lifetime, so the fragment stays reachable while a subscription keeps
     * this action.
     */
    private final ResetPasswordFragment fragment;

    public ResetResultAction(final ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Creates a new action per call; nothing is cached.
     */
    public static rx.functions.Action1 create(final ResetPasswordFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "32a7f69c12ee19824cda40d56ca500fb", 4611686018427387904L, new Class[]{ResetPasswordFragment.class}, rx.functions.Action1.class)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "32a7f69c12ee19824cda40d56ca500fb", new Class[]{ResetPasswordFragment.class}, rx.functions.Action1.class);
        }

        return new ResetResultAction(fragment);
    }

    @Override
    public void call(final Object result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "b6f45dd2a00ba9c7e5920060c946dfbd", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "b6f45dd2a00ba9c7e5920060c946dfbd", new Class[]{Object.class}, void.class);
        } else {
            // The cast accepts null and any Result; another type throws ClassCastException before
            // onResetSuccess runs.
            fragment.onResetSuccess((Result) result);
        }
    }
}
