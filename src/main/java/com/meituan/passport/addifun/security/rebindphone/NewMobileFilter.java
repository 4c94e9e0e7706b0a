/*
 * Adapts the passport Validator interface to a CheckNewMobileFragment: validate hands the
 * exception and flag to showSendFailure and returns that answer unchanged. The fragment is fixed
 * at construction.
 */
package com.meituan.passport.addifun.security.rebindphone;

import com.meituan.passport.proxy.Validator;
import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NewMobileFilter implements Validator {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CheckNewMobileFragment fragment;

    public NewMobileFilter(CheckNewMobileFragment fragment) {
        this.fragment = fragment;
    }

    public static Validator create(CheckNewMobileFragment fragment) {
        // Static factory returning a new filter bound to the given fragment, unless a redirect
        // handler supplies the result.
        return PatchProxy.isSupport(new Object[]{fragment}, (Object)null, changeQuickRedirect, true, "1b5c7fe20e6cd9b61bc9f3e99c312328", 4611686018427387904L, new Class[]{CheckNewMobileFragment.class}, Validator.class) ? (Validator) PatchProxy.accessDispatch(new Object[]{fragment}, (Object)null, changeQuickRedirect, true, "1b5c7fe20e6cd9b61bc9f3e99c312328", new Class[]{CheckNewMobileFragment.class}, Validator.class) : new NewMobileFilter(fragment);
    }

    @Override
    public boolean validate(PassportException exception, boolean flag) {
        // For the redirect check the boolean flag is boxed as a Byte of 1 or 0. Without a handler,
        // the fragment's showSendFailure decides the returned value.
        return PatchProxy.isSupport(new Object[]{exception, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0eacb83cc900b3214459693081913d0c", 4611686018427387904L, new Class[]{PassportException.class, Boolean.TYPE}, Boolean.TYPE) ? (Boolean)PatchProxy.accessDispatch(new Object[]{exception, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0eacb83cc900b3214459693081913d0c", new Class[]{PassportException.class, Boolean.TYPE}, Boolean.TYPE) : this.fragment.showSendFailure(exception, flag);
    }
}
