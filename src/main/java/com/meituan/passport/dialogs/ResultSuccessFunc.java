/*
 * A shared, stateless rx Func1 that turns an rx Notification into a Boolean. The result is true
 * when the notification carries a value (onNext), and false when it is a completion or an error.
 * getInstance returns the one instance created during class initialization, so the function can be
 * reused across streams without new allocations.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 返回 <code>rx.Notification</code> 实例 <code>isOnNext()</code> 结果的函数.
 */
public final class ResultSuccessFunc implements rx.functions.Func1 {
    /**
     * Robust 热修复的补丁重定向入口.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 共享的函数实例.
     */
    private static ResultSuccessFunc INSTANCE;

    static {

        // The field is assigned only on the else path. When this dispatch branch runs at class
        // load, INSTANCE is not set by this class.
        if (PatchProxy.isSupport(new Object[] {}, null, changeQuickRedirect, true, "946a12f7e50f5b3cf4649dc3dbfca3f4", 4611686018427387904L, new Class[] {}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {}, null, changeQuickRedirect, true, "946a12f7e50f5b3cf4649dc3dbfca3f4", new Class[] {}, void.class);
        } else {
            INSTANCE = new ResultSuccessFunc();
        }
    }

    /**
     * 获取共享的函数实例.
     *
     * @return 函数实例.
     */
    public static rx.functions.Func1 getInstance() {

        if (PatchProxy.isSupport(new Object[] {}, null, changeQuickRedirect, true, "c130da908130b64273712be960267af7", 4611686018427387904L, new Class[] {}, rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[] {}, null, changeQuickRedirect, true, "c130da908130b64273712be960267af7", new Class[] {}, rx.functions.Func1.class);
        }
// Returns whatever INSTANCE holds. If the static block took the dispatch branch, this class never
// assigned it.
return INSTANCE;
    }

    /**
     * Maps each value to the result of its isOnNext() call, and a null input throws
     * NullPointerException on that call.
     */
    @Override
    public Object call(final Object object) {

        if (PatchProxy.isSupport(new Object[] {object}, this, changeQuickRedirect, false, "ea901dd17e3e250f40eb3a63c805272b", 4611686018427387904L, new Class[] {Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[] {object}, this, changeQuickRedirect, false, "ea901dd17e3e250f40eb3a63c805272b", new Class[] {Object.class}, Object.class);
        }
// Boolean.valueOf returns the cached TRUE or FALSE objects. Completed and error notifications both
// map to FALSE, and a non-Notification input throws ClassCastException.
return Boolean.valueOf(((rx.Notification) object).isOnNext());
    }
}
