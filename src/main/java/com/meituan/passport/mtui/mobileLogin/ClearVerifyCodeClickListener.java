/*
 * Wraps a DynamicAccountLoginFragment so a view click reaches its clearVerifyCode method. Creating
 * the listener through create() and each click are both first offered to PatchProxy: when
 * isSupport reports a patch for that key, the result of accessDispatch is used and the local code
 * is skipped.
 */
package com.meituan.passport.mtui.mobileLogin;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener that passes the clicked view to DynamicAccountLoginFragment.clearVerifyCode.
 */
public final class ClearVerifyCodeClickListener implements View.OnClickListener {
    /**
     * Static, so one value is shared by every instance and passed to both patch checks in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set once. Every click acts on the fragment given to the constructor.
     */
    private final DynamicAccountLoginFragment fragment;

    public ClearVerifyCodeClickListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static View.OnClickListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] objArr = {dynamicAccountLoginFragment};
        // The argument array and the Class array line up one for one: a single argument, typed
        // DynamicAccountLoginFragment, with View.OnClickListener as the return type.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7a26f2a566f48881e7024377a5c7c198", 4611686018427387904L, new Class[]{DynamicAccountLoginFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7a26f2a566f48881e7024377a5c7c198", new Class[]{DynamicAccountLoginFragment.class}, View.OnClickListener.class);
        }
        // Reached only when no patch supplied a listener, so this is the one place that builds the
        // default instance.
        return new ClearVerifyCodeClickListener(dynamicAccountLoginFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        // Void.TYPE as return type matches the void onClick, so whatever accessDispatch returns is
        // ignored.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7e17a55dbb02b288e3834973caa28fa7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7e17a55dbb02b288e3834973caa28fa7", new Class[]{View.class}, Void.TYPE);
        } else {
            // Runs only when no patch handled the click.
            this.fragment.clearVerifyCode(view);
        }
    }
}
