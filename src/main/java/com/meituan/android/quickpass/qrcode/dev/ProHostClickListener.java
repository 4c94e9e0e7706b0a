package com.meituan.android.quickpass.qrcode.dev;

import android.view.View;

/**
 * Forwards clicks to the production action of QRDevActivity.
 */
public final class ProHostClickListener implements View.OnClickListener {
    private final QRDevActivity activity;

    public ProHostClickListener(QRDevActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(QRDevActivity activity) {
        return new ProHostClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        QRDevActivity.onProClick(activity, v);
    }
}
