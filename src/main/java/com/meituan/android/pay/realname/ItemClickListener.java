/*
 * Click listener that binds a PayAction and forwards every click, with the clicked view, to the
 * static PayAction.onItemClick. It keeps no state apart from that reference. create builds a new
 * instance unless PatchProxy reports a redirect; in that case both create and onClick go through
 * accessDispatch.
 */
package com.meituan.android.pay.realname;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PayAction handler;

    public ItemClickListener(PayAction payAction) {
        this.handler = payAction;
    }

    /**
     * No null check is made on the PayAction; it is stored exactly as passed.
     */
    public static View.OnClickListener create(PayAction payAction) {
        if (PatchProxy.isSupport(new Object[]{payAction}, null, changeQuickRedirect, true, "65be4d73e638f8cd1b9d3a8feb980f0c", 4611686018427387904L, new Class[]{PayAction.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{payAction}, null, changeQuickRedirect, true, "65be4d73e638f8cd1b9d3a8feb980f0c", new Class[]{PayAction.class}, View.OnClickListener.class);
        } else {
            return new ItemClickListener(payAction);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "97852e8b00590c2366a4de2b34e26464", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "97852e8b00590c2366a4de2b34e26464", new Class[]{View.class}, Void.TYPE);
        } else {
            // The click is handled by PayAction, which receives the bound handler and the clicked
            // view.
            PayAction.onItemClick(this.handler, view);
        }
    }
}
