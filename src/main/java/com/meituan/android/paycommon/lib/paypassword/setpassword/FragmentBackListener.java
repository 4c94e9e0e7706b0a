/*
 * Connects a SafePasswordView action to a SetPasswordFragment. When the view fires onAction, the
 * call is passed to the fragment's onSafePasswordAction. Instances come from create, and each one
 * is bound to a single fragment for its whole life.
 */
package com.meituan.android.paycommon.lib.paypassword.setpassword;

import com.meituan.android.paybase.widgets.password.SafePasswordView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FragmentBackListener implements SafePasswordView.OnActionListener {

    /**
     * PatchProxy reads this hook. When it reports a patch for a method, that method's call goes to
     * PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment that receives each action. It is set once in the constructor and is final.
     */
    private final SetPasswordFragment fragment;

    public FragmentBackListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Unless a patch takes over, every call returns a new listener, so two listeners made for the
     * same fragment are different objects.
     */
    public static SafePasswordView.OnActionListener create(SetPasswordFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "cc2f64db087e3f5963f7004ef0146567", 4611686018427387904L, new Class[]{SetPasswordFragment.class}, SafePasswordView.OnActionListener.class)) {
            return (SafePasswordView.OnActionListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "cc2f64db087e3f5963f7004ef0146567", new Class[]{SetPasswordFragment.class}, SafePasswordView.OnActionListener.class);
        }
        return new FragmentBackListener(fragment);
    }

    @Override
    public void onAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29a0d39d15a2b3ce2bb871658b976c78", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29a0d39d15a2b3ce2bb871658b976c78", new Class[0], Void.TYPE);
        } else {
            // Does no work of its own; the fragment decides what the action means.
            this.fragment.onSafePasswordAction();
        }
    }
}
