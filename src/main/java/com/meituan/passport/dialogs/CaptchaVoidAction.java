/*
 * An rx Action1 that, on each incoming event, calls CaptchaDialogFragment.dispatchNullCaptcha with
 * the captured fragment and the event. Events are typed Void, and null is the only value that
 * passes that cast, so the fragment reference is the only real input. create builds a fresh action
 * for each fragment, and the action produces no value of its own.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 收到事件时交给 {@link CaptchaDialogFragment} 处理的操作.
 */
public final class CaptchaVoidAction implements rx.functions.Action1 {
    /**
     * Robust 热修复的补丁重定向入口.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 请求验证码的对话框片段.
     */
    private final CaptchaDialogFragment fragment;

    /**
     * 创建操作实例.
     *
     * @param fragment 请求验证码的对话框片段.
     * @return 带对话框片段的新实例.
     */
    public static rx.functions.Action1 create(final CaptchaDialogFragment fragment) {

        if (PatchProxy.isSupport(new Object[] {fragment}, null, changeQuickRedirect, true, "77da7cd91dc15e55e72f3b9cf6e79e7f", 4611686018427387904L, new Class[] {CaptchaDialogFragment.class}, rx.functions.Action1.class)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[] {fragment}, null, changeQuickRedirect, true, "77da7cd91dc15e55e72f3b9cf6e79e7f", new Class[] {CaptchaDialogFragment.class}, rx.functions.Action1.class);
        }
// A new action is built per call. Nothing ties two actions for the same fragment together.
return new CaptchaVoidAction(fragment);
    }

    /**
     * 使用请求验证码的对话框片段创建实例.
     *
     * @param fragment 请求验证码的对话框片段.
     */
    public CaptchaVoidAction(final CaptchaDialogFragment fragment) {

        // The reference is final and not null-checked, so a null fragment is passed to
        // dispatchNullCaptcha on each event.
        this.fragment = fragment;
    }

    @Override
    public void call(final Object object) {

        if (PatchProxy.isSupport(new Object[] {object}, this, changeQuickRedirect, false, "cbe46ed74ef70b68788920818d2714da", 4611686018427387904L, new Class[] {Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {object}, this, changeQuickRedirect, false, "cbe46ed74ef70b68788920818d2714da", new Class[] {Object.class}, void.class);
            // This return keeps the unpatched dispatch below from also running after the patched
            // body.
            return;
        }
// Any non-null event throws ClassCastException on the Void cast.
CaptchaDialogFragment.dispatchNullCaptcha(fragment, (Void) object);
    }
}
