/*
 * Builds the home banner view from a list of banner items. An inflated layout holds a BannerView
 * that pages through the items, opens the link of a tapped item and logs the tap. It starts auto
 * scrolling only when there is more than one item. Returns null when the list is null or empty, so
 * callers must handle having no view.
 */
package com.sankuai.conch.main.index.banner;

import android.app.Activity;
import android.view.View;

import com.sankuai.common.analytics.EventReporter;
import com.sankuai.common.util.UriUtils;
import com.sankuai.conch.R;
import com.sankuai.conch.discount.bean.BannerItem;
import com.sankuai.conch.discount.common.view.banner.BannerView;

import java.util.List;

public class BannerModule extends BaseModuleRenderer<List<BannerItem>>{

    public BannerModule(Activity activity){
        super(activity);
    }

    @Override
    public int getLayoutRes() {
        // Layout resource this renderer reports to its base class.
        return R.layout.conch_index_dynamic_banner_module;
    }

    public View buildBanner(List<BannerItem> data) {
        View bannerView = null;
        // Null or empty data skips inflation and leaves bannerView null.
        if(data != null && data.size() > 0){
            bannerView = inflateLayout();
            final BannerView banner = (BannerView) bannerView.findViewById(R.id.banner);
            banner.setData(data, activity, new BannerView.OnBannerClickListener() {
                @Override
                public void onBannerClick(BannerItem bannerItem, int position) {
                    // The listener's position is zero-based and the logged index adds one, so the
                    // first banner is reported as "1".
                    UriUtils.openUrl(activity, bannerItem.getLinkUrl());
                    //统计点击BANNER位置以及跳转页面
                    EventReporter.logEventWithIndex("b_QjWNj", "IndexFragment", "\u70b9\u51fbbanner\u9875", "click",
                            new EventReporter.EventBuilder().addItem(bannerItem.getLinkUrl()).build(), String.valueOf(position + 1));
                }
            });
            // A single banner stays still; auto scroll needs at least two items.
            if (data.size() > 1) {
                banner.startAutoScroll();
            }
        }
        return bannerView;
    }
}
