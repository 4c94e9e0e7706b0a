/*
 * Packages a fragment into a Runnable that can be handed to any code taking a Runnable. create is
 * the factory, and run forwards to VerifyPasswordFragment.requestPasswordFocus. Both go through a
 * PatchProxy check first and return the dispatched result when one applies.
 */
package com.meituan.android.pay.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runnable that defers work to VerifyPasswordFragment.requestPasswordFocus and keeps the fragment
 * reachable until it runs.
 */
public final class PasswordFragmentRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * run does not check the fragment's state before forwarding it, so requestPasswordFocus
     * receives exactly the reference given to create, including null.
     */
    private final VerifyPasswordFragment fragment;

    public PasswordFragmentRunnable(final VerifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(final VerifyPasswordFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "f69fbea004b9738684688dde6b133e7d", 4611686018427387904L, new Class[]{VerifyPasswordFragment.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "f69fbea004b9738684688dde6b133e7d", new Class[]{VerifyPasswordFragment.class}, Runnable.class);
        }
        return new PasswordFragmentRunnable(fragment);
    }

    @Override
    public void run() {
        // With no arguments, PatchProxy receives empty Object and Class arrays, with void.class as
        // the return type.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a909ab88a41f6fd9b601533a42928612", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a909ab88a41f6fd9b601533a42928612", new Class[0], void.class);
            return;
        }
        VerifyPasswordFragment.requestPasswordFocus(this.fragment);
    }
}
