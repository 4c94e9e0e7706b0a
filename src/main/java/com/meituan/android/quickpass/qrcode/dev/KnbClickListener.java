package com.meituan.android.quickpass.qrcode.dev;

import android.view.View;

/**
 * Forwards clicks to the KNB test page action of QRDevActivity.
 */
public final class KnbClickListener implements View.OnClickListener {
    private final QRDevActivity activity;

    public KnbClickListener(QRDevActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(QRDevActivity activity) {
        return new KnbClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        QRDevActivity.onKnbClick(activity, v);
    }
}
