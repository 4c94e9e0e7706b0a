/*
 * Click listener bound to one BottomPopupDialog. Each click calls the static
 * BottomPopupDialog.handleCancel, which dismisses that dialog and ignores the clicked view.
 */
package com.meituan.android.quickpass.qrcode.widget;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    private final BottomPopupDialog dialog;

    public CancelClickListener(BottomPopupDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(BottomPopupDialog dialog) {
        return new CancelClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        BottomPopupDialog.handleCancel(dialog, v);
    }
}
