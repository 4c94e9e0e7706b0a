/*
 * An rx Action1 that takes each received String and passes it, along with the captured
 * CaptchaDialogFragment, to CaptchaDialogFragment.submitText. As an Action1 it produces no value,
 * so any result of submitting happens inside the fragment method. create builds one new action per
 * call, and the fragment reference never changes afterwards.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 把收到的字符串交给 {@link CaptchaDialogFragment} 处理的操作.
 */
public final class CaptchaStringAction implements rx.functions.Action1 {
    /**
     * Robust 热修复的补丁重定向入口.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 处理字符串的片段.
     */
    private final CaptchaDialogFragment fragment;

    /**
     * 创建操作实例.
     *
     * @param fragment 处理字符串的片段.
     * @return 新创建的操作.
     */
    public static rx.functions.Action1 create(final CaptchaDialogFragment fragment) {

        if (PatchProxy.isSupport(new Object[] {fragment}, null, changeQuickRedirect, true, "8e6e6f9a444c40311048854281bff7b0", 4611686018427387904L, new Class[] {CaptchaDialogFragment.class}, rx.functions.Action1.class)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[] {fragment}, null, changeQuickRedirect, true, "8e6e6f9a444c40311048854281bff7b0", new Class[] {CaptchaDialogFragment.class}, rx.functions.Action1.class);
        }
// Each call yields a separate action tied to the given fragment.
return new CaptchaStringAction(fragment);
    }

    /**
     * 使用片段创建操作.
     *
     * @param fragment 处理字符串的片段.
     */
    public CaptchaStringAction(final CaptchaDialogFragment fragment) {

        // The fragment is kept as given, with no null check. A null reaches submitText unchanged
        // when an event arrives.
        this.fragment = fragment;
    }

    @Override
    public void call(final Object object) {

        if (PatchProxy.isSupport(new Object[] {object}, this, changeQuickRedirect, false, "904a1b8564221abd9e09b6bf085e7113", 4611686018427387904L, new Class[] {Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {object}, this, changeQuickRedirect, false, "904a1b8564221abd9e09b6bf085e7113", new Class[] {Object.class}, void.class);
            // Without this return, the unpatched submitText call below would also run after the
            // patched body.
            return;
        }
// A non-String value throws ClassCastException. A null passes the cast and is handed to submitText
// as is.
CaptchaDialogFragment.submitText(fragment, (String) object);
    }
}
