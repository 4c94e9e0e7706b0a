/*
 * A shared, stateless rx Func1 that maps a String to CaptchaDialogFragment.isNotEmptyText(string).
 * One instance is created during class initialization, and getInstance returns that same object
 * each time. Apart from the fragment method it calls, this class is identical to
 * CaptchaStringAltFunc, which calls isNotEmpty. Picking the wrong one swaps the check applied at
 * that stage.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 把字符串交给 {@link CaptchaDialogFragment} 判断的函数.
 */
public final class CaptchaStringFunc implements rx.functions.Func1 {
    /**
     * Robust 热修复的补丁重定向入口.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 共享的函数实例.
     */
    private static CaptchaStringFunc INSTANCE;

    static {

        // INSTANCE is assigned only on the else path. If this dispatch branch runs at class load,
        // this class leaves the field unset.
        if (PatchProxy.isSupport(new Object[] {}, null, changeQuickRedirect, true, "930b6bf47cdaab06c6569319cecac502", 4611686018427387904L, new Class[] {}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {}, null, changeQuickRedirect, true, "930b6bf47cdaab06c6569319cecac502", new Class[] {}, void.class);
        } else {
            INSTANCE = new CaptchaStringFunc();
        }
    }

    /**
     * 获取共享的函数实例.
     *
     * @return 函数实例.
     */
    public static rx.functions.Func1 getInstance() {

        // When a patch is registered, the dispatched value is returned and INSTANCE is not read.
        if (PatchProxy.isSupport(new Object[] {}, null, changeQuickRedirect, true, "6982e7859af41693f0daaae7bcf972c6", 4611686018427387904L, new Class[] {}, rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[] {}, null, changeQuickRedirect, true, "6982e7859af41693f0daaae7bcf972c6", new Class[] {}, rx.functions.Func1.class);
        }
return INSTANCE;
    }

    @Override
    public Object call(final Object object) {

        if (PatchProxy.isSupport(new Object[] {object}, this, changeQuickRedirect, false, "26d4c2428e9008cd4ca38ba28af834ed", 4611686018427387904L, new Class[] {Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[] {object}, this, changeQuickRedirect, false, "26d4c2428e9008cd4ca38ba28af834ed", new Class[] {Object.class}, Object.class);
        }
// A non-String input fails the cast with ClassCastException. A null is forwarded to isNotEmptyText
// unchanged.
return CaptchaDialogFragment.isNotEmptyText((String) object);
    }
}
