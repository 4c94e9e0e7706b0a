/*
 * An rx Func1 that holds another Func1 and a FragmentActivity. For each incoming String it returns
 * CaptchaDialogFragment.requestCaptchaIfNotEmpty(func, activity, string). The class adds no logic
 * beyond the cast: the string, the inner function and the activity all go to the fragment method
 * unchanged, and its return value is this function's result. create builds a new instance per
 * pair. Both fields are final, so an instance always forwards the same pair.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 持有一个函数与一个 <code>android.support.v4.app.FragmentActivity</code> 实例,
 * 把收到的字符串连同二者交给 {@link CaptchaDialogFragment} 处理的函数.
 */
public final class CaptchaStringWithActivityFunc implements rx.functions.Func1 {
    /**
     * Robust 热修复的补丁重定向入口.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 持有的函数.
     */
    private final rx.functions.Func1 func;

    /**
     * 持有的 <code>android.support.v4.app.FragmentActivity</code> 实例.
     */
    private final android.support.v4.app.FragmentActivity activity;

    /**
     * 创建类实例.
     *
     * @param func     持有的函数.
     * @param activity 持有的实例.
     * @return 新创建的实例.
     */
    public static rx.functions.Func1 create(final rx.functions.Func1 func, final android.support.v4.app.FragmentActivity activity) {

        if (PatchProxy.isSupport(new Object[] {func, activity}, null, changeQuickRedirect, true, "d5dae30c666662a32720c8bbfc204a9d", 4611686018427387904L, new Class[] {rx.functions.Func1.class, android.support.v4.app.FragmentActivity.class}, rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[] {func, activity}, null, changeQuickRedirect, true, "d5dae30c666662a32720c8bbfc204a9d", new Class[] {rx.functions.Func1.class, android.support.v4.app.FragmentActivity.class}, rx.functions.Func1.class);
        }
// The argument order here is func then activity. This is the reverse of
// CaptchaThrowableFunc.create, so mixing up the two call sites would pass the arguments in swapped
// positions.
return new CaptchaStringWithActivityFunc(func, activity);
    }

    /**
     * 创建类实例.
     *
     * @param func     持有的函数.
     * @param activity 持有的实例.
     */
    public CaptchaStringWithActivityFunc(final rx.functions.Func1 func, final android.support.v4.app.FragmentActivity activity) {

        this.func = func;
        // The function holds a strong reference to the activity. While the function stays
        // reachable, for example inside a live stream, the activity stays reachable too.
        this.activity = activity;
    }

    @Override
    public Object call(final Object object) {

        if (PatchProxy.isSupport(new Object[] {object}, this, changeQuickRedirect, false, "258820625b0e55f724699deeadef1a9b", 4611686018427387904L, new Class[] {Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[] {object}, this, changeQuickRedirect, false, "258820625b0e55f724699deeadef1a9b", new Class[] {Object.class}, Object.class);
        }
// A non-String value throws ClassCastException. A null passes the cast and reaches
// requestCaptchaIfNotEmpty as is.
return CaptchaDialogFragment.requestCaptchaIfNotEmpty(func, activity, (String) object);
    }
}
