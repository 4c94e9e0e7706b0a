/*
 * A shared, stateless rx Func1 that maps a Boolean to whatever
 * CaptchaDialogFragment.toInvisibilityFlag returns for it. One instance is built while the class
 * initializes, and getInstance hands that same object to every caller. Each method first asks
 * PatchProxy whether a replacement body is registered. If one is, the method returns the
 * dispatched result and skips the code below.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 把布尔值交给 {@link CaptchaDialogFragment} 转换的函数.
 */
public final class CaptchaBooleanFunc implements rx.functions.Func1 {
    /**
     * Robust 热修复的补丁重定向入口.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 共享的函数实例.
     */
    private static CaptchaBooleanFunc INSTANCE;

    static {

        // INSTANCE is assigned only on the else path. If this dispatch branch runs during class
        // initialization, this class never sets the field.
        if (PatchProxy.isSupport(new Object[] {}, null, changeQuickRedirect, true, "75232b790f75be580ac8b86016dbda7f", 4611686018427387904L, new Class[] {}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {}, null, changeQuickRedirect, true, "75232b790f75be580ac8b86016dbda7f", new Class[] {}, void.class);
        } else {
            INSTANCE = new CaptchaBooleanFunc();
        }
    }

    /**
     * 获取共享的函数实例.
     *
     * @return 函数实例.
     */
    public static rx.functions.Func1 getInstance() {

        // When a patch is registered, its result is returned and the cached INSTANCE is not read.
        if (PatchProxy.isSupport(new Object[] {}, null, changeQuickRedirect, true, "e60c65fa888451e715082dfd0040d353", 4611686018427387904L, new Class[] {}, rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[] {}, null, changeQuickRedirect, true, "e60c65fa888451e715082dfd0040d353", new Class[] {}, rx.functions.Func1.class);
        }
return INSTANCE;
    }

    @Override
    public Object call(final Object object) {

        if (PatchProxy.isSupport(new Object[] {object}, this, changeQuickRedirect, false, "13d0a5e706f89a7423bf4dc11066c72f", 4611686018427387904L, new Class[] {Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[] {object}, this, changeQuickRedirect, false, "13d0a5e706f89a7423bf4dc11066c72f", new Class[] {Object.class}, Object.class);
        }
// A non-Boolean input throws ClassCastException. A null passes the cast, and toInvisibilityFlag
// decides what happens to it.
return CaptchaDialogFragment.toInvisibilityFlag((Boolean) object);
    }
}
