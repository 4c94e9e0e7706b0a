/*
 * Click listener that binds a PayAction and a list. On click it passes both, with the clicked
 * view, to the static PayAction.onListItemClick. When PatchProxy reports a redirect, create and
 * onClick forward to accessDispatch instead.
 */
package com.meituan.android.pay.realname;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PayAction handler;
    /**
     * Raw List stored by reference, not copied. Changes made to it after create are therefore seen
     * when the click arrives.
     */
    private final List items;

    public ListItemClickListener(PayAction payAction, List list) {
        this.handler = payAction;
        this.items = list;
    }

    /**
     * Builds a new listener on each call, so every list gets its own instance.
     */
    public static View.OnClickListener create(PayAction payAction, List list) {
        if (PatchProxy.isSupport(new Object[]{payAction, list}, null, changeQuickRedirect, true, "4459835dd7920ed848178cf6c8173cf2", 4611686018427387904L, new Class[]{PayAction.class, List.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{payAction, list}, null, changeQuickRedirect, true, "4459835dd7920ed848178cf6c8173cf2", new Class[]{PayAction.class, List.class}, View.OnClickListener.class);
        } else {
            return new ListItemClickListener(payAction, list);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5c536aed6c22cc015dad8875c7b6c7dd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5c536aed6c22cc015dad8875c7b6c7dd", new Class[]{View.class}, Void.TYPE);
        } else {
            // The list is passed as it stands at click time, together with the handler and view.
            PayAction.onListItemClick(this.handler, this.items, view);
        }
    }
}
