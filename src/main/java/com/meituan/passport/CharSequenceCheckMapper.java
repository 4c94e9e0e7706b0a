package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless mapper from a CharSequence, such as a String or an EditText's Editable, to the result
 * of BindPhoneActivity.isNotEmptyPublic. One shared instance is used.
 */
public final class CharSequenceCheckMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CharSequenceCheckMapper INSTANCE;

    static {
        // Robust hot-patch hook; when a patch takes over, INSTANCE stays null
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fc615169125c5f144ae2d4d34e89be44", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fc615169125c5f144ae2d4d34e89be44", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new CharSequenceCheckMapper();
        }
    }

    /**
     * Returns null if a patch took over class initialization but not this method.
     */
    public static Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1707da4d5273f6d0a651b51b1e1cc0eb", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1707da4d5273f6d0a651b51b1e1cc0eb", new Class[0], Func1.class) : INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // The input must be a CharSequence or null. Any other type throws ClassCastException
        // before checkCharSequence is reached.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "16726ac0643a48d99a5233c1562153ab", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? (Object) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "16726ac0643a48d99a5233c1562153ab", new Class[]{Object.class}, Object.class) : BindPhoneActivity.isNotEmptyPublic((CharSequence) obj);
    }
}
