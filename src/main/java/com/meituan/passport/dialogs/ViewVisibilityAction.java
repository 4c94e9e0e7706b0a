/*
 * An rx Action1 that sets the visibility of one captured View from each received Integer. It has
 * the same logic as ImageViewVisibilityAction but accepts any View. create returns a new action
 * per call, bound for its lifetime to the given view.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 视图可见性的操作.
 */
public final class ViewVisibilityAction implements rx.functions.Action1 {
    /**
     * Robust 热修复的补丁重定向入口.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 要设置可见性的视图.
     */
    private final View view;

    /**
     * 创建操作实例.
     *
     * @param view 设置可见性的视图.
     * @return 操作实例.
     */
    public static rx.functions.Action1 create(final View view) {

        if (PatchProxy.isSupport(new Object[] {view}, null, changeQuickRedirect, true, "cf047332ec955d5bcd5ac788db1795bf", 4611686018427387904L, new Class[] {View.class}, rx.functions.Action1.class)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[] {view}, null, changeQuickRedirect, true, "cf047332ec955d5bcd5ac788db1795bf", new Class[] {View.class}, rx.functions.Action1.class);
        }
// Each view needs its own action, because the view is fixed at construction.
return new ViewVisibilityAction(view);
    }

    /**
     * 使用视图实例创建视图可见性操作.
     *
     * @param view 要设置可见性的视图.
     */
    public ViewVisibilityAction(final View view) {

        // Held strongly, so the view stays reachable while the action is referenced.
        this.view = view;
    }

    @Override
    public void call(final Object object) {

        if (PatchProxy.isSupport(new Object[] {object}, this, changeQuickRedirect, false, "1f06d5314e9483c4932eb5b25754ad92", 4611686018427387904L, new Class[] {Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {object}, this, changeQuickRedirect, false, "1f06d5314e9483c4932eb5b25754ad92", new Class[] {Object.class}, void.class);
            return;
        }
// Unboxing throws NullPointerException for null and ClassCastException for a non-Integer.
// setVisibility expects View.VISIBLE (0), View.INVISIBLE (4) or View.GONE (8).
view.setVisibility((Integer) object);
    }
}
