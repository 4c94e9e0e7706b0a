/*
 * Click listener that keeps a wallet fragment and one service guide entry, and on each click hands
 * both plus the clicked view to WalletFragment.forwardServiceGuideClick.
 */
package com.meituan.android.wallet.index;

import android.view.View;

import com.meituan.android.wallet.base.model.bean.ServiceGuideInfo;

/**
 * Forwards clicks on a service guide entry to the wallet fragment.
 */
public final class ServiceGuideClickListener implements View.OnClickListener {
    private final WalletFragment fragment;
    private final ServiceGuideInfo guideInfo;

    public ServiceGuideClickListener(WalletFragment fragment, ServiceGuideInfo guideInfo) {
        this.fragment = fragment;
        this.guideInfo = guideInfo;
    }

    /**
     * Returns a new listener typed as View.OnClickListener, one per guide entry.
     */
    public static View.OnClickListener create( WalletFragment fragment, ServiceGuideInfo guideInfo) {
        return new ServiceGuideClickListener(fragment, guideInfo);
    }

    @Override
    public void onClick(final View v) {
        // The guide entry is the one captured at construction.
        WalletFragment.forwardServiceGuideClick(fragment, guideInfo, v);
    }
}
