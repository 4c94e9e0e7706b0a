/*
 * A shared, stateless rx Func1 that maps a String to CaptchaDialogFragment.isNotEmpty(string). The
 * static initializer creates the single instance, and getInstance returns it, so every caller gets
 * the same object with no per-call state. CaptchaStringFunc has the same shape but calls
 * isNotEmptyText instead, so choosing between the two decides which fragment check runs.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 把字符串交给 {@link CaptchaDialogFragment} 判断的函数.
 */
public final class CaptchaStringAltFunc implements rx.functions.Func1 {
    /**
     * Robust 热修复的补丁重定向入口.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 共享的函数实例.
     */
    private static CaptchaStringAltFunc INSTANCE;

    static {

        // The field is assigned only on the else path. When this dispatch branch runs at class
        // load, INSTANCE is never set by this class.
        if (PatchProxy.isSupport(new Object[] {}, null, changeQuickRedirect, true, "7c2e0fe8f07d2e380712f61f4c925bb6", 4611686018427387904L, new Class[] {}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {}, null, changeQuickRedirect, true, "7c2e0fe8f07d2e380712f61f4c925bb6", new Class[] {}, void.class);
        } else {
            INSTANCE = new CaptchaStringAltFunc();
        }
    }

    /**
     * 获取共享的函数实例.
     *
     * @return 函数实例.
     */
    public static rx.functions.Func1 getInstance() {

        // When a patch is registered, its return value is used in place of the cached instance.
        if (PatchProxy.isSupport(new Object[] {}, null, changeQuickRedirect, true, "fbba3bda378f9253ce912aae475ed556", 4611686018427387904L, new Class[] {}, rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[] {}, null, changeQuickRedirect, true, "fbba3bda378f9253ce912aae475ed556", new Class[] {}, rx.functions.Func1.class);
        }
return INSTANCE;
    }

    @Override
    public Object call(final Object object) {

        if (PatchProxy.isSupport(new Object[] {object}, this, changeQuickRedirect, false, "df8055b810d7a727d029c143866585ea", 4611686018427387904L, new Class[] {Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[] {object}, this, changeQuickRedirect, false, "df8055b810d7a727d029c143866585ea", new Class[] {Object.class}, Object.class);
        }
// A non-String input throws ClassCastException. A null passes the cast, and isNotEmpty decides
// what happens to it.
return CaptchaDialogFragment.isNotEmpty((String) object);
    }
}
