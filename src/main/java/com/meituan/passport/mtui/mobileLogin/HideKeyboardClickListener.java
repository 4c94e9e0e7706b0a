/*
 * Attaches to a view so that a click calls the static AccountLoginFragment.dispatchHideKeyboard
 * with the held fragment and the clicked view. Instances come from create. Both create and onClick
 * ask PatchProxy first and fall back to their plain body only when it declines.
 */
package com.meituan.passport.mtui.mobileLogin;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener that passes the clicked view to AccountLoginFragment.dispatchHideKeyboard.
 */
public final class HideKeyboardClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured once in the constructor; every click on every view this listener is attached to
     * goes to this same fragment.
     */
    private final AccountLoginFragment fragment;

    public HideKeyboardClickListener(AccountLoginFragment accountLoginFragment) {
        this.fragment = accountLoginFragment;
    }

    public static View.OnClickListener create(AccountLoginFragment accountLoginFragment) {
        Object[] objArr = {accountLoginFragment};
        // The hook, the flag, the receiver and the two Class arguments must stay consistent with
        // the accessDispatch call on the next line, which repeats them.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e10df885853d0cde3a599aaba8ea67e6", 4611686018427387904L, new Class[]{AccountLoginFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e10df885853d0cde3a599aaba8ea67e6", new Class[]{AccountLoginFragment.class}, View.OnClickListener.class);
        }
        return new HideKeyboardClickListener(accountLoginFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7f912347a45ba946a71f6967c1b705e2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7f912347a45ba946a71f6967c1b705e2", new Class[]{View.class}, Void.TYPE);
        } else {
            // The call goes through dispatchHideKeyboard, which is a separate method from the
            // dispatchHideSoftInput used by HideSoftInputClickListener; the two listeners are not
            // interchangeable.
            AccountLoginFragment.dispatchHideKeyboard(this.fragment, view);
        }
    }
}
