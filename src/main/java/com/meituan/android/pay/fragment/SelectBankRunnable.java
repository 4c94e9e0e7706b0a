/*
 * Pairs a VerifyPasswordFragment with a SelectBankDialogFragment, so that running it calls
 * VerifyPasswordFragment.onSelectBankRun with both, fragment first. create builds the Runnable and
 * run forwards; each consults PatchProxy first and returns early when accessDispatch handles the
 * call. Because both references are captured at creation, run uses the dialog fragment given to
 * create, not one looked up later.
 */
package com.meituan.android.pay.fragment;

import com.meituan.android.pay.dialogfragment.SelectBankDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SelectBankRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPasswordFragment fragment;
    /**
     * Held by reference alongside the fragment; neither field is checked for null here.
     */
    private final SelectBankDialogFragment selectBankDialogFragment;

    public SelectBankRunnable(final VerifyPasswordFragment fragment, final SelectBankDialogFragment selectBankDialogFragment) {
        this.fragment = fragment;
        this.selectBankDialogFragment = selectBankDialogFragment;
    }

    public static Runnable create(final VerifyPasswordFragment fragment, final SelectBankDialogFragment selectBankDialogFragment) {
        if (PatchProxy.isSupport(new Object[]{fragment, selectBankDialogFragment}, null, changeQuickRedirect, true, "15df61f1ec876469bb6b56da83677504", 4611686018427387904L, new Class[]{VerifyPasswordFragment.class, SelectBankDialogFragment.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{fragment, selectBankDialogFragment}, null, changeQuickRedirect, true, "15df61f1ec876469bb6b56da83677504", new Class[]{VerifyPasswordFragment.class, SelectBankDialogFragment.class}, Runnable.class);
        }
        return new SelectBankRunnable(fragment, selectBankDialogFragment);
    }

    @Override
    public void run() {
        // With no arguments, PatchProxy gets empty arrays, and a dispatched run skips
        // onSelectBankRun entirely.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b4a6c35e3367804285c5f5dfd7f9415", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b4a6c35e3367804285c5f5dfd7f9415", new Class[0], void.class);
            return;
        }
        VerifyPasswordFragment.onSelectBankRun(this.fragment, this.selectBankDialogFragment);
    }
}
