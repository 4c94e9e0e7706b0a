/*
 * Holds an ItemOwner, one of its DialogCallback items and a boolean fixed at construction, and on
 * each click hands all three plus the clicked view to ItemOwner.handleFlagClick. Instances
 * normally come from create, which returns a PatchProxy-supplied object when a patch is reported.
 */
package com.meituan.android.quickpass.qrcode.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ItemFlagClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never changes after construction, so every click passes the same value.
     */
    private final boolean flag;
    private final ItemOwner.DialogCallback item;
    private final ItemOwner owner;

    public ItemFlagClickListener(ItemOwner owner, ItemOwner.DialogCallback item, boolean flag) {
        this.owner = owner;
        this.item = item;
        this.flag = flag;
    }

    public static View.OnClickListener create(ItemOwner owner, ItemOwner.DialogCallback item, boolean flag) {
        // In PatchProxy's argument array the boolean is boxed as a Byte holding 1 or 0, while the
        // matching type entry is Boolean.TYPE.
        return (View.OnClickListener) (PatchProxy.isSupport(new Object[]{owner, item, new Byte(flag ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "a9c5c884c2ba1b4bb6c11542ca3c9f00", 4611686018427387904L, new Class[]{ItemOwner.class, ItemOwner.DialogCallback.class, Boolean.TYPE}, View.OnClickListener.class) ? PatchProxy.accessDispatch(new Object[]{owner, item, new Byte(flag ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "a9c5c884c2ba1b4bb6c11542ca3c9f00", new Class[]{ItemOwner.class, ItemOwner.DialogCallback.class, Boolean.TYPE}, View.OnClickListener.class) : new ItemFlagClickListener(owner, item, flag));
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ecd073cbdbd0d48a1e8d0fec9ff6f4a9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ecd073cbdbd0d48a1e8d0fec9ff6f4a9", new Class[]{View.class}, Void.TYPE);
        } else {
            // The same flag is passed on every click; this class keeps no toggling state.
            ItemOwner.handleFlagClick(owner, item, flag, view);
        }
    }
}
