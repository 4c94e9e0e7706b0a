/*
 * An rx Func1 that holds a FragmentActivity and another Func1 and maps each received Throwable to
 * CaptchaDialogFragment.retryCaptchaOnError(activity, func, throwable). This class only casts and
 * forwards; whatever that fragment method returns becomes the function's result. create builds one
 * instance per activity/function pair, and the final fields never change afterwards.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 持有一个 <code>android.support.v4.app.FragmentActivity</code> 实例与一个函数,
 * 把收到的异常连同二者交给 {@link CaptchaDialogFragment} 处理的函数.
 */
public final class CaptchaThrowableFunc implements rx.functions.Func1 {
    /**
     * Robust 热修复的补丁重定向入口.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 持有的 <code>android.support.v4.app.FragmentActivity</code> 实例.
     */
    private final android.support.v4.app.FragmentActivity activity;
    /**
     * 持有的函数.
     */
    private final rx.functions.Func1 func;

    /**
     * 创建类实例.
     *
     * @param activity 持有的实例.
     * @param func     持有的函数.
     * @return 新创建的实例.
     */
    public static rx.functions.Func1 create(final android.support.v4.app.FragmentActivity activity, final rx.functions.Func1 func) {

        if (PatchProxy.isSupport(new Object[] {activity, func}, null, changeQuickRedirect, true, "37c087173c2b855b2124a2d711b31cdf", 4611686018427387904L, new Class[] {android.support.v4.app.FragmentActivity.class, rx.functions.Func1.class}, rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[] {activity, func}, null, changeQuickRedirect, true, "37c087173c2b855b2124a2d711b31cdf", new Class[] {android.support.v4.app.FragmentActivity.class, rx.functions.Func1.class}, rx.functions.Func1.class);
        }
// The parameters are activity first, then func. This is the opposite order from
// CaptchaStringWithActivityFunc.create.
return new CaptchaThrowableFunc(activity, func);
    }

    /**
     * 创建类实例.
     *
     * @param activity 持有的实例.
     * @param func     持有的函数.
     */
    public CaptchaThrowableFunc(final android.support.v4.app.FragmentActivity activity, final rx.functions.Func1 func) {

        this.activity = activity;
        // As with the activity, the inner function stays reachable for as long as this instance is
        // held.
        this.func = func;
    }

    @Override
    public Object call(final Object object) {

        if (PatchProxy.isSupport(new Object[] {object}, this, changeQuickRedirect, false, "98d3708297ab53d435df723702585033", 4611686018427387904L, new Class[] {Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[] {object}, this, changeQuickRedirect, false, "98d3708297ab53d435df723702585033", new Class[] {Object.class}, Object.class);
        }
// The argument is cast to Throwable, so any other type throws ClassCastException. Activity and
// func are forwarded in the order they were captured.
return CaptchaDialogFragment.retryCaptchaOnError(activity, func, (Throwable) object);
    }
}
