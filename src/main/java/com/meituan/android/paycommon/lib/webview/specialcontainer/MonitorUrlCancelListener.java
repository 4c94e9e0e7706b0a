package com.meituan.android.paycommon.lib.webview.specialcontainer;

import android.content.DialogInterface;

/**
 * Cancelling the waiting dialog of a monitored page closes the page.
 */
public final class MonitorUrlCancelListener implements DialogInterface.OnCancelListener {
    private final MonitorUrlWebFragment fragment;

    private MonitorUrlCancelListener(MonitorUrlWebFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnCancelListener create(MonitorUrlWebFragment fragment) {
        return new MonitorUrlCancelListener(fragment);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        MonitorUrlWebFragment.finishOnDialogCancel(fragment, dialog);
    }
}
