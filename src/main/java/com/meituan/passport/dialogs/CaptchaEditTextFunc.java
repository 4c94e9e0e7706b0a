/*
 * An rx Func1 bound to one EditText. For each incoming event it returns
 * CaptchaDialogFragment.isTextEmptyCheck(editText, event). Events are typed Void, whose only
 * possible value is null, so the stored input box is the only real input. create and the
 * constructor each produce a fresh instance, and instances share nothing.
 */
package com.meituan.passport.dialogs;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 持有一个输入框, 收到事件时连同输入框交给 {@link CaptchaDialogFragment} 处理的函数.
 */
public final class CaptchaEditTextFunc implements rx.functions.Func1 {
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

        if (PatchProxy.isSupport(new Object[] {editText}, null, changeQuickRedirect, true, "8d17b8e69523647441194411a59fd66a", 4611686018427387904L, new Class[] {EditText.class}, rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[] {editText}, null, changeQuickRedirect, true, "8d17b8e69523647441194411a59fd66a", new Class[] {EditText.class}, rx.functions.Func1.class);
        }
// A new object is returned on each call. A caller that wants one shared function must keep the
// reference it gets back.
return new CaptchaEditTextFunc(editText);
    }

    /**
     * 使用编辑文本实例创建实例.
     *
     * @param editText 要引用的编辑文本实例.
     */
    public CaptchaEditTextFunc(final EditText editText) {

        // The box is held for the instance's whole lifetime and passed on every call.
        this.editText = editText;
    }

    @Override
    public Object call(final Object object) {

        if (PatchProxy.isSupport(new Object[] {object}, this, changeQuickRedirect, false, "70dd778c645c3643fac14cae01b471b5", 4611686018427387904L, new Class[] {Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[] {object}, this, changeQuickRedirect, false, "70dd778c645c3643fac14cae01b471b5", new Class[] {Object.class}, Object.class);
        }
// The cast to Void succeeds only for null. Any non-null upstream value throws ClassCastException
// before the fragment method is reached.
return CaptchaDialogFragment.isTextEmptyCheck(editText, (Void) object);
    }
}
