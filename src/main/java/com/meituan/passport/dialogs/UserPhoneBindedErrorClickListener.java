/*
 * A View click listener that forwards each click, together with the clicked view, to
 * UserPhoneBindedErrorFragment.handleViewClick along with the fragment captured at construction.
 * Because each click carries its own view, one instance can be set on several views. All of them
 * route to the same fragment method. create builds a new listener per call, and the fragment
 * reference is final.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 将视图点击转交给 {@link UserPhoneBindedErrorFragment} 处理的点击监听器.
 */
public final class UserPhoneBindedErrorClickListener implements View.OnClickListener {
    /**
     * Robust 热修复的补丁重定向入口.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 处理点击的片段.
     */
    private final UserPhoneBindedErrorFragment fragment;

    /**
     * 创建点击监听器.
     *
     * @param fragment 处理点击的片段.
     * @return 点击监听器.
     */
    public static android.view.View.OnClickListener create(final UserPhoneBindedErrorFragment fragment) {

        if (PatchProxy.isSupport(new Object[] {fragment}, null, changeQuickRedirect, true, "3028d03492c9ecf7aed5713852cf9ce2", 4611686018427387904L, new Class[] {UserPhoneBindedErrorFragment.class}, android.view.View.OnClickListener.class)) {
            return (android.view.View.OnClickListener) PatchProxy.accessDispatch(new Object[] {fragment}, null, changeQuickRedirect, true, "3028d03492c9ecf7aed5713852cf9ce2", new Class[] {UserPhoneBindedErrorFragment.class}, android.view.View.OnClickListener.class);
        }
// Each call creates a separate listener. Nothing is cached per fragment.
return new UserPhoneBindedErrorClickListener(fragment);
    }

    /**
     * 构造点击监听器.
     *
     * @param fragment 处理点击的片段.
     */
    public UserPhoneBindedErrorClickListener(final UserPhoneBindedErrorFragment fragment) {

        // The fragment is not null-checked here. A null is passed on to handleViewClick at click
        // time.
        this.fragment = fragment;
    }

    @Override
    public void onClick(final android.view.View view) {

        if (PatchProxy.isSupport(new Object[] {view}, this, changeQuickRedirect, false, "3b8819d0310c3539117885cc8a7e91ac", 4611686018427387904L, new Class[] {android.view.View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {view}, this, changeQuickRedirect, false, "3b8819d0310c3539117885cc8a7e91ac", new Class[] {android.view.View.class}, void.class);
            // This early return keeps the unpatched forwarding from running after the patched
            // body.
            return;
        }
// The view argument is the one Android reports as clicked, so a shared listener forwards a
// different view for each source.
UserPhoneBindedErrorFragment.handleViewClick(fragment, view);
    }
}
