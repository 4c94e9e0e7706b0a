/*
 * Wraps a CheckSecurityFragment as a Validator, so error checks for the security step go to the
 * fragment's static handleError. validate passes on the PassportException and the checkDetail flag
 * and returns handleError's boolean unchanged. create is the factory. Each method first lets a
 * registered Robust patch replace it.
 */
package com.meituan.passport.mtui.retrievepassword;

import com.meituan.passport.exception.PassportException;
import com.meituan.passport.proxy.Validator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckSecurityFilter implements Validator {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment that every validate call reports to; it is fixed when the filter is built.
     */
    private final CheckSecurityFragment fragment;

    public CheckSecurityFilter(CheckSecurityFragment fragment) {
        this.fragment = fragment;
    }

    public static Validator create(CheckSecurityFragment fragment) {
        // A patch, when present, supplies the Validator. Otherwise a new filter is bound to the
        // given fragment.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true,
                "5071558d6065d1f1f151fe100ae2c74b", 4611686018427387904L,
                new Class[]{CheckSecurityFragment.class}, Validator.class)) {
            return (Validator) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true,
                    "5071558d6065d1f1f151fe100ae2c74b", new Class[]{CheckSecurityFragment.class}, Validator.class);
        }
        return new CheckSecurityFilter(fragment);
    }

    @Override
    public boolean validate(PassportException e, boolean checkDetail) {
        // The primitive flag goes into the argument array boxed as a Byte, 1 for true and 0 for
        // false (for example, checkDetail true gives new Byte(1)), while the declared parameter
        // type stays boolean.class.
        if (PatchProxy.isSupport(new Object[]{e, new Byte(checkDetail ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "4ce0c8878e7921ad6de16bc5e29e003a", 4611686018427387904L,
                new Class[]{PassportException.class, boolean.class}, boolean.class)) {
            // The patched result comes back as a Boolean and is unboxed here, so a patch has to
            // return a non-null Boolean.
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{e, new Byte(checkDetail ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, "4ce0c8878e7921ad6de16bc5e29e003a",
                    new Class[]{PassportException.class, boolean.class}, boolean.class)).booleanValue();
        }
        // The result depends only on handleError; this filter adds no checks of its own.
        return CheckSecurityFragment.handleError(fragment, e, checkDetail);
    }
}
