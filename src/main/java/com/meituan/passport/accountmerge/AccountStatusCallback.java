/*
 * Every method here first asks PatchProxy whether a redirect is installed in changeQuickRedirect,
 * and when one is, it returns the dispatched result in place of the body. An instance comes from
 * create or the public constructor, and it stores only the fragment, so calls share no other
 * state.
 */
package com.meituan.passport.accountmerge;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Action bound to one AccountMergeFragment. It hands each PassportException to that
 * fragment's markFailed.
 */
public final class AccountStatusCallback implements rx.functions.Action1 {
    /**
     * Static, so a single assignment affects both the static create and every instance's call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set once in the constructor; as long as anything holds this callback, the fragment
     * stays reachable.
     */
    private final AccountMergeFragment fragment;

    /**
     * Returns the raw Action1 type; the static isSupport check passes null as the receiver because
     * no instance exists yet.
     */
    public static rx.functions.Action1 create(AccountMergeFragment accountMergeFragment) {
        if (PatchProxy.isSupport(new Object[]{accountMergeFragment}, null, changeQuickRedirect, true, "bfbee297ef8a78c089bee7e21601183e", 4611686018427387904L, new Class[]{AccountMergeFragment.class}, rx.functions.Action1.class)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{accountMergeFragment}, null, changeQuickRedirect, true, "bfbee297ef8a78c089bee7e21601183e", new Class[]{AccountMergeFragment.class}, rx.functions.Action1.class);
        }
        return new AccountStatusCallback(accountMergeFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "d422f0ddf569ead41a520ac6cd94907a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "d422f0ddf569ead41a520ac6cd94907a", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Anything other than a PassportException throws ClassCastException here, while null
            // passes the cast and reaches markFailed unchanged.
            this.fragment.markFailed((PassportException) obj);
        }
    }

    public AccountStatusCallback(AccountMergeFragment accountMergeFragment) {
        this.fragment = accountMergeFragment;
    }
}
