/*
 * Binds a View to an RxJava Action1 so each Integer a stream emits becomes that view's visibility.
 * The value is handed straight to View.setVisibility, so the stream should emit View.VISIBLE,
 * View.INVISIBLE or View.GONE; emitting View.GONE, for example, hides the view and removes its
 * space from layout.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class VisibilityAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The one view this action changes; captured at construction and kept for the action's life.
     */
    private final View view;

    public VisibilityAction(View view) {
        this.view = view;
    }

    public static Action1 of(View view) {
        // If PatchProxy supports a replacement factory, its Action1 is returned instead of a new
        // instance.
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "07a8113c91d8b70c922a7a374e8246da", 4611686018427387904L, new Class[]{View.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "07a8113c91d8b70c922a7a374e8246da", new Class[]{View.class}, Action1.class);
        }
        return new VisibilityAction(view);
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "ed631ca9bb3a8dddc3603938e1f732f5", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "ed631ca9bb3a8dddc3603938e1f732f5", new Class[]{Object.class}, void.class);
        } else {
            // Unboxing a null value throws NullPointerException, and any non-null non-Integer
            // value throws ClassCastException.
            view.setVisibility((Integer) o);
        }
    }
}
