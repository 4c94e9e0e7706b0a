/*
 * An rx Action1 that sets the visibility of one captured ImageView from each received Integer. It
 * differs from ViewVisibilityAction only in the declared view type: it takes an ImageView rather
 * than any View. create returns a new action each call, and the view reference never changes.
 */
package com.meituan.passport.dialogs;

import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 图像视图可见性的操作.
 */
public final class ImageViewVisibilityAction implements rx.functions.Action1 {
    /**
     * Robust 热修复的补丁重定向入口.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 要设置可见性的视图.
     */
    private final ImageView imageView;

    /**
     * 创建操作实例.
     *
     * @param imageView 设置可见性的视图.
     * @return 操作实例.
     */
    public static rx.functions.Action1 create(final ImageView imageView) {

        if (PatchProxy.isSupport(new Object[] {imageView}, null, changeQuickRedirect, true, "90ca4c1dbd6dff99b8fcf4cb2b103ebd", 4611686018427387904L, new Class[] {ImageView.class}, rx.functions.Action1.class)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[] {imageView}, null, changeQuickRedirect, true, "90ca4c1dbd6dff99b8fcf4cb2b103ebd", new Class[] {ImageView.class}, rx.functions.Action1.class);
        }
// No sharing takes place, so each ImageView needs its own action instance.
return new ImageViewVisibilityAction(imageView);
    }

    /**
     * 使用视图实例创建视图可见性操作.
     *
     * @param imageView 要设置可见性的视图.
     */
    public ImageViewVisibilityAction(final ImageView imageView) {

        // The view is held strongly for as long as the action is referenced.
        this.imageView = imageView;
    }

    @Override
    public void call(final Object object) {

        if (PatchProxy.isSupport(new Object[] {object}, this, changeQuickRedirect, false, "a8b8c6ac0480b9be5a52e7885d78a69c", 4611686018427387904L, new Class[] {Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {object}, this, changeQuickRedirect, false, "a8b8c6ac0480b9be5a52e7885d78a69c", new Class[] {Object.class}, void.class);
            return;
        }
// The Integer is unboxed, so a null value throws NullPointerException and a non-Integer throws
// ClassCastException. setVisibility expects one of View.VISIBLE (0), View.INVISIBLE (4) or
// View.GONE (8).
imageView.setVisibility((Integer) object);
    }
}
