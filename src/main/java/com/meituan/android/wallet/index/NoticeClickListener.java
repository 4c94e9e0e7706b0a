/*
 * Click listener that holds a wallet fragment, a notice and a parameter map, and on each click
 * passes all three plus the clicked view to WalletFragment.forwardNoticeClick.
 */
package com.meituan.android.wallet.index;

import android.view.View;

import com.meituan.android.wallet.index.bean.NoticeInfo;

import java.util.Map;

/**
 * Forwards clicks on a notice to the wallet fragment.
 */
public final class NoticeClickListener implements View.OnClickListener {
    private final WalletFragment fragment;
    private final NoticeInfo noticeInfo;
    private final Map params;

    public NoticeClickListener(WalletFragment fragment, NoticeInfo noticeInfo, Map params) {
        this.fragment = fragment;
        this.noticeInfo = noticeInfo;
        this.params = params;
    }

    /**
     * Same as calling the constructor, but typed as the plain View.OnClickListener interface.
     */
    public static View.OnClickListener create( WalletFragment fragment, NoticeInfo noticeInfo, Map params) {
        return new NoticeClickListener(fragment, noticeInfo, params);
    }

    @Override
    public void onClick(View view) {
        // The stored fields go through unchanged, so the params map is read at click time rather
        // than at construction.
        WalletFragment.forwardNoticeClick(this.fragment, this.noticeInfo, this.params, view);
    }
}
