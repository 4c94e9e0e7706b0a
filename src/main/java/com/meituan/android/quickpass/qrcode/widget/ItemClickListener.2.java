package com.meituan.android.quickpass.qrcode.widget;

import android.content.Context;
import android.view.View;

import com.meituan.android.quickpass.qrcode.entity.QRButtonInfo;

/**
 * Captures one row's item and context at render time, so each row dispatches its own item. The
 * dialog is then dismissed by onItemClick.
 */
public final class ItemClickListener implements View.OnClickListener {

    private final BottomPopupDialog dialog;
    private final QRButtonInfo info;
    private final Context context;

    public ItemClickListener(BottomPopupDialog dialog, QRButtonInfo info, Context context) {
        this.dialog = dialog;
        this.info = info;
        this.context = context;
    }

    public static View.OnClickListener create(BottomPopupDialog dialog, QRButtonInfo info, Context context) {
        return new ItemClickListener(dialog, info, context);
    }

    @Override
    public void onClick(View v) {
        BottomPopupDialog.handleItemClick(dialog, info, context, v);
    }
}
