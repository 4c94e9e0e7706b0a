package com.meituan.android.quickpass.qrcode.widget;

import android.view.View;

/**
 * Owner of a dialog's tappable rows. The row listeners of this package capture the owner and
 * the row's item and hand each tap back here.
 */
public abstract class ItemOwner {

    /**
     * The item a row was bound with.
     */
    public interface DialogCallback {
    }

    protected abstract void onItemClick(DialogCallback item, View view);

    protected abstract void onFlagClick(DialogCallback item, boolean flag, View view);

    protected abstract void onFlagRefresh(DialogCallback item, boolean flag, View view);

    protected abstract void onOwnerClick(View view);

    public static void handleItemClick(ItemOwner owner, DialogCallback item, View view) {
        owner.onItemClick(item, view);
    }

    public static void handleFlagClick(ItemOwner owner, DialogCallback item, boolean flag, View view) {
        owner.onFlagClick(item, flag, view);
    }

    public static void refreshFlag(ItemOwner owner, DialogCallback item, boolean flag, View view) {
        owner.onFlagRefresh(item, flag, view);
    }

    public static void handleOwnerClick(ItemOwner owner, View view) {
        owner.onOwnerClick(view);
    }
}
