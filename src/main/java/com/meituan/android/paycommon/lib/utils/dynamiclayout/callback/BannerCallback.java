/*
 * Callbacks for a banner host: one when an item is shown or clicked, and one when a page index is
 * selected or deselected.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.callback;

import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.BannerItem;

/**
 * Banner点击及曝光回调接口
 */
public interface BannerCallback {
    // Banner曝光回调
    void onItemShow(BannerItem bannerItem, int index);

    // Banner点击回调
    void onItemClick(BannerItem bannerItem, int index);

    void onPageSelected(int index);

    void onPageDeselected(int index);
}
