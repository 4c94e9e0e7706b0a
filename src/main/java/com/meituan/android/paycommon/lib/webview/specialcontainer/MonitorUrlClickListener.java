package com.meituan.android.paycommon.lib.webview.specialcontainer;

import android.view.View;

/**
 * The title bar's refresh button of a monitored page.
 */
public final class MonitorUrlClickListener implements View.OnClickListener {
    private final MonitorUrlWebFragment fragment;

    private MonitorUrlClickListener(MonitorUrlWebFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MonitorUrlWebFragment fragment) {
        return new MonitorUrlClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        MonitorUrlWebFragment.onViewClickedStatic(fragment, view);
    }
}
