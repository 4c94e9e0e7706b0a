/*
 * Wraps an AccountLoginFragment and a ParamProvider as a ClickableListener. A click hands both,
 * with the clicked view, to the static AccountLoginFragment.dispatchOpenRetrievePassword. The
 * handler never calls getParam itself; it passes the provider object along on each click and
 * leaves reading it to the fragment side. create and onClick both consult PatchProxy first and run
 * their local body only when it declines.
 */
package com.meituan.passport.mtui.mobileLogin;

import android.view.View;

import com.meituan.passport.input.ClickableListener;
import com.meituan.passport.input.ParamProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds only the two final references set in the constructor, so one instance can serve any number
 * of clicks without carrying anything over between them.
 */
public final class AccountLoginChainClickHandler implements ClickableListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountLoginFragment fragment;
    private final ParamProvider paramProvider;

    public AccountLoginChainClickHandler(AccountLoginFragment accountLoginFragment, ParamProvider paramProvider) {
        this.fragment = accountLoginFragment;
        this.paramProvider = paramProvider;
    }

    public static ClickableListener create(AccountLoginFragment accountLoginFragment, ParamProvider paramProvider) {
        Object[] objArr = {accountLoginFragment, paramProvider};
        // objArr and the Class array list the fragment and the provider in the same order.
        // Reordering one without the other would break the match that PatchProxy makes on this
        // signature.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "40a51ff6c31a8b70623f88730732fcfd", 4611686018427387904L, new Class[]{AccountLoginFragment.class, ParamProvider.class}, ClickableListener.class)) {
            return (ClickableListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "40a51ff6c31a8b70623f88730732fcfd", new Class[]{AccountLoginFragment.class, ParamProvider.class}, ClickableListener.class);
        }
        return new AccountLoginChainClickHandler(accountLoginFragment, paramProvider);
    }

    @Override // com.meituan.passport.input.ClickableListener
    public void onClick(View view) {
        Object[] objArr = {view};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a28c7013a2a043fd53270539e2153767", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a28c7013a2a043fd53270539e2153767", new Class[]{View.class}, Void.TYPE);
        } else {
            // The fragment goes in as an explicit first argument to a static method rather than
            // through an instance call; the provider and view follow unchanged.
            AccountLoginFragment.dispatchOpenRetrievePassword(this.fragment, this.paramProvider, view);
        }
    }
}
