/*
 * Wraps one BankCardListFragment in a Runnable so that its resetFetchFlag call can be posted or
 * scheduled to run later. Both create and run first ask PatchProxy whether a patch covers them; if
 * one does, they return or run that patch instead. Otherwise create builds a new instance and run
 * calls the fragment.
 */
package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runnable that hands the captured fragment to BankCardListFragment.resetFetchFlag when run; it
 * keeps that fragment reachable for as long as the Runnable is held.
 */
public final class FragmentRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never null-checked, so a null fragment throws NullPointerException only later, when run
     * reaches resetFetchFlag.
     */
    private final BankCardListFragment fragment;

    public FragmentRunnable(BankCardListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(BankCardListFragment bankCardListFragment) {
        // Static method, so the hook is queried with a null target and the static flag set to
        // true.
        if (PatchProxy.isSupport(new Object[]{bankCardListFragment}, null, changeQuickRedirect, true,
                "0fa90e3c94e22aeabf725b15e2755438", 4611686018427387904L,
                new Class[]{BankCardListFragment.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{bankCardListFragment}, null, changeQuickRedirect, true,
                    "0fa90e3c94e22aeabf725b15e2755438", new Class[]{BankCardListFragment.class}, Runnable.class);
        }
        return new FragmentRunnable(bankCardListFragment);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "e81777f574469a6c35f9c6eb8fdd39b0", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e81777f574469a6c35f9c6eb8fdd39b0", new Class[0], Void.TYPE);
        } else {
            fragment.resetFetchFlag();
        }
    }
}
