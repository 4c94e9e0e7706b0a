/*
 * Listener that binds a PayAction and a list. On click it passes both, with the clicked view, to
 * the static PayAction.onListItemLongClick. It implements View.OnClickListener, so it is invoked
 * through onClick. When PatchProxy reports a redirect, create and onClick forward to
 * accessDispatch.
 */
package com.meituan.android.pay.realname;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListItemLongClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PayAction handler;
    /**
     * Raw List kept by reference, so later changes to it reach the handler on click.
     */
    private final List items;

    public ListItemLongClickListener(PayAction payAction, List list) {
        this.handler = payAction;
        this.items = list;
    }

    /**
     * Builds a new listener on each call; neither argument is checked.
     */
    public static View.OnClickListener create(PayAction payAction, List list) {
        if (PatchProxy.isSupport(new Object[]{payAction, list}, null, changeQuickRedirect, true, "2c88006c5087015d599818e30be6e5f4", 4611686018427387904L, new Class[]{PayAction.class, List.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{payAction, list}, null, changeQuickRedirect, true, "2c88006c5087015d599818e30be6e5f4", new Class[]{PayAction.class, List.class}, View.OnClickListener.class);
        } else {
            return new ListItemLongClickListener(payAction, list);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "79b9612960b3183f135d9a4b0c36a64b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "79b9612960b3183f135d9a4b0c36a64b", new Class[]{View.class}, Void.TYPE);
        } else {
            // Handler, list and view are passed together, in that order, to the static PayAction
            // method.
            PayAction.onListItemLongClick(this.handler, this.items, view);
        }
    }
}
