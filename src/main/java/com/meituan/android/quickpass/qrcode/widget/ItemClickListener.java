/*
 * Forwards clicks in one of two modes chosen by the constructor. One mode passes an ItemOwner and
 * its callback to ItemOwner.handleItemClick; the other passes a BottomPopupDialog, button info and
 * context to BottomPopupDialog.handleItemClick. The fields of the mode not in use are null, and
 * onClick picks the mode by whether dialog is non-null.
 */
package com.meituan.android.quickpass.qrcode.widget;

import android.content.Context;
import android.view.View;

import com.meituan.android.quickpass.qrcode.entity.QRButtonInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the ItemOwner constructor and null in the BottomPopupDialog mode.
     */
    private final ItemOwner.DialogCallback item;
    private final ItemOwner owner;
    /**
     * A non-null value marks BottomPopupDialog mode. A null dialog given to the second constructor
     * sends clicks to the ItemOwner branch with owner and item both null.
     */
    private final BottomPopupDialog dialog;
    private final QRButtonInfo info;
    private final Context context;

    public ItemClickListener(ItemOwner owner, ItemOwner.DialogCallback item) {
        this.owner = owner;
        this.item = item;
        dialog = null;
        info = null;
        context = null;
    }

    public ItemClickListener(BottomPopupDialog dialog, QRButtonInfo info, Context context) {
        owner = null;
        item = null;
        this.dialog = dialog;
        this.info = info;
        this.context = context;
    }

    /**
     * Unlike the other overload, this factory skips PatchProxy and always returns a new instance.
     */
    public static View.OnClickListener create(BottomPopupDialog dialog, QRButtonInfo info, Context context) {
        return new ItemClickListener(dialog, info, context);
    }

    /**
     * Returns the object from accessDispatch when PatchProxy reports a patch; otherwise returns a
     * new ItemOwner-mode instance.
     */
    public static View.OnClickListener create(ItemOwner owner, ItemOwner.DialogCallback item) {
        return (View.OnClickListener) (PatchProxy.isSupport(new Object[]{owner, item}, null, changeQuickRedirect, true, "6047ed7ec61ee556125dd57800819678", 4611686018427387904L, new Class[]{ItemOwner.class, ItemOwner.DialogCallback.class}, View.OnClickListener.class) ? PatchProxy.accessDispatch(new Object[]{owner, item}, null, changeQuickRedirect, true, "6047ed7ec61ee556125dd57800819678", new Class[]{ItemOwner.class, ItemOwner.DialogCallback.class}, View.OnClickListener.class) : new ItemClickListener(owner, item));
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "17463453a8ed9cb1bdf48190ecfb8525", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "17463453a8ed9cb1bdf48190ecfb8525", new Class[]{View.class}, Void.TYPE);
        } else if (dialog != null) {
            // Info and context are the values captured at construction; only the view changes from
            // click to click.
            BottomPopupDialog.handleItemClick(dialog, info, context, view);
        } else {
            ItemOwner.handleItemClick(owner, item, view);
        }
    }
}
