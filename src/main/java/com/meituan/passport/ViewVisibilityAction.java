/*
 * Applies each Integer item of an RxJava stream as the visibility of one View, as an Action1. The
 * view is fixed at construction by create or the constructor. call unboxes each item and sets it,
 * unless a patch in changeQuickRedirect handles the call instead.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ViewVisibilityAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held strongly for as long as a stream keeps this action.
     */
    private final View view;

    public ViewVisibilityAction(View view) {
        this.view = view;
    }

    public static Action1 create(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "ebac0a5e20c67ad66c960e7953a7e42b", 4611686018427387904L, new Class[]{View.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "ebac0a5e20c67ad66c960e7953a7e42b", new Class[]{View.class}, Action1.class);
        }
        return new ViewVisibilityAction(view);
    }

    @Override
    public void call(Object p1) {
        if (PatchProxy.isSupport(new Object[]{p1}, this, changeQuickRedirect, false, "41b0c072803387352489c5270196e067", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{p1}, this, changeQuickRedirect, false, "41b0c072803387352489c5270196e067", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A null item throws NullPointerException when unboxed. setVisibility takes View.VISIBLE,
        // View.INVISIBLE or View.GONE, and it must run on the thread that owns the view.
        view.setVisibility((int) (Integer) p1);
    }
}
