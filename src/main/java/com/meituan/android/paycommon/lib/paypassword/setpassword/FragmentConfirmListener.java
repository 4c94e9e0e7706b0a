/*
 * Takes a SafePasswordView action and forwards it to the fragment's onSafePasswordAction. This is
 * the same target FragmentBackListener calls, so the two listeners behave the same when no patch
 * is active.
 */
package com.meituan.android.paycommon.lib.paypassword.setpassword;

import com.meituan.android.paybase.widgets.password.SafePasswordView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FragmentConfirmListener implements SafePasswordView.OnActionListener {

    /**
     * PatchProxy checks this hook before each method runs; a matching patch replaces the method
     * body with PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment that handles every confirm action. It is fixed at construction.
     */
    private final SetPasswordFragment fragment;

    public FragmentConfirmListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A factory that returns a fresh listener for the given fragment on each call, unless
     * PatchProxy dispatches the call to a patch.
     */
    public static SafePasswordView.OnActionListener create(SetPasswordFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "8fc8fa11c41b10739ab6146df87f9ddf", 4611686018427387904L, new Class[]{SetPasswordFragment.class}, SafePasswordView.OnActionListener.class)) {
            return (SafePasswordView.OnActionListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "8fc8fa11c41b10739ab6146df87f9ddf", new Class[]{SetPasswordFragment.class}, SafePasswordView.OnActionListener.class);
        }
        return new FragmentConfirmListener(fragment);
    }

    @Override
    public void onAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d453e4048552ca3c1fdab4f01e85955", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d453e4048552ca3c1fdab4f01e85955", new Class[0], Void.TYPE);
        } else {
            // Calls the same fragment method that the back listener calls.
            this.fragment.onSafePasswordAction();
        }
    }
}
