/*
 * An rx Func1 bound to one EditText that maps each incoming event to
 * CaptchaDialogFragment.readTextValue(editText, event). It has the same shape as
 * CaptchaEditTextFunc but calls a different fragment method, so swapping one class for the other
 * changes the result of that stage. Each create call allocates a new instance that holds only its
 * box.
 */
package com.meituan.passport.dialogs;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 持有一个输入框, 收到事件时连同输入框交给 {@link CaptchaDialogFragment} 取值的函数.
 */
public final class CaptchaEditTextVoidFunc implements rx.functions.Func1 {
    /**
     * Robust 热修复的补丁重定向入口.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 持有的编辑文本实例.
     */
    private final EditText editText;

    /**
     * 创建实例.
     *
     * @param editText 持有的编辑文本实例.
     * @return 新创建的实例.
     */
    public static rx.functions.Func1 create(final EditText editText) {

        if (PatchProxy.isSupport(new Object[] {editText}, null, changeQuickRedirect, true, "c2686f9c8bedb088b0c70a7d95fe8e21", 4611686018427387904L, new Class[] {EditText.class}, rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[] {editText}, null, changeQuickRedirect, true, "c2686f9c8bedb088b0c70a7d95fe8e21", new Class[] {EditText.class}, rx.functions.Func1.class);
        }
// No instance is reused between calls, so two calls with the same box return two distinct
// functions.
return new CaptchaEditTextVoidFunc(editText);
    }

    /**
     * 使用编辑文本实例创建实例.
     *
     * @param editText 要引用的编辑文本实例.
     */
    public CaptchaEditTextVoidFunc(final EditText editText) {

        // The field is final, so the function cannot be pointed at another box later.
        this.editText = editText;
    }

    @Override
    public Object call(final Object object) {

        if (PatchProxy.isSupport(new Object[] {object}, this, changeQuickRedirect, false, "2f346bd6cb1f4e26b49862decc882f02", 4611686018427387904L, new Class[] {Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[] {object}, this, changeQuickRedirect, false, "2f346bd6cb1f4e26b49862decc882f02", new Class[] {Object.class}, Object.class);
        }
// Only null passes the Void cast. A non-null event throws ClassCastException, and editText is
// forwarded exactly as captured.
return CaptchaDialogFragment.readTextValue(editText, (Void) object);
    }
}
