/*
 * Builds the list header in code: a vertical LinearLayout with the banner pager, hidden until
 * banners arrive, then a module container and the title. Callers attach it with bindListView and
 * then feed it data. setBanners or onBannerFailed handle the top, showPlatformInfo or
 * showPicassoView handle the module, and setTitle sets the title. Each module call clears the
 * container before adding, so it holds at most one module view. release stops the banner
 * auto-scroll, which would otherwise keep reposting on the main looper.
 */
package com.sankuai.conch.discount.credit;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.picasso.PicassoInput;
import com.dianping.picasso.PicassoView;
import com.sankuai.conch.discount.bean.BannerItem;
import com.sankuai.conch.discount.common.view.banner.BannerView;
import com.sankuai.conch.discount.dynamiclayout.LayoutCallback;
import com.sankuai.conch.discount.dynamiclayout.PicassoData;
import com.sankuai.conch.discount.dynamiclayout.PicassoLayoutLoader;
import com.sankuai.conch.discount.platforminfo.PlatformInfoModuleView;
import com.sankuai.conch.discount.platforminfo.bean.PlatformInfo;
import com.sankuai.common.util.DensityUtils;
import com.sankuai.common.util.UriUtils;

import java.util.List;

/**
 * The discount list's header: the banners, the platform info module (native or dynamic layout)
 * and the list title.
 */
public class DiscountContentView {
    private final Activity activity;
    private final LinearLayout header;
    private final BannerView bannerView;
    private final LinearLayout moduleContainer;
    private final TextView titleView;

    public DiscountContentView(Activity activity) {
        this.activity = activity;
        header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.VERTICAL);
        bannerView = new BannerView(activity);
        bannerView.setVisibility(View.GONE);
        moduleContainer = new LinearLayout(activity);
        moduleContainer.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        // The pager's height is fixed at 100 dp converted to pixels and its width fills the
        // header; the module and title wrap their content.
        header.addView(bannerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity, 100)));
        header.addView(moduleContainer);
        header.addView(titleView);
    }

    public View getHeaderView() {
        return header;
    }

    public void bindListView(ListView listView) {
        // The ListView counts the header as a position, so item positions in its callbacks are
        // shifted by one.
        listView.addHeaderView(header);
    }

    /** How far the header may scroll up before the filter bar has to float: down to the title. */
    public int getStickyOffset() {
        // The title's top inside the header, negated: a title at 420 px gives -420. Before layout
        // getTop is 0, so the value only means something once the header has been laid out.
        return -titleView.getTop();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBanners(List<BannerItem> banners) {
        // A null or empty list hides the pager exactly as a load failure does.
        if (banners == null || banners.isEmpty()) {
            onBannerFailed();
            return;
        }
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setData(banners, activity, (item, position) -> UriUtils.openUrl(activity, item.getLinkUrl()));
        // A single banner gets no auto-scroll; the scroll task would stop at once anyway.
        if (banners.size() > 1) {
            bannerView.startAutoScroll();
        }
    }

    public void onBannerFailed() {
        bannerView.setVisibility(View.GONE);
    }

    public void showPlatformInfo(PlatformInfo platformInfo) {
        moduleContainer.removeAllViews();
        // No module without activities: createModuleView gives null then.
        View module = platformInfo == null ? null : new PlatformInfoModuleView(true, activity).createModuleView(platformInfo);
        if (module != null) {
            moduleContainer.addView(module);
        }
    }

    public void showPicassoView(PicassoData data) {
        final PicassoView picassoView = new PicassoView(activity);
        final PicassoInput input = new PicassoInput();
        // The name and data are set now, and the layout text is added only once the loader
        // succeeds.
        input.name = data.jsName;
        input.jsonData = data.jsonData;
        moduleContainer.removeAllViews();
        // The empty PicassoView goes into the container at once and is filled when the layout
        // arrives.
        moduleContainer.addView(picassoView);
        new PicassoLayoutLoader(data, new LayoutCallback() {
            @Override
            public void onSuccess(PicassoData loaded) {
                // The loaded layout text completes the input before it is handed to the view, so
                // the view gets name, data and layout together.
                input.layoutString = loaded.layoutString;
                picassoView.setPicassoInput(input);
            }

            @Override
            public void onError(String errMsg) {
                // On a load error the container is emptied, which removes the blank PicassoView.
                onPlatformInfoFailed();
            }
        }).load();
    }

    public void onPlatformInfoFailed() {
        moduleContainer.removeAllViews();
    }

    public void release() {
        bannerView.release();
    }
}
