/*
 * Exposes BindPhoneActivity.isNonEmptyPhonePublic as one shared RxJava Func1 over text items, for
 * example the successive contents of an input field. The static initializer creates the sole
 * instance, and getInstance returns it. call holds no per-item state. Each method asks PatchProxy
 * first and returns the patched result when a patch applies.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shared stateless mapper handing each text item to BindPhoneActivity.isNonEmptyPhonePublic and
 * returning that result.
 */
public final class PhoneNumberValidator implements rx.functions.Func1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in the static initializer; if that initializer is patched, it stays null and an
     * unpatched getInstance returns null.
     */
    private static PhoneNumberValidator instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e3449ecf320c669aa5a2c7c1eaafd797", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e3449ecf320c669aa5a2c7c1eaafd797", new Class[0], Void.TYPE);
        } else {
            instance = new PhoneNumberValidator();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7d58a28dd4509002fb471e166bf92bc7", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7d58a28dd4509002fb471e166bf92bc7", new Class[0], rx.functions.Func1.class) : instance;
    }

    @Override
    public Object call(Object obj) {
        // Any CharSequence passes the cast, such as a String or Editable; other types throw
        // ClassCastException, and a null item reaches isNonEmptyPhonePublic unchanged.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "ab81d22381dd749e521ef9b1587bfbe6", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "ab81d22381dd749e521ef9b1587bfbe6", new Class[]{Object.class}, Object.class) : BindPhoneActivity.isNonEmptyPhonePublic((CharSequence) obj);
    }
}
