/*
 * Analytics callback that hands each reported PicassoMgeModel, together with the fragment given at
 * construction, to WalletFragment.forwardPicassoClick.
 */
package com.meituan.android.wallet.index;

import com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.MgeCallback;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.upload.PicassoMgeModel;

/**
 * Forwards Picasso analytics reports to the wallet fragment.
 */
public final class PicassoMgeListener implements MgeCallback {
    private final WalletFragment fragment;

    public PicassoMgeListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new listener typed as the MgeCallback interface.
     */
    public static MgeCallback create( WalletFragment fragment) {
        return new PicassoMgeListener(fragment);
    }

    @Override
    public void onMgeReport(final PicassoMgeModel model) {
        // The model is passed on as received, with no filtering here.
        WalletFragment.forwardPicassoClick(fragment, model);
    }
}
