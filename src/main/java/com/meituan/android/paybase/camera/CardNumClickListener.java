/*
 * Click listener that passes each click, with the clicked view, to DisplayCardNumActivity's static
 * onCardNumClick, along with the activity captured when the listener was built.
 */
package com.meituan.android.paybase.camera;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 卡号点击Listener，点击交给 DisplayCardNumActivity 处理
 */
public final class CardNumClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Factory that returns a new listener bound to the given activity, unless a patch dispatch
     * supplies the listener instead.
     */
    public static View.OnClickListener create(DisplayCardNumActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "dba0936d886a2c643f3e750223e3f1a1", 4611686018427387904L, new Class[]{DisplayCardNumActivity.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "dba0936d886a2c643f3e750223e3f1a1", new Class[]{DisplayCardNumActivity.class}, View.OnClickListener.class);
        } else {
            return new CardNumClickListener(activity);
        }
    }

    /**
     * Fixed at construction and passed to every click, so one listener always serves the same
     * activity.
     */
    private final DisplayCardNumActivity activity;

    public CardNumClickListener(DisplayCardNumActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "31ca45fddd3024efbebfe44269f719d2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "31ca45fddd3024efbebfe44269f719d2", new Class[]{View.class}, Void.TYPE);
        } else {
            // The activity instance is passed explicitly because the handler is static.
            DisplayCardNumActivity.onCardNumClick(activity, view);
        }
    }
}
