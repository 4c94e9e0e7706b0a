/*
 * Sends a SafePasswordView action into SetPasswordFragment's static submitPassword, passing the
 * bound fragment. Unlike the back and confirm listeners, it does not call onSafePasswordAction.
 */
package com.meituan.android.paycommon.lib.paypassword.setpassword;

import com.meituan.android.paybase.widgets.password.SafePasswordView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FragmentSubmitListener implements SafePasswordView.OnActionListener {

    /**
     * PatchProxy reads this hook; a patch found here diverts each method's call to accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment passed to submitPassword on each action. It is final after construction.
     */
    private final SetPasswordFragment fragment;

    public FragmentSubmitListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Creates a separate listener on each call, unless a patch supplies the result.
     */
    public static SafePasswordView.OnActionListener create(SetPasswordFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "25a87a3d22067db6145c7e006d69c7dc", 4611686018427387904L, new Class[]{SetPasswordFragment.class}, SafePasswordView.OnActionListener.class)) {
            return (SafePasswordView.OnActionListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "25a87a3d22067db6145c7e006d69c7dc", new Class[]{SetPasswordFragment.class}, SafePasswordView.OnActionListener.class);
        }
        return new FragmentSubmitListener(fragment);
    }

    @Override
    public void onAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1692238bbbb3df817d94274ee56bc0fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1692238bbbb3df817d94274ee56bc0fa", new Class[0], Void.TYPE);
        } else {
            // The static submitPassword receives the fragment as its argument.
            SetPasswordFragment.submitPassword(fragment);
        }
    }
}
