/*
 * Holds an ItemOwner, one of its DialogCallback items and a fixed boolean, and on each click hands
 * all three plus the clicked view to ItemOwner.refreshFlag. It matches ItemFlagClickListener
 * except for this target method, and is created through create so that PatchProxy can substitute
 * the object.
 */
package com.meituan.android.quickpass.qrcode.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ItemFlagRefreshListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final, so every click sends refreshFlag the value given at construction.
     */
    private final boolean flag;
    private final ItemOwner.DialogCallback item;
    private final ItemOwner owner;

    public ItemFlagRefreshListener(ItemOwner owner, ItemOwner.DialogCallback item, boolean flag) {
        this.owner = owner;
        this.item = item;
        this.flag = flag;
    }

    public static View.OnClickListener create(ItemOwner owner, ItemOwner.DialogCallback item, boolean flag) {
        // The flag goes into PatchProxy's argument array as a Byte of 1 or 0, with Boolean.TYPE
        // declared as its type.
        return (View.OnClickListener) (PatchProxy.isSupport(new Object[]{owner, item, new Byte(flag ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "f977a00dafeb20ba2de4dc2933671eba", 4611686018427387904L, new Class[]{ItemOwner.class, ItemOwner.DialogCallback.class, Boolean.TYPE}, View.OnClickListener.class) ? PatchProxy.accessDispatch(new Object[]{owner, item, new Byte(flag ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "f977a00dafeb20ba2de4dc2933671eba", new Class[]{ItemOwner.class, ItemOwner.DialogCallback.class, Boolean.TYPE}, View.OnClickListener.class) : new ItemFlagRefreshListener(owner, item, flag));
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9bd7cdc555357c5da20e03dc3cf929df", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9bd7cdc555357c5da20e03dc3cf929df", new Class[]{View.class}, Void.TYPE);
        } else {
            // No dialog or null check happens here; the owner and item are passed through exactly
            // as stored.
            ItemOwner.refreshFlag(owner, item, flag, view);
        }
    }
}
